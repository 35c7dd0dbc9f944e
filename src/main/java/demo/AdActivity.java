/*
 * Shows a full-screen ad chosen by the "adtype" intent extra. onCreate records itself in the
 * static instance, logs an analytics event carrying that type, then displays an interstitial for
 * "InterstitialAd" or an incentivized ad for "RewardedAd"; any other value shows nothing. While
 * the activity is up, dispatchKeyEvent consumes Back depending on a static flag read from
 * MainActivity.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.facebook.appevents.AppEventsLogger;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.heyzap.sdk.ads.InterstitialAd;

public class AdActivity extends Activity {

    private final String TAG = AdActivity.class.getSimpleName();
    /**
     * Points at the most recently created AdActivity, assigned in onCreate so other code can reach
     * it.
     */
    public static AdActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        instance = this;
        AppEventsLogger logger = AppEventsLogger.newLogger(this);

        String strType=getIntent().getStringExtra("adtype");

        Log.d(TAG,"--------AdActivity enter---------");

        Bundle params = new Bundle();

        params.putString("type", strType);

        // The event is logged before the type is checked, so an unrecognised type still records a
        // click.
        logger.logEvent("2_Show_ad_click", params);

        if (strType.equals("InterstitialAd"))
        {
            InterstitialAd.display(this);
        }
        else if (strType.equals("RewardedAd"))
        {
            IncentivizedAd.display(this);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // While MainActivity.back_key_enable is false, Back is consumed so it cannot close this
        // activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            Log.d("AdActivity", "=========dispatchKeyEvent===111=============");

            if (!MainActivity.back_key_enable)
            {
                Log.d("AdActivity", "dispatchKeyEvent================");

                return true;
            }

            return super.dispatchKeyEvent(event);

        }
        else
        {
            return super.dispatchKeyEvent(event);
        }
    }
}
