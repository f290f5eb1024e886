/*
 * Converts a dp value to pixels using the system display density, not any particular Context's.
 */
package app.ui.shape

import android.content.res.Resources
import android.util.TypedValue

@Suppress("NOTHING_TO_INLINE")
inline fun Float.dpToPx(): Float {
	return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
}
