// Stand-in for com.google.android.gms.ads.AdListener (play-services-ads, not served at a usable
// version): the banner events an AdView reports.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
