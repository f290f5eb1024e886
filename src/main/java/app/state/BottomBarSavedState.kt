/*
 * Bundles a nullable selected item and the wrapped superState into one Parcelable.
 */
package app.state

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BottomBarSavedState(
    @JvmField
    val selectedItem: Int?,
    val superState: Parcelable?
) : Parcelable
