// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (play-services-ads, not served at a
// usable version): the reward a watched rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
