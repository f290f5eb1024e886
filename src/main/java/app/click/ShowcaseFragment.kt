/*
 * Base fragment with helpers that subclasses call to build UI pieces: a FancyShowCaseView focus
 * step configured from a TitleViewState, a styled PowerMenu builder, a banner ad load gated by a
 * ban timestamp in shared preferences, a bottom-sheet message, posting a message to the UI thread,
 * and starting activities. The helpers keep no state of their own beyond the fragment. Most of
 * them reach the host through requireActivity or requireContext, so they must run while the
 * fragment is attached. buildShowCase and buildPowerMenu only configure and return their objects,
 * leaving showing or building to the caller.
 */
package app.click

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.model.TitleViewState
import androidx.core.content.ContextCompat
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.PowerMenu
import app.binding.ActionYesNoDialog
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape
import me.toptas.fancyshowcase.internal.FocusedView
import com.skydoves.powermenu.PowerMenuItem
import me.toptas.fancyshowcase.internal.AndroidProperties
import me.toptas.fancyshowcase.internal.Properties
import app.tasks.TaskRunnable

open class ShowcaseFragment : Fragment() {


    /**
     * layout picks the custom view: only Gravity.CENTER_VERTICAL gives the center layout, and any
     * other value gives the top layout. colorBg is a color resource id, resolved to a color before
     * use.
     */
    fun buildShowCase(
        viewModel: TitleViewState,
        layout: Int = Gravity.CENTER_VERTICAL,
        isShowText: Boolean = true,
        colorBg: Int = R.color.teal_700,
        isSmallState: Boolean = false
    ): FancyShowCaseView {
        val fragmentActivity: FragmentActivity = requireActivity()

        val showCaseProps = Properties()
        val showCaseOptions = AndroidProperties()
        showCaseProps.backgroundColor = ContextCompat.getColor(requireContext(), colorBg)
        showCaseProps.focusShape = FocusShape.ROUNDED_RECTANGLE
        // With viewOn null, no focused view is set and fancyId below becomes null.
        if (viewModel.viewOn != null) {
            showCaseProps.focusedView = FocusedView(viewModel.viewOn!!)
        }
        // Each step of a tour shows once, on the screen's first use: its id is the screen and focused view.
        showCaseProps.fancyId = viewModel.viewOn?.let { "${javaClass.simpleName}.${resources.getResourceEntryName(it.id)}" }
        // When isAnimating is false, the focus position is zeroed and its animation is disabled.
        if (viewModel.isAnimating==false) {
            showCaseProps.focusPositionX = ZERO_FLAG
            showCaseProps.focusPositionY = ZERO_FLAG
            showCaseProps.focusCircleRadius = ZERO_FLAG
            showCaseProps.focusAnimationEnabled = false
        }

        // For example, passing Gravity.TOP falls to the else branch and inflates
        // layout_show_case_top.
        if (layout == Gravity.CENTER_VERTICAL) {
            // The binder is set as viewInflateListener, so the library hands it the inflated
            // custom view to fill.
            val viewBinder = BaseActivity.CenterLayoutBinder(viewModel)
            showCaseProps.customViewRes = R.layout.layout_show_case_center
            showCaseProps.viewInflateListener = viewBinder
        } else {
            val viewBinder = BaseActivity.TopLayoutBinder(viewModel)
            showCaseProps.customViewRes = R.layout.layout_show_case_top
            showCaseProps.viewInflateListener = viewBinder
        }

        if (isSmallState) {
            // The int -1 is opaque white in ARGB, so the focus gets a 1-pixel white border.
            showCaseProps.focusBorderColor = -1
            showCaseProps.focusBorderSize = 1
        }

        if (isShowText) {
            // A null titleSpan gives an empty title rather than none.
            showCaseProps.title = viewModel.titleSpan ?: ""
        }

        // The view is returned unshown, and the caller decides when to show it.
        return FancyShowCaseView(
            fragmentActivity,
            showCaseProps,
            showCaseOptions
        )
    }

    /**
     * Returns the Builder rather than a built menu, so callers can add listeners before calling
     * build.
     */
    fun buildPowerMenu(
        list: ArrayList<PowerMenuItem>,
        position: MenuAnimation = MenuAnimation.SHOWUP_TOP_RIGHT
    ): PowerMenu.Builder {
        return PowerMenu.Builder(requireContext()).apply {
            this.addItemList(list)
            this.setAnimation(position)
            this.setMenuRadius(10f)
            this.setMenuShadow(10f)
            this.setTextSize(14)
            // The double-bang throws if the font resource cannot be loaded.
            this.setTextTypeface(ResourcesCompat.getFont(requireContext(), R.font.medium)!!)
            this.setDivider(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.gray_200)))
            // -1 sets an opaque white menu background.
            this.setMenuColor(-1)
            this.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_700))
            this.setSelectedTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
        }
    }

    /**
     * Returns false and hides adView only while a ban is in force, and otherwise loads an ad and
     * returns true. The stored value is a time in seconds, and 0 means no ban.
     */
    fun loadAdIfAllowed(adView: AdView): Boolean {
        val allowed = true

        val bannedUntil =
            requireContext()?.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)?.getLong(
                "lantavik.adsBanned",
                0
            ) ?: 0L
        if (bannedUntil == 0L) {
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        } else {
            // Seconds, to match the stored value. For example, with bannedUntil at 1000, now at
            // 1000 still hides the ad because the test is strict, and now at 1001 loads it.
            val now = System.currentTimeMillis() / 1000
            if (now > bannedUntil) {
                val adRequest = AdRequest.Builder().build()
                adView.loadAd(adRequest)
            } else {
                adView.visibility = View.GONE
                return false
            }
        }

        return allowed
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The sheet is shown at once and returned so the caller can dismiss it.
     */
    fun showMessageSheet(msg: String): BottomSheetDialog {
        val bottomDialog =
            BottomSheetDialog(
                requireContext(),
                R.style.DialogStyle
            )
        val bottomSheetBinding: ActionYesNoDialog =
            ActionYesNoDialog.inflate(layoutInflater)
        bottomSheetBinding.messageText.text = msg
        // reduceStockCard is hidden, so the sheet shows just the message and the negative action.
        bottomSheetBinding.reduceStockCard.visibility = View.GONE
        // Only the negative text gets a click listener, and that listener holds the dialog.
        bottomSheetBinding.negativeText.setOnClickListener(ViewActionClickListener(bottomDialog))
        bottomDialog.setContentView(bottomSheetBinding.root)
        bottomDialog.show()
        return bottomDialog
    }

    fun showMessageOnUi(message: String) {
        // If activity is null, nothing is posted and the message is dropped.
        activity?.runOnUiThread(TaskRunnable(this, message))
    }

    fun startActivityWithFlags(intent: Intent, isTaskNew: Boolean, isClearTask: Boolean = false) {
        if (isClearTask) {
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so
            // both are added.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        startActivity(intent)
    }

    companion object {
        const val ZERO_FLAG = 0
    }
}
