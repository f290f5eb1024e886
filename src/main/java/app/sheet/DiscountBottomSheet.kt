/*
 * Holds the chosen discount kind and value for the calculator. onCreateView inflates the view, and
 * onViewCreated starts in percent mode and passes this sheet to the listeners of both mode labels
 * and the apply button. setDiscountMode records the kind and highlights the picked label.
 */
package app.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.ItemEditBinding
import app.list.RowClickListener
import app.listener.ClickActionListener
import app.listeners.ScreenClickListener
import com.elrodor.lantavik.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The calculator's discount sheet. discountType 0 takes discountValue as a percent of the total,
 * any other type as an amount; applied tells DiscountDismissListener to use it.
 */
class DiscountBottomSheet : BottomSheetDialogFragment() {
    @JvmField var applied = false
    @JvmField var discountType = 0
    @JvmField var discountValue = 0.0
    /**
     * Set in onCreateView; any method that reads it before then throws.
     */
    lateinit var bind: ItemEditBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = ItemEditBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view starts as percent, so discountType goes back to 0 even if it was 1.
        setDiscountMode(false)
        bind.percentText.setOnClickListener(ClickActionListener(this))
        bind.nominalText.setOnClickListener(ScreenClickListener(this))
        bind.applyButton.setOnClickListener(RowClickListener(this, bind))
    }

    /** false picks the percent discount, true the amount. */
    fun setDiscountMode(isNominal: Boolean) {
        discountType = if (isNominal) 1 else 0
        // requireContext throws when the sheet is not attached, so this only runs while the sheet
        // is shown.
        val blue = ContextCompat.getColor(requireContext(), R.color.blue)
        val white = ContextCompat.getColor(requireContext(), R.color.white)
        bind.percentText.setBackgroundColor(if (isNominal) white else blue)
        bind.nominalText.setBackgroundColor(if (isNominal) blue else white)
    }

    fun applyDiscount(isNominal: Boolean) = setDiscountMode(isNominal)
}
