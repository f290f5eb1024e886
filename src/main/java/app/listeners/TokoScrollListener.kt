/*
 * Calls fetchDataStock when the scroll view reaches its exact bottom, but only while the
 * fragment's isFirstLoad flag is set.
 */
package app.listeners

import android.view.ViewTreeObserver
import app.binding.FragmentLantavikTokoBinding
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko

class TokoScrollListener(private val toko: FragmentLantavikToko, private val binding: FragmentLantavikTokoBinding) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        if (!toko.isFirstLoad) {
            return
        }
        val lastChild = binding.nestedScrollView.getChildAt(binding.nestedScrollView.childCount - 1)
        val diff = lastChild.bottom - (binding.nestedScrollView
                .height + binding.nestedScrollView.scrollY)
        // A zero difference means the bottom of the visible area sits exactly on the last child's
        // bottom edge.
        if (diff == 0) {
            // page grows by 20 on each trigger, so two triggers starting from 0 leave it at 40.
            toko.page += 20
            toko.fetchDataStock()
        }
    }

}
