/*
 * Sorts ProfitSummary items by totalProfit, with the largest first, using compareValues.
 */
package app.sales.ui

import app.model.ProfitSummary

class ProfitDescComparator : Comparator<ProfitSummary> {
    override fun compare(item1: ProfitSummary, item2: ProfitSummary): Int = compareValues(item2.totalProfit, item1.totalProfit)
}
