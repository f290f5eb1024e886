/*
 * Shows a list of Plan records as RecyclerView rows, each with a title, income and spending totals
 * and the last update time. onCreateViewHolder inflates the row layout and gathers its children
 * into a MonthlyExpenseBinding. onBindViewHolder fills those views from the record at that
 * position and attaches a click handler that receives this adapter and the record.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.MonthlyExpenseBinding
import app.db.entity.Plan
import app.listener.ActionClickListener
import app.lantavik.util.TextFormatter
import app.util.ViewFinder
import com.elrodor.lantavik.R

class MonthlyExpenseAdapter(
    val dataset: ArrayList<Plan>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set from each bound holder's view, and unset until the first bind.
     */
    lateinit var context: Context
    /**
     * Row click callback; the adapter itself is handed to each row's handler.
     */
    @JvmField var listener: MonthlyExpenseListener? = null

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only one holder type is created, so this cast holds for every bind.
        holder as MonthlyExpenseViewHolder
        context = holder.itemView.context
        val data = dataset[position]
        holder.binding.apply {
            tvTitle.text = data.title
            tvMasuk.text = TextFormatter.formatRupiah(data.totalIn)
            tvOutput.text = TextFormatter.formatRupiah(data.totalOut)
            // A missing update time falls back to 0 before formatting.
            val dateUpdate = TextFormatter.formatDate(data.timestampUpdate ?: 0L, "dd/MM/yyyy HH:mm" )
            // The formatted time is inserted into the last_update_at string resource.
            tvDataUpdate.text = context.getString(R.string.last_update_at, dateUpdate)

            root.setOnClickListener(ActionClickListener(this@MonthlyExpenseAdapter,data))

        }
    }

    /**
     * Lookups run in sequence with missingId set before each one, so a failure reports the first
     * child not found.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_list_pengeluaran_bulanan,parent,false)
        // id of the first required child view that could not be found
        var missingId = R.id.ll_modal_keuangan
        val llModalKeuangan = ViewFinder.findChildViewById<LinearLayout>(view, R.id.ll_modal_keuangan)
        if (llModalKeuangan != null) {
            missingId = R.id.tv_data_update
            val tvDataUpdate = ViewFinder.findChildViewById<TextView>(view, R.id.tv_data_update)
            if (tvDataUpdate != null) {
                missingId = R.id.tv_masuk
                val tvMasuk = ViewFinder.findChildViewById<TextView>(view, R.id.tv_masuk)
                if (tvMasuk != null) {
                    missingId = R.id.tv_output
                    val tvOutput = ViewFinder.findChildViewById<TextView>(view, R.id.tv_output)
                    if (tvOutput != null) {
                        missingId = R.id.tv_title
                        val tvTitle = ViewFinder.findChildViewById<TextView>(view, R.id.tv_title)
                        if (tvTitle != null) {
                            // ll_modal_keuangan is only handed to the binding, and the row root
                            // must be a LinearLayout for this cast.
                            return MonthlyExpenseViewHolder(
                                MonthlyExpenseBinding(view as LinearLayout, llModalKeuangan, tvDataUpdate, tvMasuk, tvOutput, tvTitle),
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    internal class MonthlyExpenseViewHolder(
        val binding: MonthlyExpenseBinding
    ) : RecyclerView.ViewHolder(binding.root)

}
