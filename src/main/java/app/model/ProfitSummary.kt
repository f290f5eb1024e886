/*
 * Nullable summary holding a name, a total profit and a stock count.
 */
package app.model

class ProfitSummary {

    var name: String? = ""
    var totalProfit: Double? = 0.0
    var totalStock: Int? = 0


}
