// Stand-in for com.google.android.gms.ads.MobileAds (play-services-ads, not served at a usable
// version). The stand-in has nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
