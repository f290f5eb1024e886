package app.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHelper {
    /**
     * True when the permission is held. Otherwise it is requested with requestCode (when context is
     * an Activity) and false is returned. From API 29 the exports write through MediaStore, so
     * WRITE_EXTERNAL_STORAGE counts as held.
     */
    @JvmStatic
    fun checkPermission(context: Context, permission: String, requestCode: Int): Boolean {
        if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= 29) return true
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) return true
        if (context is Activity) {
            ActivityCompat.requestPermissions(context, arrayOf(permission), requestCode)
        }
        return false
    }
}
