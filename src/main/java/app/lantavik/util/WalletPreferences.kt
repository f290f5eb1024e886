/*
 * Stores the selected wallet id and name in the private LantavikPreference file. getWalletId never
 * returns 0: an unset key and a stored 0 both come back as 1. Writes use apply, so they are saved
 * to disk asynchronously but later reads in the same process see them at once.
 */
package app.lantavik.util

import android.content.Context
import android.content.SharedPreferences

object WalletPreferences {
    fun getWalletId(context: Context): Int {
        var id = 0
        val prefs = context.getSharedPreferences(
            "LantavikPreference", Context.MODE_PRIVATE
        )
        if (prefs != null) {
            id = prefs.getInt("rekapanapps.walletid.saved", 0)
        }
        if (id == 0) id = 1
        return id
    }

    fun setWalletId(context: Context, id: Int) {
        val prefs: SharedPreferences? = context.getSharedPreferences(
            "LantavikPreference", Context.MODE_PRIVATE
        )
        val editor: SharedPreferences.Editor? = prefs?.edit()
        editor?.putInt("rekapanapps.walletid.saved", id)?.apply()
    }

    fun setWalletName(context: Context, name: String) {
        val prefs: SharedPreferences? = context.getSharedPreferences(
            "LantavikPreference", Context.MODE_PRIVATE
        )
        val editor: SharedPreferences.Editor? = prefs?.edit()
        editor?.putString(
            "rekapanapps.walletname.saved",
            name
        )?.apply()
    }
}
