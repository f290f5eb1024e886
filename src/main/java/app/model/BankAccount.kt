/*
 * Holds bank details, and every field starts as an empty string.
 */
package app.model

class BankAccount {
    var bankName :String? = ""
    var bankAccountName :String? = ""
    var bankNumber :String? = ""
    private var bankType :String? = ""
}
