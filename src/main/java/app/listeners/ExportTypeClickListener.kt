/*
 * Sets a shared export-format holder to "PDF" or "CSV" on click. It restyles a two-text toggle so
 * the chosen side is blue with white text and the other side is white with blue text. The caller
 * reads exportType.element later to learn the chosen format.
 */
package app.listeners

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.TextPairBinding
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.menu.FragmentRekap
import kotlin.jvm.internal.Ref

class ExportTypeClickListener(private val exportType: Ref.ObjectRef<String>, private val binding: TextPairBinding, private val fragment: FragmentRekap, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Action 0 selects PDF, and every other value selects CSV.
        when (action) {
            0 -> {
                exportType.element = "PDF"
                binding.apply {
                    valueText.setBackgroundResource(R.drawable.bg_rounded_blue_8)
                    valueText.setTextColor(Color.WHITE)
                    titleText.setBackgroundResource(R.drawable.bg_rounded_white_8)
                    // requireContext throws if the fragment is no longer attached when the click
                    // arrives.
                    titleText.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.blue))
                }
            }

            else -> {
                exportType.element = "CSV"
                binding.apply {
                    titleText.setBackgroundResource(R.drawable.bg_rounded_blue_8)
                    titleText.setTextColor(Color.WHITE)
                    valueText.setBackgroundResource(R.drawable.bg_rounded_white_8)
                    valueText.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.blue))
                }
            }
        }
    }

}
