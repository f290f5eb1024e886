/*
 * Callbacks for taps on a bank row's action icon and its copy and share controls.
 */
package app.list

import android.widget.ImageView

interface OnBankActionListener {

    fun onActionClick(position: Int, actionIcon: ImageView)

    fun onCopyClick(position: Int)

    fun onShareClick(position: Int)
}
