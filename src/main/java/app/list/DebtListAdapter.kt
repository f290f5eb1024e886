/*
 * Shows HutangItem debt records as rows with person, total, amount paid, an optional due date and
 * an optional detail line. Each bind reads the isDarkTheme flag from LantavikPreference once. That
 * flag sets both the paid-text colour and the stripe on even rows. onCreateViewHolder resolves
 * nine child views in a fixed order into a DebtItemBinding and throws with the name of the first
 * one it cannot find. The only click wiring is on the row root, which passes this adapter, the
 * item, its position and the binding to RowClickListener2.
 */
package app.list

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.DebtItemBinding
import app.db.entity.HutangItem
import app.lantavik.util.TextFormatter
import androidx.core.content.ContextCompat
import app.util.ViewFinder
import com.elrodor.lantavik.R
import java.text.SimpleDateFormat
import java.util.Locale

class DebtListAdapter(private val myDataset: ArrayList<HutangItem>) : RecyclerView.Adapter<DebtListAdapter.DebtViewHolder>() {

    /**
     * Refreshed from the row's view at the start of every bind, and not valid before the first
     * bind.
     */
    lateinit var context: Context

    class DebtViewHolder(
        val binding: DebtItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    @JvmField var listener: ItemImageListener? = null
    override fun getItemCount(): Int {
        return myDataset.size
    }

    override fun onBindViewHolder(holder: DebtViewHolder, position: Int) {
        context = holder.itemView.context
        val item = myDataset[position]
        val binding = holder.binding
        // The type label is hidden on every row, whatever the item holds.
        binding.typeText.visibility = View.GONE
        // Read on every bind, not only for striped rows, because the paid-text colour also depends
        // on it.
        val pref = context.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
        val isDarkTheme = pref?.getBoolean(
            "isDarkTheme",
            false
        ) == true
        binding.nameText.text = item.personName
        binding.amountText.text = TextFormatter.formatRupiah(item.total)
        // A due date is formatted with an Indonesian locale as day, full month name and four-digit
        // year. A null due date becomes '-'.
        val strDueDate =
            if (item.dueDate != null) {
                val formatter = SimpleDateFormat("dd MMMM yyyy", Locale("id", "ID"))
                formatter.format(item.dueDate)
            }else "-"
        // A formatted date never equals '-', so the due-date block is hidden exactly when dueDate
        // is null. Its text is still set, so recycled rows are refreshed.
        binding.dueDateLayout.visibility = if (strDueDate == "-"){
            View.GONE
        } else{
            View.VISIBLE
        }
        binding.dueDateText.text = context.getString(R.string.due_date, strDueDate)
        // The detail line is hidden for a null or empty detail.
        binding.detailText.apply {
            visibility = if (item.detail.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // The detail is wrapped in double quotes, so beras shows as "beras". A null detail would
        // append the text null, but the view is already hidden in that case.
        binding.detailText.text = StringBuilder().append('"').append(item.detail).append('"').toString()


        // Marker colour is green for tipeHutang "p" and red for any other value.
        if (item.tipeHutang == "p"){
            binding.sign.setBackgroundResource(R.color.green_500)
        }else{
            binding.sign.setBackgroundResource(R.color.red_500)
        }

        // A debt counts as paid off only when totalPaid equals total exactly. For example, with a
        // total of 100000, a totalPaid of 100000 shows the paid-off string in green. A totalPaid
        // of 40000 shows the formatted 40000 in the theme's default text colour. A totalPaid above
        // total is not equal, so it also shows as an amount.
        val paid = if (item.totalPaid == item.total) context.getString(R.string.paid_off) else TextFormatter.formatRupiah(item.totalPaid)
        if (item.totalPaid == item.total){
            binding.paidText.setTextColor(ContextCompat.getColor(context, R.color.green_500))
        }else{
            if (isDarkTheme){
                binding.paidText.setTextColor(ContextCompat.getColor(context, R.color.defaultTextColorDark))
            }else{
                binding.paidText.setTextColor(ContextCompat.getColor(context, R.color.defaultTextColorLight))
            }
        }


        binding.paidText.text = paid
        // Even rows get the theme stripe. Odd rows are reset to transparent so that recycled
        // holders lose an earlier stripe.
        if (position % 2 == 0){
            if (isDarkTheme){
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.black_700))
            }else{
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_50))
            }
        } else {
            binding.root.setBackgroundColor(Color.TRANSPARENT)
        }

        // The row listener captures the item and the position as of this bind.
        binding.root.setOnClickListener(RowClickListener2(this, item, position,binding))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DebtViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_list_hutang_v2, parent, false)
        // Bind the row views, reporting the first missing one
        var missingId = R.id.iv_action
        // missingId always names the view about to be looked up, so the throw below reports the
        // first lookup that returned null.
        val actionIcon = ViewFinder.findChildViewById<ImageView>(view, R.id.iv_action)
        if (actionIcon != null) {
            missingId = R.id.iv_sign
            val sign = ViewFinder.findChildViewById<TextView>(view, R.id.iv_sign)
            if (sign != null) {
                missingId = R.id.ll_jatuh_tempo
                val dueDateLayout = ViewFinder.findChildViewById<LinearLayout>(view, R.id.ll_jatuh_tempo)
                if (dueDateLayout != null) {
                    missingId = R.id.tv_detail_hutang
                    val detailText = ViewFinder.findChildViewById<TextView>(view, R.id.tv_detail_hutang)
                    if (detailText != null) {
                        missingId = R.id.tv_jumlah_hutang
                        val amountText = ViewFinder.findChildViewById<TextView>(view, R.id.tv_jumlah_hutang)
                        if (amountText != null) {
                            missingId = R.id.tv_jumlah_hutang_terbayar
                            val paidText = ViewFinder.findChildViewById<TextView>(view, R.id.tv_jumlah_hutang_terbayar)
                            if (paidText != null) {
                                missingId = R.id.tv_nama_hutang
                                val nameText = ViewFinder.findChildViewById<TextView>(view, R.id.tv_nama_hutang)
                                if (nameText != null) {
                                    missingId = R.id.tv_tanggal_jatuh_tempo
                                    val dueDateText = ViewFinder.findChildViewById<TextView>(view, R.id.tv_tanggal_jatuh_tempo)
                                    if (dueDateText != null) {
                                        missingId = R.id.tv_type
                                        val typeText = ViewFinder.findChildViewById<TextView>(view, R.id.tv_type)
                                        if (typeText != null) {
                                            // The inflated root must be a LinearLayout for this
                                            // cast, and all nine views above must exist before the
                                            // binding is built.
                                            val binding = DebtItemBinding(
                                                view as LinearLayout, actionIcon, sign, dueDateLayout, detailText,
                                                amountText, paidText, nameText, dueDateText, typeText
                                            )
                                            return DebtViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nine lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
