/*
 * Callbacks for a long click on a CatatanItem image and a selection change.
 */
package app.list

import android.widget.ImageView
import app.db.entity.CatatanItem

interface NoteItemListener {
    fun onNoteImageLongClick(item: CatatanItem, view: ImageView)
    fun onNoteSelectChange(item: CatatanItem, checked: Boolean, position: Int)
}
