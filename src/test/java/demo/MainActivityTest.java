/*
 * Tests MainActivity's start-up, its network gate, its update check and its lifecycle forwarding
 * under Robolectric. Results are read from the content view, the AudioMusic player, the static ad
 * and splash fields, and the lines the engine, banner and update classes log under their own tags.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heyzap.sdk.ads.BannerAdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;

import layaair.game.config.config;

public class MainActivityTest extends AppHost {

    /**
     * Clears the shadow's active network so getActiveNetworkInfo returns null. The manager is
     * returned so a test can put a connected network back later.
     */
    private static ConnectivityManager takeNetworkAway() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        return network;
    }

    @Test
    public void startShowsEngineWithBannerMusicAdsAndSplash() throws Exception {
        MainActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine view is child 0 and the banner is child 1; "init 3" shows the engine was
        // initialised with thread mode 3.
        assertEquals(2, content.getChildCount());
        assertEquals(1, logged("GameEngine", "init 3"));
        assertTrue(content.getChildAt(1) instanceof BannerAdView);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                ((FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams()).gravity);
        assertEquals(1, logged("BannerAdView", "load"));
        assertTrue(player("mBackgroundPlayer").isPlaying());
        assertTrue(player("mBackgroundPlayer").isLooping());
        // Both flags are true because setup() idled the looper, which ran the posted fetches.
        assertTrue(MainActivity.interstitialAdLoaded && MainActivity.incentivizedAdLoaded);

        assertTrue(MainActivity.mSplashDialog.isShowing());
        // hideSplash posts its dismissal to the UI thread, so the looper must be idled before the
        // dialog reads as closed.
        JSBridge.hideSplash();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void noNetworkAsksForSettingsAndStartsOnReturn() {
        ConnectivityManager network = takeNetworkAway();

        MainActivity refused = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否对网络进行设置?", shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // Refusing the settings prompt finishes this activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.isFinishing());

        MainActivity activity = start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        // Settings are opened for a result with request code AR_CHECK_UPDATE, and the engine is
        // not started while the network is missing.
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);
        assertEquals(0, logged("GameEngine", "init"));

        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Result code 0 is RESULT_CANCELED, yet init follows once a connected Wi-Fi network is
        // back, so the network is checked again whatever the result code.
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        assertEquals(1, logged("GameEngine", "init"));
    }

    @Test
    public void appHandledUpdateCheckAnswersThroughAutoUpdate() {
        MainActivity activity = start();
        // init clears the earlier properties, so only IsHandleUpdateAPK=1 is set and CheckNetwork
        // is now off.
        config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=1".getBytes()));
        Integer[] answer = new Integer[1];
        // AutoUpdateAPK answers inside its constructor, so the one-slot array already holds 1 when
        // the call returns, with no idling needed.
        activity.checkApkUpdate(activity, value -> answer[0] = value);
        assertEquals(Integer.valueOf(1), answer[0]);
        assertEquals(1, logged("AutoUpdateAPK", "no update"));
    }

    @Test
    public void pauseResumeAndDestroyReachMusicBannerAndEngine() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Drops the start-up lines so that only the lifecycle calls are counted.
        ShadowLog.clear();
        controller.pause();
        assertFalse(player("mBackgroundPlayer").isPlaying());
        assertEquals(1, logged("GameEngine", "onPause"));
        controller.resume();
        assertTrue(player("mBackgroundPlayer").isPlaying());
        assertEquals(1, logged("GameEngine", "onResume"));
        controller.pause().stop().destroy();
        assertEquals(1, logged("BannerAdView", "destroy"));
        assertEquals(1, logged("GameEngine", "onDestory"));

        ShadowLog.clear();
        takeNetworkAway();
        // Without a network the engine is never started, and no lifecycle step may reach it: not
        // one GameEngine line is logged.
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume().pause().stop().destroy();
        assertEquals(0, ShadowLog.getLogsForTag("GameEngine").size());
    }
}
