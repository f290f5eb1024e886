package com.elrodor.lantavik.feature.menu.bottomsheet

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.binding.SearchStockBinding
import java.util.Locale

/**
 * Stock search of the calculator's pick sheet: keeps the items whose name contains the typed
 * text (ignoring case) and shows the empty view when none match.
 */
class SearchTextWatcher(private val binding: SearchStockBinding, private val dialog: SearchStockFragmentDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    @SuppressLint("NotifyDataSetChanged")
    override fun afterTextChanged(s: Editable?) {
        val query = s.toString().lowercase(Locale.ROOT)
        dialog.filteredItems.clear()
        dialog.filteredItems.addAll(dialog.allItems.filter { it.name?.lowercase(Locale.ROOT)?.contains(query) == true })
        dialog.viewAdapterChoose.notifyDataSetChanged()
        binding.listLayout.llEmpty.visibility = if (dialog.filteredItems.isEmpty()) View.VISIBLE else View.GONE
    }
}
