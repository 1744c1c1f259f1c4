// Stand-in for Facebook's dialogs: show starts Facebook's dialog for result with the content's fields as extras;
// its result comes back through the CallbackManager: RESULT_OK is a success, RESULT_CANCELED a cancel, an "error"
// extra an error.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareModel;

public abstract class FacebookDialogBase<CONTENT extends ShareModel, RESULT> {
    private final Activity activity;
    private final int requestCode;
    private FacebookCallback<RESULT> callback;

    FacebookDialogBase(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    abstract RESULT newResult();

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        this.callback = callback;
        callbackManager.register(requestCode, this);
    }

    public void show(CONTENT content) {
        Log.i("Facebook", getClass().getSimpleName() + " show " + content.toBundle());
        Intent intent = new Intent("com.facebook.platform.PLATFORM_ACTIVITY").putExtras(content.toBundle());
        activity.startActivityForResult(intent, requestCode);
    }

    public void deliver(int resultCode, Intent data) {
        if (callback == null) {
            return;
        }
        if (data != null && data.hasExtra("error")) {
            callback.onError(new FacebookException(data.getStringExtra("error")));
        } else if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(newResult());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        }
    }
}
