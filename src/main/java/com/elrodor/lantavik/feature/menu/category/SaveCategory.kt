/*
 * Builds a category from the search input text and the current type, adds it to the in-memory list
 * and the database, then posts ActionRunnable to the UI thread.
 */
package com.elrodor.lantavik.feature.menu.category

import app.binding.MainScreen
import app.db.entity.Category
import app.tasks.ActionRunnable

internal suspend fun saveCategory(binding: MainScreen, category: ActivityListCategory) {
    val item = Category(
        id = 0,
        name = binding.searchInput.text.toString(),
        tipe = category.type
    )
    category.categories.apply {
        add(item)
        // A single item needs no sort; adding "Bills" to ["Food", "Rent"] gives ["Bills", "Food",
        // "Rent"].
        if (size > 1) {
            sortWith(NameComparator())
        }
    }
    category.db.productDao().insertNote(item)
    category.runOnUiThread(ActionRunnable(binding, category))
}
