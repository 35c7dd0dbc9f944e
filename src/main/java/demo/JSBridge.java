package demo;

import android.app.Activity;

/**
 * The game script's way back into the activity that MainActivity.onCreate hands it.
 */
public class JSBridge {
    public static Activity mMainActivity;

    /**
     * Called by the game script once it has loaded: hides the splash that the start showed.
     */
    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }
}
