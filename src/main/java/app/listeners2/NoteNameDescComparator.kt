package app.listeners2

import app.db.entity.CatatanItem

/**
 * Sorts notes by name from Z to A, ignoring case; swapping the arguments puts null names last.
 */
class NoteNameDescComparator : Comparator<CatatanItem> {
    override fun compare(
        a: CatatanItem,
        b: CatatanItem
    ): Int = compareValues(b.name?.lowercase(), a.name?.lowercase())
}
