/*
 * Orders items by Category name, casting both arguments to Category whatever T is.
 */
package app.listeners

import app.db.entity.Category
import java.util.Comparator

class ItemComparator<T> : Comparator<Any> {
    override fun compare(item1: Any, item2: Any): Int {
        return compareValues((item1 as Category).name, (item2 as Category).name)
    }
}
