package app.listeners

import android.content.Context
import com.elrodor.lantavik.feature.menu.FragmentSetting
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Grants the reward of the rewarded ad: marks it for RewardedAdContentCallback and bans ads until
 * one day from now (`lantavik.adsBanned`, epoch seconds, as loadAdIfAllowed reads it).
 */
class UserEarnedRewardListener(private val settingFragment: FragmentSetting) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        settingFragment.rewardLoaded = true
        val bannedUntil = System.currentTimeMillis() / 1000 + 24 * 60 * 60
        settingFragment.requireContext().getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
            .edit().putLong("lantavik.adsBanned", bannedUntil).apply()
    }
}
