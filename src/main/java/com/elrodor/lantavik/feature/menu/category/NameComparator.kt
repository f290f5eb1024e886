/*
 * Orders categories by name with compareValues, for sorting the in-memory list.
 */
package com.elrodor.lantavik.feature.menu.category

import app.db.entity.Category

class NameComparator : Comparator<Category> {
    override fun compare(a: Category, b: Category): Int {
        return compareValues(a.name, b.name)
    }
}
