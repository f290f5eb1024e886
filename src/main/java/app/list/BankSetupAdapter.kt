/*
 * Shows a list of bank accounts, one row each, and passes taps on a row's action icon, copy text
 * and share text to an optional listener as that row's position. onCreateViewHolder inflates the
 * row layout and builds the binding by hand, and it fails at once if a required child view is
 * absent. onBindViewHolder then fills the texts and installs the three click handlers. The adapter
 * reads the caller's list in place, so whoever changes that list must notify the adapter.
 */
package app.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.BankSetupItemBinding
import app.model.BankAccount
import com.elrodor.lantavik.R

class BankSetupAdapter(private val myDataset: ArrayList<BankAccount>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by the owning screen. While it is null, taps on the row's controls do nothing, because
     * each handler calls it through a safe call.
     */
    @JvmField var listener: OnBankActionListener? = null

    /**
     * Holds the hand-built binding, so binding a recycled row reuses the child views found once at
     * creation.
     */
    class BankSetupViewHolder(val binding: BankSetupItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return myDataset.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BankSetupViewHolder
        val context = viewHolder.binding.root.context

        val item = myDataset[position]
        val binding = viewHolder.binding
        with(binding) {
            bankName.text = item.bankName
            // The holder name always gets the fixed prefix "a/n " in front of it.
            accountName.text = "a/n " + item.bankAccountName
            bankNumber.text = item.bankNumber
            // The tapped icon view goes to the listener along with the position, so the callback
            // has the view as well as the index.
            action.setOnClickListener {
                listener?.onActionClick(position, binding.action)
            }
            copyNumber.setOnClickListener {
                listener?.onCopyClick(position)
            }
            shareNumber.setOnClickListener {
                listener?.onShareClick(position)
            }
        }
    }

    /**
     * Inflates the row without attaching it to the parent, since RecyclerView attaches it later.
     * It then looks up each required child in a fixed order. missingId moves forward before every
     * lookup, so when one lookup returns null it names the first absent view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_list_bank_setup, parent, false)
        // Id of the first view that could not be found
        var missingId = R.id.iv_action
        val action = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_action)
        if (action != null) {
            missingId = R.id.tv_bank_account_name
            val accountName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_bank_account_name)
            if (accountName != null) {
                missingId = R.id.tv_bank_name
                val bankName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_bank_name)
                if (bankName != null) {
                    missingId = R.id.tv_bank_number
                    val bankNumber = ViewBindings.findChildViewById<TextView>(view, R.id.tv_bank_number)
                    if (bankNumber != null) {
                        missingId = R.id.tv_copy_number
                        val copyNumber = ViewBindings.findChildViewById<TextView>(view, R.id.tv_copy_number)
                        if (copyNumber != null) {
                            missingId = R.id.tv_share_number
                            val shareNumber = ViewBindings.findChildViewById<TextView>(view, R.id.tv_share_number)
                            if (shareNumber != null) {
                                // Reached only when all six children exist. The root is cast to
                                // LinearLayout, so a layout with a different root type throws
                                // ClassCastException here.
                                return BankSetupViewHolder(BankSetupItemBinding(view as LinearLayout, action, accountName, bankName, bankNumber, copyNumber, shareNumber))
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its resource name for the message, then fails with a
        // NullPointerException.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
