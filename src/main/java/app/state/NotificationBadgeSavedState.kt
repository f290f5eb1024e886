/*
 * Carries badge colours, optional text and a show flag alongside superState in one Parcelable.
 */
package app.state

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NotificationBadgeSavedState(
    val badgeColor: Int,
    val badgeTextColor: Int,
    val badgeText: String?,
    val shouldShowBadge: Boolean,
    val superState: Parcelable?
) : Parcelable
