/*
 * Sorts ProfitSummary items by totalStock, with the largest first, using compareValues.
 */
package app.sales.ui

import app.model.ProfitSummary

class ItemTotalDescComparator : Comparator<ProfitSummary> {
    override fun compare(item1: ProfitSummary, item2: ProfitSummary): Int = compareValues(item2.totalStock, item1.totalStock)
}
