/*
 * Callbacks for editing a CatatanItem row: rename, check change, image click, category change and
 * delete, each with the row position.
 */
package app.list

import android.widget.ImageView
import app.db.entity.CatatanItem

interface NoteActionListener {
    fun onNoteRename(item: CatatanItem, name:String, position: Int)
    fun onNoteCheckChange(item: CatatanItem, checked: Boolean, position: Int)
    fun onNoteImageClick(item: CatatanItem, view: ImageView, position: Int)
    fun onNoteCategoryChange(item: CatatanItem, name:String, position: Int)
    fun onNoteDelete(item: CatatanItem, position: Int)
}
