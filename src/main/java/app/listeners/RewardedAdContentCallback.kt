/*
 * Reacts to a rewarded ad's full-screen lifecycle for the settings fragment. Once the ad shows,
 * the fragment's stored ad is cleared. When the ad is dismissed, a reward popup sheet appears if
 * rewardLoaded is set. A failed show only logs a message.
 */
package app.listeners

import app.binding.RewardPopupBinding
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.menu.FragmentSetting
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.material.bottomsheet.BottomSheetDialog

class RewardedAdContentCallback(private val settingFragment: FragmentSetting) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        println("AddsRewarded Ad was dismissed.")
        if (settingFragment.rewardLoaded){
            BottomSheetDialog(settingFragment.requireContext(), R.style.DialogStyle).apply {
                val rewardBinding = RewardPopupBinding.inflate(settingFragment.layoutInflater)
                // The close button is wired to a BottomSheetDismissClickListener that holds this
                // sheet.
                rewardBinding.closeButton.setOnClickListener(BottomSheetDismissClickListener(this, 0))
                setContentView(rewardBinding.rootView)
                show()
            }

        }

    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
        println("AddsRewarded Ad failed to show.")

    }

    override fun onAdShowedFullScreenContent() {
        println("AddsRewarded Ad showed fullscreen content.")
        // A shown RewardedAd cannot be shown a second time, so the fragment's reference is dropped
        // here.
        settingFragment.rewardedAd = null

    }
}
