// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (play-services-ads, not served
// at a usable version): events of a full-screen (rewarded) ad while it is shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
