// Stand-in for the Heyzap ads SDK's banner (see HeyzapAds): a plain strip with the word "Ad".
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

public class BannerAdView extends TextView {

    public BannerAdView(Activity activity) {
        super(activity);
        setText("Ad");
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(0xFF, 0xD5, 0x4F));
        setPadding(160, 20, 160, 20);
    }

    public void load() {
        Log.d("BannerAdView", "load");
    }

    public void destroy() {
        Log.d("BannerAdView", "destroy");
    }
}
