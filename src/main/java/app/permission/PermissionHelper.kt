package app.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permission check: true when the permission is granted; otherwise the permission is
 * requested with requestCode (when context is an Activity) and false is returned, so the caller
 * continues in onRequestPermissionsResult. The callers use three names for this one check.
 */
object PermissionHelper {
    @JvmStatic
    fun checkPermission(context: Context, permission: String, requestCode: Int): Boolean {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        if (context is Activity) {
            ActivityCompat.requestPermissions(context, arrayOf(permission), requestCode)
        }
        return false
    }

    @JvmStatic
    fun hasPermission(context: Context, permission: String, requestCode: Int): Boolean =
        checkPermission(context, permission, requestCode)

    @JvmStatic
    fun requestPermission(context: Context, permission: String, requestCode: Int): Boolean =
        checkPermission(context, permission, requestCode)
}
