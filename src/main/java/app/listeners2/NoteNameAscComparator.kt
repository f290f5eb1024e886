package app.listeners2

import app.db.entity.CatatanItem

/**
 * Sorts notes by name from A to Z, ignoring case; null names come first.
 */
class NoteNameAscComparator : Comparator<CatatanItem> {
    override fun compare(
        a: CatatanItem,
        b: CatatanItem
    ): Int = compareValues(a.name?.lowercase(), b.name?.lowercase())
}
