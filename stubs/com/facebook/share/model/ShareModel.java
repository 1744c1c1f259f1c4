// Stand-in for Facebook's share model: the fields a dialog hands to Facebook.
package com.facebook.share.model;

import android.os.Bundle;

public interface ShareModel {
    Bundle toBundle();
}
