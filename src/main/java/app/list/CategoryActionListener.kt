/*
 * Callbacks for a category row's click, image click and toggle, each given the PlanItem and its
 * list position.
 */
package app.list

import android.widget.ImageView
import app.db.entity.PlanItem

interface CategoryActionListener {
    fun onNoteCategoryClick(item: PlanItem, position: Int)
    fun onNoteCategoryImageClick(item: PlanItem, view: ImageView, position: Int)
    fun onNoteCategoryToggle(item: PlanItem, position: Int, checked: Boolean)
}
