/*
 * Shows bank accounts on an invoice as plain three-line rows with no click handling.
 * onCreateViewHolder builds the binding from the invoice bank layout and fails if a line is
 * missing. onBindViewHolder then copies the bank name, holder name and account number into it.
 */
package app.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.SummaryRowBinding
import app.model.BankAccount
import com.elrodor.lantavik.R

class InvoiceBankAdapter(private val myDataset: ArrayList<BankAccount>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class InvoiceBankViewHolder(val binding: SummaryRowBinding) : RecyclerView.ViewHolder(binding.rootView)

    override fun getItemCount(): Int {
        return myDataset.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as InvoiceBankViewHolder
        val context = viewHolder.binding.rootView.context

        val item = myDataset[position]
        val binding = viewHolder.binding
        with(binding) {
            // The generic fields map to the lookups in onCreateViewHolder. secondText is
            // tv_bank_name, firstText is tv_bank_account and thirdText is tv_bank_number.
            secondText.text = item.bankName
            // The holder name gets the same "a/n " prefix as in the bank setup list.
            firstText.text = "a/n " + item.bankAccountName
            thirdText.text = item.bankNumber
        }
    }

    /**
     * Looks up the three text views in order. missingId names the first missing one in the thrown
     * exception.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_invoice_item_bank, parent, false)
        // Id of the first view that could not be found
        var missingId = R.id.tv_bank_account
        val firstText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_bank_account)
        if (firstText != null) {
            missingId = R.id.tv_bank_name
            val secondText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_bank_name)
            if (secondText != null) {
                missingId = R.id.tv_bank_number
                val thirdText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_bank_number)
                if (thirdText != null) {
                    return InvoiceBankViewHolder(SummaryRowBinding(view as LinearLayout, firstText, secondText, thirdText))
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
