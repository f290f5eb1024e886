// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (play-services-ads, not served at a
// usable version). load() serves no ad: it reports a "no fill" failure, posted to the main thread.
// A reward is granted only by a test's own call: newTestAd() gives an ad as if loaded (a test
// hands it to the load callback), and after show() grantReward() and close() play the user's part.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private OnUserEarnedRewardListener rewardListener;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdFailedToLoad(
                new LoadAdError(3, "No fill (stand-in: no ads are served).", "com.google.android.gms.ads")));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Shows nothing; reports the ad as shown and keeps the listener for grantReward. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        this.rewardListener = listener;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
        }
    }

    /** Test hook (not in the real SDK): an ad as if loaded, for a test to give to a load callback. */
    public static RewardedAd newTestAd() {
        return new RewardedAd();
    }

    /** Test hook (not in the real SDK): the user watched the shown ad to its end. */
    public void grantReward(final int amount, final String type) {
        if (rewardListener == null) {
            return;
        }
        rewardListener.onUserEarnedReward(new RewardItem() {
            @Override
            public int getAmount() {
                return amount;
            }

            @Override
            public String getType() {
                return type;
            }
        });
    }

    /** Test hook (not in the real SDK): the user closed the shown ad. */
    public void close() {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
