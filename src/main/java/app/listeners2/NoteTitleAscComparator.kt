package app.listeners2

import app.db.entity.CatatanItem

/**
 * Compares notes by lowercased name in ascending order, so "apple" precedes "Banana"; null names
 * sort first.
 */
class NoteTitleAscComparator : Comparator<CatatanItem> {
    override fun compare(
        a: CatatanItem,
        b: CatatanItem
    ): Int = compareValues(a.name?.lowercase(), b.name?.lowercase())
}
