/*
 * The game's main activity on the cocos2d-x engine. After the engine's own setup it hands the GL
 * view to SysUtil and starts the Google client. It forwards activity results and the start, stop
 * and destroy steps to the GoogleClientSDK singleton, each after the superclass call.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysUtil.init_with_view(this, getGLSurfaceView());
        GoogleClientSDK.getInstance().initGoogleClient(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GoogleClientSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleClientSDK.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleClientSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GoogleClientSDK.getInstance().onDestroy();
    }

    // 隐藏顶部状态栏和底部虚拟键盘
    public void hideTitleBarAndNavigationUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // IMMERSIVE_STICKY lets a swipe show the bars only briefly before they hide again,
                // instead of the swipe clearing these flags.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
    }
}
