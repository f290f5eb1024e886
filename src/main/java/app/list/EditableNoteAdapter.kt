/*
 * Shows editable checklist rows, each with a checkbox, a text field and a delete icon, backed by
 * the items list. onCreateViewHolder finds the three views in the row layout and wraps them in a
 * CheckableEditBinding. onBindViewHolder copies an item's name and checked state into them and
 * attaches key, focus, editor-action and click listeners, each built from this adapter, the item,
 * the position and mostly the binding. Rows are striped by position, with the stripe colour read
 * from shared preferences on every bind.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.CheckableEditBinding
import app.db.entity.CatatanItem
import com.elrodor.lantavik.R

class EditableNoteAdapter(val items: ArrayList<CatatanItem>): RecyclerView.Adapter<EditableNoteAdapter.EditableNoteHolder>() {

    /**
     * Set from the row's view on every bind, so reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    @JvmField var listener: NoteActionListener? = null

    class EditableNoteHolder(val binding: CheckableEditBinding): RecyclerView.ViewHolder(binding.rootView)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: EditableNoteHolder, position: Int) {
        context = holder.itemView.context
        val item = items[position]
        val binding = holder.binding
        // Focus the last row while its text is still empty
        if(position == items.size - 1){
            // A null name compares false here, so only an empty string moves focus to the row.
            if(item.name?.isEmpty() == true){
                binding.checkableEtEdit.requestFocus()
            }
        }
        binding.checkableEtEdit.setText(item.name)
        binding.checkableEtEdit.setOnKeyListener(NoteKeyListener(binding, this, item, position))
        binding.checkableEtEdit.onFocusChangeListener = NoteFocusListener(item, binding, this, position)
        // All three text listeners get the item and position captured now and stay tied to them
        // until this row is bound again.
        binding.checkableEtEdit.setOnEditorActionListener(NoteEditorActionListener(binding, this, item, position))

        // A null isChecked leaves the box unchecked.
        binding.checkableEtCb.isChecked = item.isChecked == true
        binding.checkableEtCb.setOnClickListener(ActionClickListener(this, item, position))

        // Even positions set a background and odd ones clear it, which gives alternating stripes. The colour
        // follows isDarkTheme in LantavikPreference, which is false when unset.
        if(position%2 == 0){
            val pref = context.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
            val isNightMode = pref?.getBoolean("isDarkTheme",false)
            if(isNightMode == true){
                binding.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_700))
            }else{
                binding.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_50))
            }
        }else{
            // Clearing is needed because rows are recycled; without it an odd row could keep the
            // stripe from an even position it showed before.
            binding.rootView.background = null
        }
        // The delete icon gets a RowClickListener2 built from this adapter, the item, the binding
        // and the position.
        binding.checkableEtIvDelete.setOnClickListener(RowClickListener2(this, item, binding, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditableNoteHolder {
        val adapterLayout = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_list_catatan_only_editable,parent,false)
        // missingId always holds the ID being looked up, so a layout lacking only et_item_catatan
        // fails below with that name.
        var missingId = R.id.cb_checked
        val cbChecked = ViewBindings.findChildViewById<CheckBox>(adapterLayout, R.id.cb_checked)
        if (cbChecked != null) {
            missingId = R.id.et_item_catatan
            val etItemCatatan = ViewBindings.findChildViewById<EditText>(adapterLayout, R.id.et_item_catatan)
            if (etItemCatatan != null) {
                missingId = R.id.iv_action
                val ivAction = ViewBindings.findChildViewById<ImageView>(adapterLayout, R.id.iv_action)
                if (ivAction != null) {
                    // The layout root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    val row = CheckableEditBinding(adapterLayout as LinearLayout, cbChecked, etItemCatatan, ivAction)
                    return EditableNoteHolder(row)
                }
            }
        }
        val resourceName = adapterLayout.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
