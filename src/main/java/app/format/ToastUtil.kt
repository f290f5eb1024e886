/*
 * Shows a message as a long-duration toast from any Context.
 */
@file:JvmName("ToastUtil")

package app.format

import android.content.Context
import android.widget.Toast

fun Context.showToast(msg: String) {
    val toast = Toast.makeText(this, msg, Toast.LENGTH_LONG)
    toast.show()
}
