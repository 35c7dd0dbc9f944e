// Stand-in for the Heyzap ads SDK (an ad service, not rebuilt here). There is no ad network: a
// fetch after start makes an ad available at once, and showing it calls the listeners.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class HeyzapAds {
    private static boolean sStarted = false;

    public static void start(String publisherId, Activity activity) {
        Log.d("HeyzapAds", "start " + publisherId);
        sStarted = true;
    }

    public static boolean hasStarted() {
        return sStarted;
    }

    public interface OnStatusListener {
        void onAvailable(String tag);

        void onShow(String tag);

        void onClick(String tag);

        void onHide(String tag);

        void onFailedToFetch(String tag);

        void onFailedToShow(String tag);

        void onAudioStarted();

        void onAudioFinished();
    }

    public interface OnIncentiveResultListener {
        void onComplete(String tag);

        void onIncomplete(String tag);
    }
}
