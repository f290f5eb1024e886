/*
 * Deletes the category at the given list position, then reloads the current type.
 */
package com.elrodor.lantavik.feature.menu.category

internal suspend fun deleteCategory(category: ActivityListCategory, position: Int) {
    category.apply {
        db.productDao().deleteNote(categories[position])
        loadCategories(type = type)
    }
}
