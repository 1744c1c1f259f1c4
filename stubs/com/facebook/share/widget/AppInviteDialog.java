// Stand-in for Facebook's app invite dialog.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog extends FacebookDialogBase<AppInviteContent, AppInviteDialog.Result> {
    public static class Result {
    }

    public AppInviteDialog(Activity activity) {
        super(activity, 0xface + 1);
    }

    @Override
    Result newResult() {
        return new Result();
    }
}
