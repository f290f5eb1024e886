package app.list

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko

/**
 * Sort menu of the stock list (menu_sort_by_stock): the chosen item id becomes the fragment's
 * sortMode and the list is fetched again from the first page.
 */
class StockSortListener(private val fragment: FragmentLantavikToko) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.sortMode = item.itemId
        fragment.page = 0
        fragment.fetchDataStock()
        return true
    }
}
