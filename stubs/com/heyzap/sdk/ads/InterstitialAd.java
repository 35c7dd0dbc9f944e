// Stand-in for the Heyzap ads SDK's interstitial ad (see HeyzapAds and AdSlot).
package com.heyzap.sdk.ads;

import android.app.Activity;

public class InterstitialAd {
    private static final AdSlot sAd = new AdSlot();

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
        sAd.listener = listener;
    }

    public static void fetch() {
        sAd.fetch();
    }

    public static void display(Activity activity) {
        sAd.display();
    }
}
