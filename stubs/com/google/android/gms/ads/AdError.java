// Stand-in for com.google.android.gms.ads.AdError (play-services-ads, not served at a usable version).
package com.google.android.gms.ads;

/**
 * Unlike the SDK's AdError, has no getCode, getMessage or getDomain getters.
 */
public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
