/*
 * Bridges the game's Facebook link shares and app invites to the Facebook SDK. init must run
 * first: it keeps the activity and creates the CallbackManager on which each dialog registers.
 * Every outcome goes to the game's callback as JSON holding the action and a status, 1 for success
 * and 0 for a cancel, an error or bad input.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;

import org.json.JSONObject;

public class FacebookUtil {

    /**
     * Facebook's dialogs report back only when the activity's results are passed to this manager's
     * onActivityResult, and the field is null until init runs.
     */
    static CallbackManager mCallbackManager;
    private static Activity activity;

    static void init(Activity mActivity) {
        activity = mActivity;
        mCallbackManager = CallbackManager.Factory.create();
    }

    /**
     * The JSON needs link, title and description, so a missing key or malformed JSON throws and is
     * reported as status 0. Any other exception while building or showing the dialog is reported
     * the same way.
     */
    static void share(String param, IGoogleClientSDKCallback callback) {
        try {
            JSONObject json = new JSONObject(param);
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(json.getString("link")))
                    .setContentTitle(json.getString("title")).setContentDescription(json.getString("description")).build();

            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.registerCallback(mCallbackManager, resultCallback(GoogleClientSDK.COMMON_ACTION_FACEBOOK_SHARE, callback));
            shareDialog.show(content);
        } catch (Exception e) {
            e.printStackTrace();
            startCallback(callback, GoogleClientSDK.COMMON_ACTION_FACEBOOK_SHARE, 0);
        }
    }

    /**
     * The JSON needs appLinkUrl and previewImageUrl, and as with share, any failure before the
     * dialog opens reports status 0.
     */
    static void invite(String param, IGoogleClientSDKCallback callback) {
        try {
            JSONObject json = new JSONObject(param);
            AppInviteContent content = new AppInviteContent.Builder().setApplinkUrl(json.getString("appLinkUrl"))
                    .setPreviewImageUrl(json.getString("previewImageUrl")).build();

            AppInviteDialog appInviteDialog = new AppInviteDialog(activity);
            appInviteDialog.registerCallback(mCallbackManager, resultCallback(GoogleClientSDK.COMMON_ACTION_FACEBOOK_INVITE, callback));
            appInviteDialog.show(content);
        } catch (Exception e) {
            e.printStackTrace();
            startCallback(callback, GoogleClientSDK.COMMON_ACTION_FACEBOOK_INVITE, 0);
        }
    }

    /**
     * Each call makes a new callback bound to one action code, so the JSON says which request
     * finished. T is inferred from the dialog it is registered on.
     */
    private static <T> FacebookCallback<T> resultCallback(final int action, final IGoogleClientSDKCallback callback) {
        return new FacebookCallback<T>() {
            @Override
            public void onSuccess(T result) {
                startCallback(callback, action, 1);
            }

            @Override
            public void onCancel() {
                startCallback(callback, action, 0);
            }

            @Override
            public void onError(FacebookException error) {
                MyLog.i("facebook action " + action + " error: " + error.getMessage());
                startCallback(callback, action, 0);
            }
        };
    }

    /**
     * Exceptions here, a null callback included, are only printed, so a failure at this step never
     * reaches the game.
     */
    private static void startCallback(IGoogleClientSDKCallback callback, int action, int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", action);
            jsonObject.put("status", status);

            callback.commonCallback(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
