package util

import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes

/**
 * Result of the location-settings check started before printing: when the settings must change,
 * the system dialog asks the user to turn location on.
 */
class LocationSettingsCallback(val activity: KalkulatorBelanjaActivity) : ResultCallback<LocationSettingsResult> {
    override fun onResult(result: LocationSettingsResult) {
        if (result.status.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            result.status.startResolutionForResult(activity, 0)
        }
    }
}
