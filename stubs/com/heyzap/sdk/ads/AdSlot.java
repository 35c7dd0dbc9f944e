// Part of the stand-in for the Heyzap ads SDK (see HeyzapAds): one full-screen ad. A fetch after
// start makes it available; showing it calls onShow, the incentive's onComplete where there is
// one, then onHide, and uses it up; showing none calls onFailedToShow. Listeners run on the main
// thread.
package com.heyzap.sdk.ads;

import android.os.Handler;
import android.os.Looper;

class AdSlot {
    private static final String TAG = "default";
    HeyzapAds.OnStatusListener listener;
    HeyzapAds.OnIncentiveResultListener incentiveListener;
    private boolean mAvailable = false;

    void fetch() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!HeyzapAds.hasStarted()) {
                    listener.onFailedToFetch(TAG);
                    return;
                }
                mAvailable = true;
                listener.onAvailable(TAG);
            }
        });
    }

    void display() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!mAvailable) {
                    listener.onFailedToShow(TAG);
                    return;
                }
                mAvailable = false;
                listener.onShow(TAG);
                if (incentiveListener != null) {
                    incentiveListener.onComplete(TAG);
                }
                listener.onHide(TAG);
            }
        });
    }
}
