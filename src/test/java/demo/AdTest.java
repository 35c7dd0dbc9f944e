/*
 * Tests the ad path under Robolectric: a MyAd operator picks an ad from MainActivity's static
 * interstitialAdLoaded and incentivizedAdLoaded flags, then starts AdActivity with an adtype
 * extra. AdActivity shows that ad through the Heyzap classes. Tests set the flags directly to
 * choose a branch, then read the started intent and the lines logged under AppEventsLogger and
 * ExportJavaFunction. The ad slots post their listener calls to the main looper, so results appear
 * only once the looper is idled, which setup() also does.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.heyzap.sdk.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

public class AdTest extends AppHost {

    /**
     * Pops the next intent started on the application, or returns null if none was started, so
     * each launch is seen once and a null proves nothing was launched.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The status listener MainActivity gave the ad stand-in, to play a failed fetch through it. */
    private static HeyzapAds.OnStatusListener listener(Class<?> ad) throws Exception {
        // sAd is static, hence get(null); its type is the ad slot class, whose package-private
        // listener field holds what MainActivity registered.
        Field slot = ad.getDeclaredField("sAd");
        slot.setAccessible(true);
        Field listener = slot.getType().getDeclaredField("listener");
        listener.setAccessible(true);
        return (HeyzapAds.OnStatusListener) listener.get(slot.get(null));
    }

    @Test
    public void hasAdAnswersWhetherEitherAdIsLoaded() {
        start();
        // start() leaves both flags true, so clearing only the interstitial flag still answers 1;
        // the callback line names the receiver's class and method.
        MainActivity.interstitialAdLoaded = false;
        assertEquals(1, new MyAd("hasAd").operator(0, null));
        assertEquals(1, logged(CALLBACK, "demo.MyAd.operator -> 1"));
        MainActivity.incentivizedAdLoaded = false;
        assertEquals(0, new MyAd("hasAd").operator(0, null));
        assertEquals(1, logged(CALLBACK, "demo.MyAd.operator -> 0"));
    }

    @Test
    public void rewardedPrefersTheRewardedAdAndBlocksBackForASecond() throws Exception {
        start();
        assertEquals(1, new MyAd("rewarded").operator(7, null));
        Intent intent = nextStarted();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("RewardedAd", intent.getStringExtra("adtype"));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, logged(EVENTS, "Relive_Ad"));
        assertEquals(1, logged(CALLBACK, "operator -> 7"));
        assertFalse(MainActivity.back_key_enable);
        // Back comes back only after a delay, so the test waits 1.5 s of real time and then idles
        // the main looper before it checks.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivity.back_key_enable);

        // With no rewarded ad the interstitial is used; with neither ad, the call still answers 1
        // but starts no activity.
        MainActivity.incentivizedAdLoaded = false;
        new MyAd("rewarded").operator(7, null);
        assertEquals("InterstitialAd", nextStarted().getStringExtra("adtype"));
        MainActivity.interstitialAdLoaded = false;
        assertEquals(1, new MyAd("rewarded").operator(7, null));
        assertNull(nextStarted());
    }

    @Test
    public void interstitialPrefersTheInterstitialAd() {
        start();
        assertEquals(1, new MyAd("interstitial").operator(3, null));
        assertEquals("InterstitialAd", nextStarted().getStringExtra("adtype"));
        assertFalse(MainActivity.back_key_enable);
        MainActivity.interstitialAdLoaded = false;
        new MyAd("interstitial").operator(3, null);
        assertEquals("RewardedAd", nextStarted().getStringExtra("adtype"));
        // Both calls echo 3 back to the script, and Relive_Ad is logged only for rewarded calls.
        assertEquals(2, logged(CALLBACK, "operator -> 3"));
        assertEquals(0, logged(EVENTS, "Relive_Ad"));
    }

    @Test
    public void adActivityShowsTheAdAndClosesWhenItIsOver() {
        start();
        for (String op : new String[] {"interstitial", "rewarded"}) {
            // The flag is true only on the interstitial pass, so that pass launches InterstitialAd
            // and the rewarded pass launches RewardedAd, and each slot is shown once.
            MainActivity.interstitialAdLoaded = "interstitial".equals(op);
            new MyAd(op).operator(0, null);
            Intent intent = nextStarted();
            String type = intent.getStringExtra("adtype");
            // setup() idles the looper, so the posted show runs onShow, onComplete where set, and
            // onHide, and AdActivity logs steps 2 to 4 and then finishes.
            AdActivity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
            assertEquals(1, logged(EVENTS, "2_Show_ad_click Bundle[{type=" + type + "}]"));
            assertEquals(1, logged(EVENTS, "3_Show_ad_startPlay Bundle[{type=" + type + "}]"));
            assertEquals(1, logged(EVENTS, "4_Show_ad_over Bundle[{type=" + type + "}]"));
            assertTrue(ad.isFinishing());
        }
        assertEquals(2, logged("LayaAudioMusic", "resumeBackgroundMusic"));
    }

    @Test
    public void backIsSwallowedWhileBlocked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class).putExtra("adtype", "none");
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        // The activity is built without start(), so no ad is shown and only the flag decides.
        // While the flag is false, both halves of Back are consumed and the activity stays.
        MainActivity.back_key_enable = false;
        assertTrue(ad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(ad.isFinishing());
        MainActivity.back_key_enable = true;
        ad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void failedFetchFetchesAgainAndFailedShowClosesTheAdActivity() throws Exception {
        start();
        MainActivity.interstitialAdLoaded = false;
        MainActivity.incentivizedAdLoaded = false;
        // Plays a failed fetch through each registered listener. MainActivity is expected to fetch
        // again, and because HeyzapAds was started, the posted refetch reports available once the
        // looper idles.
        listener(InterstitialAd.class).onFailedToFetch("default");
        listener(IncentivizedAd.class).onFailedToFetch("default");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivity.interstitialAdLoaded && MainActivity.incentivizedAdLoaded);

        new MyAd("interstitial").operator(0, null);
        Robolectric.buildActivity(AdActivity.class, nextStarted()).setup();
        // The first show used up the interstitial slot and nothing fetched it again, so this
        // display gets onFailedToShow, which is logged and closes AdActivity.
        new MyAd("interstitial").operator(0, null);
        AdActivity again = Robolectric.buildActivity(AdActivity.class, nextStarted()).setup().get();
        assertEquals(1, logged("MainActivity", "InterstitialAd did not show"));
        assertTrue(again.isFinishing());
    }
}
