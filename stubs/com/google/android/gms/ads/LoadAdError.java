// Stand-in for com.google.android.gms.ads.LoadAdError (play-services-ads, not served at a usable
// version): the error every load of the stand-in reports, as no ad is ever served.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
