// Stand-in for me.toptas.fancyshowcase.FancyShowCaseView (FancyShowCaseView, not served): a plain
// overlay on the activity's window. It dims the screen with the background colour, leaves a hole
// (circle or rounded rectangle, with an optional border) over the focused view, and shows the
// title or the custom layout (handed to its OnViewInflateListener). Any touch closes it, and the
// queue listener is then told, so a queue shows the next. No animations. One with a fancyId shows
// once: that id is kept in the app's preferences, and a later show() only tells the queue listener.
package me.toptas.fancyshowcase

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import me.toptas.fancyshowcase.internal.AndroidProperties
import me.toptas.fancyshowcase.internal.Properties
import me.toptas.fancyshowcase.listener.OnQueueListener

class FancyShowCaseView(
    private val activity: Activity,
    private val props: Properties,
    @Suppress("unused") private val androidProps: AndroidProperties
) : FrameLayout(activity) {

    var queueListener: OnQueueListener? = null

    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    init {
        setWillNotDraw(false)
    }

    /** Puts the showcase over the activity, unless the activity is finishing or one is shown. */
    fun show() {
        if (activity.isFinishing) return
        val shown = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (props.fancyId?.let { shown.getBoolean(it, false) } == true) {
            queueListener?.onNext()
            return
        }
        val root = activity.window.decorView as ViewGroup
        if (root.findViewWithTag<FancyShowCaseView>(TAG) != null) return
        tag = TAG
        removeAllViews()
        if (props.customViewRes != 0) {
            val custom = LayoutInflater.from(activity).inflate(props.customViewRes, this, false)
            addView(custom)
            props.viewInflateListener?.onViewInflated(custom)
        } else {
            addView(TextView(activity).apply {
                text = props.title
                setTextColor(Color.WHITE)
                gravity = props.titleGravity
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        root.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        props.fancyId?.let { shown.edit().putBoolean(it, true).apply() }
    }

    /** Takes the showcase off the screen and tells the queue listener. */
    fun hide() {
        (parent as? ViewGroup)?.removeView(this)
        queueListener?.onNext()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) hide()
        return true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onDraw(canvas: Canvas) {
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawColor(props.backgroundColor)
        focusBounds()?.let { bounds ->
            borderPaint.color = props.focusBorderColor
            borderPaint.strokeWidth = props.focusBorderSize.toFloat()
            if (props.focusShape == FocusShape.CIRCLE) {
                val radius = bounds.width() / 2
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, clearPaint)
                if (props.focusBorderSize > 0) canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, borderPaint)
            } else {
                canvas.drawRoundRect(bounds, CORNER, CORNER, clearPaint)
                if (props.focusBorderSize > 0) canvas.drawRoundRect(bounds, CORNER, CORNER, borderPaint)
            }
        }
        canvas.restoreToCount(layer)
    }

    /** The hole, in this view's coordinates: the given position, or around the focused view. */
    private fun focusBounds(): RectF? {
        if (props.focusCircleRadius > 0) {
            val r = props.focusCircleRadius.toFloat()
            val x = props.focusPositionX.toFloat()
            val y = props.focusPositionY.toFloat()
            return RectF(x - r, y - r, x + r, y + r)
        }
        val target = props.focusedView?.view ?: return null
        val here = IntArray(2).also { getLocationInWindow(it) }
        val there = IntArray(2).also { target.getLocationInWindow(it) }
        val left = (there[0] - here[0]).toFloat()
        val top = (there[1] - here[1]).toFloat()
        val bounds = RectF(left, top, left + target.width, top + target.height)
        if (props.focusShape == FocusShape.CIRCLE) {
            val r = Math.hypot(target.width.toDouble(), target.height.toDouble()).toFloat() / 2
            return RectF(bounds.centerX() - r, bounds.centerY() - r, bounds.centerX() + r, bounds.centerY() + r)
        }
        bounds.inset(-PADDING, -PADDING)
        return bounds
    }

    private companion object {
        const val TAG = "ShowCaseViewTag"
        const val PREFS = "FancyShowCaseView"
        const val CORNER = 15f
        const val PADDING = 10f
    }
}
