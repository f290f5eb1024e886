package app.ui.shape

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintSet

/**
 * ids holds exactly two entries, so only a two-view chain is built. chainStyle is one of
 * ConstraintSet's CHAIN_ styles (spread, spread inside, packed); the views are linked with no margin.
 */
fun chainViews(constraintSet: ConstraintSet, @IdRes first: Int, @IdRes last: Int, chainStyle: Int) {
	@IdRes val ids = intArrayOf(first, last)
	val bias = floatArrayOf(0f, 0f)
	// First view
	constraintSet.setHorizontalWeight(ids[0], bias[0])
	constraintSet.setHorizontalChainStyle(ids[0], chainStyle)
	constraintSet.connect(ids[0], 1, ConstraintSet.PARENT_ID, 1, -1)
	// Link each view to the one before it
	for (i in 1 until 2) {
		constraintSet.connect(ids[i], 1, ids[i - 1], 2, -1)
		constraintSet.connect(ids[i - 1], 2, ids[i], 1, -1)
		constraintSet.setHorizontalWeight(ids[i], bias[i])
	}
	// Last view
	constraintSet.connect(ids[1], 2, ConstraintSet.PARENT_ID, 2, -1)
}
