package app.listeners2

import app.db.entity.PlanItem

/**
 * Orders plan items by name through compareValues, with no case folding.
 */
class ExpenseItemComparator : Comparator<PlanItem> {
    override fun compare(
        a: PlanItem,
        b: PlanItem
    ): Int = compareValues(a.name, b.name)
}
