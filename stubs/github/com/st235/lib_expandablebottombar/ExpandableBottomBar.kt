// Stand-in for github.com.st235.lib_expandablebottombar.ExpandableBottomBar (ExpandableBottomBar,
// not served): a plain horizontal bar. Each item added to its menu is shown as its icon over its
// text; the selected item is drawn in its active colour on a light tint of it, the others in
// grey. A tap selects the item; selecting a new item calls onItemSelectedListener with
// byUser = true for a tap and false for menu.select(id). No expand animation, no badges.
package github.com.st235.lib_expandablebottombar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

typealias OnItemClickListener = (v: View, menuItem: MenuItem, byUser: Boolean) -> Unit

class ExpandableBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onItemSelectedListener: OnItemClickListener? = null

    private val items = ArrayList<Item>()
    private var selected: Item? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    val menu: Menu = object : Menu {
        override fun add(menuItemDescriptor: MenuItemDescriptor) {
            val item = Item(menuItemDescriptor, TextView(context))
            item.view.apply {
                id = menuItemDescriptor.itemId
                text = menuItemDescriptor.text
                gravity = Gravity.CENTER
                setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(context, menuItemDescriptor.iconId), null, null)
                setOnClickListener { selectItem(item, byUser = true) }
            }
            items.add(item)
            addView(item.view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            paint(item)
        }

        override fun select(id: Int) {
            items.find { it.id == id }?.let { selectItem(it, byUser = false) }
        }

        override fun iterator(): Iterator<MenuItem> = items.toList().iterator()
    }

    private fun selectItem(item: Item, byUser: Boolean) {
        if (item === selected) return
        val previous = selected
        selected = item
        previous?.let { paint(it) }
        paint(item)
        onItemSelectedListener?.invoke(item.view, item, byUser)
    }

    private fun paint(item: Item) {
        val isSelected = item === selected
        val color = if (isSelected) item.descriptor.activeColor else Color.GRAY
        item.view.isSelected = isSelected
        item.view.setTextColor(color)
        item.view.compoundDrawables[1]?.mutate()?.setTint(color)
        item.view.background =
            if (isSelected) ColorDrawable(ColorUtils.setAlphaComponent(item.descriptor.activeColor, 0x33)) else null
    }

    private class Item(val descriptor: MenuItemDescriptor, val view: TextView) : MenuItem {
        override val id: Int get() = descriptor.itemId
    }
}
