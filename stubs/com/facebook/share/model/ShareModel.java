// Stand-in for Facebook's share model: the fields a dialog hands to Facebook.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareModel {
    private final Bundle fields;

    ShareModel(Bundle fields) {
        this.fields = new Bundle(fields);
    }

    public Bundle toBundle() {
        return new Bundle(fields);
    }
}
