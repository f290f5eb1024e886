/*
 * Puts a FancyShowCaseView on screen in one pass. It tags and sizes the view, adds it through
 * view.n and wires the touch listener. It then settles the focus shape on view.g from the
 * configured props and layers a FocusView and a title or custom layout on top. Finally it starts
 * the enter animation and records the showcase id as shown. view.g is changed here and then passed
 * to the FocusView, so the shape has to be settled before the FocusView is built.
 */
package app.showcase

import android.view.ViewGroup
import android.widget.FrameLayout
import app.extensions.getRootView
import app.showcase.core.FocusAnimation
import app.showcase.core.FocusView
import com.elrodor.lantavik.R
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.`FancyShowCaseView$startEnterAnimation$1`
import me.toptas.fancyshowcase.`FancyShowCaseView$startEnterAnimation$2`
import me.toptas.fancyshowcase.FocusShape

/**
 * Attaches [view] to the activity's root view unless a showcase is already attached there.
 */
class ShowCaseAttacher(val view: FancyShowCaseView) : Runnable {
    override fun run() {
        // Bail out when FancyShowCaseView.a(view) is finishing, before its root view is looked up.
        if (FancyShowCaseView.a(view).isFinishing) {
            return
        }
        
        val activity = FancyShowCaseView.a(view)
        val rootView = getRootView(activity)
        val existingView = rootView.findViewWithTag<FancyShowCaseView>("ShowCaseViewTag")
        
        // This is set before the duplicate check, so it changes even when this view is then not
        // attached. The view is clickable only when touches on the focused view are disabled.
        view.isClickable = !view.i.enableTouchOnFocusedView
        
        // The tag lookup stops showcases from stacking: if any view tagged "ShowCaseViewTag" is
        // already under the root view, this one is neither tagged nor added.
        if (existingView != null) {
            return
        }
        
        view.tag = "ShowCaseViewTag"
        view.id = R.id.fscv_id
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        
        // When view.n is null nothing is added, but the rest of the setup still runs.
        view.n?.addView(view)
        
        view.setOnTouchListener(ShowCaseTouchListener(view))
        
        // The current centre of view.g is copied into view.l and view.m before the props below can
        // overwrite it. The copy is made only when view.g already has a focus.
        val presenter = view.g
        if (presenter.hasFocus) {
            view.l = presenter.centerX
            view.m = presenter.centerY
        }
        val focusProps = presenter.props
        // A rounded rectangle focus is used when both rectangle sizes are given
        if (focusProps.focusRectangleWidth > 0 && focusProps.focusRectangleHeight > 0) {
            presenter.centerX = focusProps.focusPositionX
            presenter.centerY = focusProps.focusPositionY
            presenter.focusWidth = focusProps.focusRectangleWidth
            presenter.focusHeight = focusProps.focusRectangleHeight
            presenter.focusShape = FocusShape.ROUNDED_RECTANGLE
            presenter.hasFocus = true
        }
        // A circle focus is used when a radius is given
        if (focusProps.focusCircleRadius > 0) {
            presenter.centerX = focusProps.focusPositionX
            presenter.circleRadius = focusProps.focusCircleRadius
            presenter.centerY = focusProps.focusPositionY
            // This block runs after the rectangle block, so when rectangle sizes and a radius are
            // all positive the shape ends as CIRCLE. For example, width 200, height 80 and radius
            // 40 give a circle of radius 40, while focusWidth and focusHeight stay 200 and 80.
            presenter.focusShape = FocusShape.CIRCLE
            presenter.hasFocus = true
        }
        
        // The FocusView gets the same view.g object, so it draws the shape settled above. Its
        // colours, border, corner radius and animation settings all come from view.i.
        val focusView = FocusView(view.f)
        focusView.presenter = presenter
        focusView.setBgColor(view.i.backgroundColor)
        focusView.setFocusAnimationMaxValue(view.i.focusAnimationMaxValue)
        focusView.setFocusAnimationStep(view.i.focusAnimationStep)
        focusView.setFocusAnimationEnabled(view.i.focusAnimationEnabled)
        focusView.setFocusBorderColor(view.i.focusBorderColor)
        focusView.setFocusBorderSize(view.i.focusBorderSize)
        focusView.setRoundRectRadius(view.i.roundRectRadius)
        focusView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.addView(focusView)
        
        // A customViewRes of 0 selects the built-in title layout, which TitleBinder binds; any
        // other resource goes to the configured viewInflateListener.
        if (view.i.customViewRes == 0) {
            view.c(R.layout.fancy_showcase_view_layout_title, TitleBinder(view))
        } else {
            view.c(view.i.customViewRes, view.i.viewInflateListener)
        }
        
        val animationPresenter = view.h
        val circularEnterAnimation = `FancyShowCaseView$startEnterAnimation$1`(view)
        val startEnterAnimation = `FancyShowCaseView$startEnterAnimation$2`(view)
        val enterAnimation = animationPresenter.props.enterAnimation
        // When enterAnimation is null, no animation starts. A FocusAnimation takes the circular
        // path only when the device supports circular reveal. Any other animation, or a
        // FocusAnimation on a device without circular reveal, takes the generic path.
        if (enterAnimation != null) {
            if (enterAnimation is FocusAnimation && animationPresenter.device.supportsCircularReveal()) {
                circularEnterAnimation.a()
            } else {
                startEnterAnimation.g(animationPresenter.props.enterAnimation)
            }
        }
        
        // Only showcases that have a fancyId are recorded as shown.
        view.i.fancyId?.let {
            view.g.preferences.markShown(it)
        }
    }
}
