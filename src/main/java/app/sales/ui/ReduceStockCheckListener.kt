/*
 * Handles each toggle of the reduce-stock checkbox. It saves the state under
 * "autoCentang.Lantavik" in the private "LantavikPreference" preferences and copies it into the
 * BooleanRef the caller holds. It then tints checkIcon with colorOn or colorOff.
 */
package app.sales.ui

import android.content.Context
import android.widget.CompoundButton
import app.binding.ActionYesNoDialog
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity
import kotlin.jvm.internal.Ref

class ReduceStockCheckListener(
    val activity: KalkulatorBelanjaActivity,
    val reduceStock: Ref.BooleanRef,
    val binding: ActionYesNoDialog,
    val colorOn: Int,
    val colorOff: Int
): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // When applicationContext is null the save is skipped, but the ref and the tint still
        // update. apply() writes in the background.
        val editor = activity.applicationContext?.getSharedPreferences(
            "LantavikPreference", Context.MODE_PRIVATE
        )?.edit()
        editor?.putBoolean("autoCentang.Lantavik", isChecked)
        editor?.apply()

        reduceStock.element = isChecked

        if (isChecked) {
            binding.checkIcon.setColorFilter(colorOn)
        } else {
            binding.checkIcon.setColorFilter(colorOff)
        }
    }
}
