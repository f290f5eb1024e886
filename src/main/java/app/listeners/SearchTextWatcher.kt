/*
 * Debounces search input. Each edit stores the keyword, toggles the clear icon and reschedules the
 * fragment's search runnable for 500 ms later. For example, three characters typed 200 ms apart
 * trigger one search, 500 ms after the last one.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.binding.FragmentLantavikTokoBinding
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko

class SearchTextWatcher(private val toko: FragmentLantavikToko,private val binding: FragmentLantavikTokoBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        toko.searchKeyword = s.toString()
        binding.ivClearKeySearch.visibility = if (toko.searchKeyword.isNotEmpty()) View.VISIBLE else View.GONE
        // Removing the pending post first keeps at most one search queued.
        toko.mainHandler.removeCallbacks(toko.runnabelSearch)
        toko.mainHandler.postDelayed(toko.runnabelSearch, 500L)
    }

}
