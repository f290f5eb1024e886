/*
 * Income entry pairing a name with a total, starting empty and zero.
 */
package app.model

class IncomeItem{
    private var incomeId = 0
    var incomeName: String = ""
    var incomeTotal: Double = 0.0
}
