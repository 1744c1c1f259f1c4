// Stand-in for Google Play services' failed sign-in result: its resolution is choosing an account.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {
    /**
     * Always true in this stub, while Play services answers from whether the failure came with a
     * resolution.
     */
    public boolean hasResolution() {
        return true;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startActivityForResult(AccountPicker.newChooseAccountIntent(null, null, new String[] { "com.google" }, false,
                null, null, null, null), requestCode);
    }
}
