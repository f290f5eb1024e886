/*
 * Passes a rewarded-ad load result to the settings fragment. On success it stores the ad and shows
 * the ads block, and on failure it hides the block and clears the stored ad.
 */
package app.listeners

import com.elrodor.lantavik.feature.menu.FragmentSetting
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedAdLoadCallback2(private val settingFragment: FragmentSetting) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        settingFragment.setAdsBlockVisible(false)
        settingFragment.rewardedAd = null
    }

    override fun onAdLoaded(ad: RewardedAd) {
        settingFragment.setAdsBlockVisible(true)
        settingFragment.rewardedAd = ad
    }

}
