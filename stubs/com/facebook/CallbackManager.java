// Stand-in for Facebook's callback manager: it hands a dialog's activity result to the callback registered for it.
package com.facebook;

import android.content.Intent;

import com.facebook.share.widget.FacebookDialogBase;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, FacebookDialogBase<?, ?>> dialogs = new HashMap<Integer, FacebookDialogBase<?, ?>>();

    public void register(int requestCode, FacebookDialogBase<?, ?> dialog) {
        dialogs.put(requestCode, dialog);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookDialogBase<?, ?> dialog = dialogs.get(requestCode);
        if (dialog == null) {
            return false;
        }
        dialog.deliver(resultCode, data);
        return true;
    }
}
