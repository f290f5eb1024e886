/*
 * Loads the next page of the recap list when the scroll view reaches its exact bottom. It does so
 * only while the fragment's isFirstLoad flag is set and filterMode equals 6.
 */
package app.listeners

import android.view.ViewTreeObserver
import app.binding.FragmentRekapBinding
import com.elrodor.lantavik.feature.menu.FragmentRekap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RekapScrollListener(private val rekap: FragmentRekap,private val binding: FragmentRekapBinding) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        if (!rekap.isFirstLoad) {
            return
        }
        val lastChild = binding.nestedScrollView.getChildAt(binding.nestedScrollView.childCount - 1)
        // The difference is zero when the visible bottom edge meets the last child's bottom, for
        // example with bottom 2400, height 800 and scrollY 1600.
        val diff = lastChild.bottom - (binding.nestedScrollView
                .height + binding.nestedScrollView.scrollY)
        if (diff == 0 && rekap.filterMode == 6) {
            // page is raised before the offset is computed, so with pageSize 20, page 0 becomes 1
            // and offset becomes 20.
            rekap.page++
            val afterLast = rekap.selectedIds?.size ?: 0
            val offset = rekap.pageSize * rekap.page
            CoroutineScope(Dispatchers.IO).launch {
                rekap.getNextPageList(offset, afterLast) }
        }
    }
}
