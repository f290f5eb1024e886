/*
 * Nests a badge state with the superState, both written as one Parcelable.
 */
package app.state

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MenuItemSavedState(
    val badgeState: NotificationBadgeSavedState,
    val superState: Parcelable?
) : Parcelable
