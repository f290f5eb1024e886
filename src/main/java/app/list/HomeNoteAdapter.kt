/*
 * Lists Catatan records with their title and last update time, and attaches an ActionClickListener
 * built from this adapter and the record to each row. onCreateViewHolder finds the row's three
 * text views and wraps them in a ThreeTextRowBinding. onBindViewHolder writes the title and a
 * formatted update time and leaves the first text view as the layout set it.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ThreeTextRowBinding
import app.db.entity.Catatan
import app.listener.ActionClickListener
import com.elrodor.lantavik.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HomeNoteAdapter(val items: ArrayList<Catatan>): RecyclerView.Adapter<HomeNoteAdapter.HomeNoteHolder>() {
    /**
     * Set from the row's view on every bind, so reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    @JvmField var listener: OnInvoiceSelectListener? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: HomeNoteHolder, position: Int) {
        context = holder.itemView.context
        val item = items[position]
        val binding = holder.binding
        binding.textThird.text = item.title
        // Timestamps are stored in seconds
        val millis = (item.timestampUpdate ?: 0L) * 1000L
        val netDate = Date(millis)
        // Locale.ENGLISH keeps the digits the same whatever the device language, while
        // SimpleDateFormat uses the device's default time zone for the hour and minute.
        val date = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).format(netDate)
        binding.textSecond.text = context.getString(R.string.last_update_at, date)
        binding.rootView.setOnClickListener(ActionClickListener(this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeNoteHolder {
        val adapterLayout = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_list_home_catatan,parent,false)
        var missingId = R.id.tv_desc
        val descText = ViewBindings.findChildViewById<TextView>(adapterLayout, R.id.tv_desc)
        if (descText != null) {
            missingId = R.id.tv_last_update
            val lastUpdateText = ViewBindings.findChildViewById<TextView>(adapterLayout, R.id.tv_last_update)
            if (lastUpdateText != null) {
                missingId = R.id.tv_title
                val titleText = ViewBindings.findChildViewById<TextView>(adapterLayout, R.id.tv_title)
                if (titleText != null) {
                    // The slots are filled in the order description, last update, title, so
                    // textThird is tv_title and textSecond is tv_last_update.
                    val row = ThreeTextRowBinding(adapterLayout as LinearLayout, descText, lastUpdateText, titleText)
                    return HomeNoteHolder(row)
                }
            }
        }
        val resourceName = adapterLayout.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class HomeNoteHolder(val binding: ThreeTextRowBinding): RecyclerView.ViewHolder(binding.rootView)

}
