package app.ui.shape

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.b_2

/**
 * ids holds exactly two entries, so only a two-view chain is built.
 */
fun chainViews(constraintSet: b_2, @IdRes first: Int, @IdRes last: Int, margin: Int) {
	@IdRes val ids = intArrayOf(first, last)
	val bias = floatArrayOf(0f, 0f)
	// First view
	constraintSet.h(ids[0]).d.Q = bias[0]
	constraintSet.h(ids[0]).d.R = margin
	constraintSet.e(ids[0], 1, first, 1, -1)
	// Link each view to the one before it
	for (i in 1 until 2) {
		constraintSet.e(ids[i], 1, ids[i - 1], 2, -1)
		constraintSet.e(ids[i - 1], 2, ids[i], 1, -1)
		constraintSet.h(ids[i]).d.Q = bias[i]
	}
	// Last view
	constraintSet.e(ids[1], 2, last, 2, -1)
}
