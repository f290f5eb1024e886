/*
 * Single callback for a click on a monthly Plan row.
 */
package app.list

import app.db.entity.Plan

interface MonthlyExpenseListener {

    fun onMonthlyExpenseClick(data: Plan)
}
