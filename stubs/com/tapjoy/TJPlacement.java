// Stand-in for the Tapjoy SDK: a placement, here a blank offerwall that is shown and dismissed.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;

    public TJPlacement(Context context, String placementName, TJPlacementListener listener) {
        this.name = placementName;
        this.listener = listener;
    }

    public void requestContent() {
        Log.i("Tapjoy", "requestContent " + name);
        listener.onRequestSuccess(this);
        listener.onContentReady(this);
    }

    public void showContent() {
        Log.i("Tapjoy", "showContent " + name);
        listener.onContentShow(this);
        listener.onContentDismiss(this);
    }
}
