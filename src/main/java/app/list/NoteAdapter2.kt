/*
 * Shows CatatanItem records as numbered, striped RecyclerView rows with a check indicator.
 * onCreateViewHolder inflates the row layout and collects its children into a NoteItemBinding.
 * onBindViewHolder fills those views from the record and its position. A long click on the row and
 * a click on the action icon go to handler objects that receive this adapter and the record.
 */
package app.list

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.NoteItemBinding
import app.db.entity.CatatanItem
import app.listener.ActionClickListener2
import androidx.core.content.ContextCompat
import app.util.ViewFinder
import com.elrodor.lantavik.R

class NoteAdapter2(
    val dataset: ArrayList<CatatanItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set from each holder's view during bind.
     */
    lateinit var context: Context
    /**
     * Callback for note row events; the click handlers are given this adapter rather than the
     * listener.
     */
    @JvmField var listener: NoteItemListener? = null

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as NoteViewHolder
        context = holder.itemView.context
        val data = dataset[position]
        holder.binding.apply {
                // Two leading spaces pad the name.
                tvTitle.text = "  ${data.name}"
                // A null isChecked counts as unchecked, which shows a faint gray icon at alpha
                // 0.1, while checked shows a fully opaque blue one. SRC_IN replaces the icon's
                // colour while keeping its shape.
                if(data.isChecked==true){
                    ivCheck.alpha = 1f
                    ivCheck.setColorFilter(ContextCompat.getColor(context, R.color.blue_500), PorterDuff.Mode.SRC_IN);
                }else{
                    ivCheck.alpha = 0.1f
                    ivCheck.setColorFilter(ContextCompat.getColor(context, R.color.gray_50),PorterDuff.Mode.SRC_IN);
                }
                // The long-click handler gets the position as of this bind.
                root.setOnLongClickListener(LongClickListener(this@NoteAdapter2, data,  position))
                // One-based numbering, e.g. position 0 shows "1.".
                tvNoArrow.text = "${position+1}."

                // Even rows get a theme-dependent stripe from the isDarkTheme preference, and odd
                // rows are reset to transparent because holders are reused.
                if(position%2==0){
                    val pref = context.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
                    val isDarkTheme = pref?.getBoolean("isDarkTheme", false) == true
                    if(isDarkTheme) root.setBackgroundColor(ContextCompat.getColor(context, R.color.black_700))
                    else root.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_50))
                } else {
                    root.setBackgroundColor(Color.TRANSPARENT)
                }

                ivAction.setOnClickListener(ActionClickListener2(this@NoteAdapter2,data,this))
        }

    }

    /**
     * Inflates with no parent, then looks up each required child in order; missingId names the
     * first absent child when the method throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_list_catatan_only,null ,false)
        // id of the first required child view that could not be found
        var missingId = R.id.iv_action
        val ivAction = ViewFinder.findChildViewById<ImageView>(view, R.id.iv_action)
        if (ivAction != null) {
            missingId = R.id.iv_check
            val ivCheck = ViewFinder.findChildViewById<ImageView>(view, R.id.iv_check)
            if (ivCheck != null) {
                missingId = R.id.tv_no_arrow
                val tvNoArrow = ViewFinder.findChildViewById<TextView>(view, R.id.tv_no_arrow)
                if (tvNoArrow != null) {
                    missingId = R.id.tv_title
                    val tvTitle = ViewFinder.findChildViewById<TextView>(view, R.id.tv_title)
                    if (tvTitle != null) {
                        return NoteViewHolder(
                            NoteItemBinding(view as LinearLayout, ivAction, ivCheck, tvNoArrow, tvTitle),
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    internal class NoteViewHolder(
        val binding: NoteItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

}
