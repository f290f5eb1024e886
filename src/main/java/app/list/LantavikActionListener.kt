/*
 * Callbacks for a Recap row's image click and its checked-state change.
 */
package app.list

import android.widget.ImageView
import app.db.entity.Recap

interface LantavikActionListener {
    fun onLantavikImageClick(data: Recap, view: ImageView)
    fun onLantavikStateChange(data: Recap, position: Int, checked: Boolean)
}
