package com.elrodor.lantavik.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Connectivity check used before the Google/Firebase calls.
 */
object DoGPSAndNetwork {
    /** True when the device has an active, connected network. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
