package com.elrodor.lantavik.feature.menu.category

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.binding.MainScreen

/**
 * The add button (titleText) shows only while the new-category field has text, so an empty name
 * cannot be added.
 */
class SearchTextWatcher(val binding: MainScreen) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        binding.titleText.visibility = if (s.toString().isNotEmpty()) View.VISIBLE else View.GONE
    }
}
