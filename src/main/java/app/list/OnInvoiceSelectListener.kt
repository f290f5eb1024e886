/*
 * Callback that receives the selected invoice as a Catatan record.
 */
package app.list

import app.db.entity.Catatan

interface OnInvoiceSelectListener {

    fun onInvoiceSelected(invoice: Catatan)
}
