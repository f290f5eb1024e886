package app.listeners2

import app.db.entity.CatatanItem

/**
 * Compares lowercased names with the arguments swapped, giving descending order with null names
 * placed last.
 */
class NoteTitleDescComparator : Comparator<CatatanItem> {
    override fun compare(
        a: CatatanItem,
        b: CatatanItem
    ): Int = compareValues(b.name?.lowercase(), a.name?.lowercase())
}
