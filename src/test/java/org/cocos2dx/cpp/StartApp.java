// The app's start under Robolectric: creates AppActivity and prints what its start-up handed to the stand-ins.
// Run: mvn -B test -Dtest=StartApp
package org.cocos2dx.cpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // setup() runs create, start, postCreate, resume and visible, so everything start-up
        // logged is already in ShadowLog when the loop reads it.
        Robolectric.buildActivity(AppActivity.class).setup();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only these three tags are left out; every other tag prints.
            if (!item.tag.equals("LifecycleMonitor") && !item.tag.equals("OverlayConfig") && !item.tag.equals("PackageParser")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        System.out.println("SysUtil GL view: " + SysUtil.sGLSurfaceView_);
    }
}
