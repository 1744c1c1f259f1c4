// Stand-in for Facebook's share dialog.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog extends FacebookDialogBase<ShareLinkContent, Sharer.Result> {
    public ShareDialog(Activity activity) {
        super(activity, 0xface);
    }

    @Override
    Sharer.Result newResult() {
        return new Sharer.Result();
    }
}
