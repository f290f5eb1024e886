/*
 * Lists PlanItem entries as rows with a name, an amount formatted as rupiah, a badge tinted by the
 * item's bedge and a check mark. Two adapter-wide flags drive every row at once: selectionMode
 * swaps the action icon for a select checkbox, and selected sets that checkbox's state. The click,
 * select and long-click listeners all get this adapter, the item and its position. The row views
 * come from NoteListItemBinding.bind, so any checks on the layout happen inside that call.
 */
package app.list

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.NoteListItemBinding
import app.db.entity.PlanItem
import app.lantavik.util.ColorPalette
import app.tasks.CurrencyFormats
import app.tasks.LocaleUtils
import com.elrodor.lantavik.R
import java.util.Locale

class NoteAdapter(val notes: ArrayList<PlanItem>): RecyclerView.Adapter<NoteAdapter.NoteHolder>() {

    /**
     * Applies to every row, but only as each row is bound, so rows already on screen must be
     * rebound for a change to show.
     */
    @JvmField
    var selectionMode = false
    /**
     * Each bind copies this one value into the row's select checkbox, so all rows show the same
     * state.
     */
    @JvmField var selected = false
    lateinit var context: Context
    @JvmField var listener: CategoryActionListener? = null

    override fun getItemCount(): Int = notes.size

    override fun onBindViewHolder(holder: NoteHolder, position: Int) {
        context = holder.itemView.context
        val binding = holder.binding
        val item = notes[position]

        binding.tvItemNamaKategori.visibility = View.GONE
        binding.tvItemNamaCatatan.text = item.name

        // Drop the zero decimals and use the IDR prefix for English
        val numberFormat = CurrencyFormats.format("in", "ID", item.jumlah)
        // Removes every ",00" in the string: "Rp10.000,00" becomes "Rp10.000", then "IDR 10.000"
        // in English, while "Rp10.000,50" keeps its decimals.
        var number = numberFormat.replace(",00", "")

        if(LocaleUtils.isLanguage("en",Locale.getDefault())){
            number = number.replace("Rp", "IDR ")
        }

        binding.tvItemJumlahCatatan.text = number
        binding.tvItemJumlahCatatan.gravity = Gravity.RIGHT
        binding.tvDate.visibility = View.GONE
        binding.ivItemJenisCatatan.setImageResource(R.drawable.ic_badge)

        // bedge must be non-null and a valid index into ColorPalette.getColors(), or this throws;
        // SRC_IN tints only the badge's opaque pixels with that colour.
        binding.ivItemJenisCatatan.setColorFilter(ContextCompat.getColor(context, ColorPalette.getColors()[item.bedge!!]), PorterDuff.Mode.SRC_IN)

        if(item.isChecked == true){
            binding.ivCheck.visibility = View.VISIBLE
        }else{
            binding.ivCheck.visibility = View.GONE
        }

        if(position%2 == 0){
            val pref = context.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
            val isNightMode = pref?.getBoolean("isDarkTheme",false)
            if(isNightMode == true){
                binding.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_700))
            }else{
                binding.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_50))
            }
        }else{
            // Set explicitly because rows are recycled; otherwise an odd row could keep a stripe
            // from an earlier even position.
            binding.rootView.setBackgroundColor(Color.TRANSPARENT)
        }

        // The two listeners differ only in argument order, which picks different
        // ItemActionClickListener constructors for the action icon and the checkbox.
        binding.ivAction.setOnClickListener(ItemActionClickListener(this, item, binding, position))
        binding.cbSelect.setOnClickListener(ItemActionClickListener(this, item, position, binding))

        if(selectionMode){
            binding.cbSelect.visibility = View.VISIBLE
        }else{
            binding.cbSelect.visibility = View.GONE
        }
        binding.cbSelect.isChecked = selected
        if(selectionMode){
            binding.ivAction.visibility = View.GONE
        }else{
            binding.ivAction.visibility = View.VISIBLE
        }
        binding.rootView.setOnLongClickListener(LongClickListener(item, this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteHolder {
        val adapterLayout = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_list_catatan,parent,false)
        val row = NoteListItemBinding.bind(adapterLayout)
        return NoteHolder(row)
    }


    class NoteHolder(val binding: NoteListItemBinding): RecyclerView.ViewHolder(binding.rootView)
}
