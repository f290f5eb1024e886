/*
 * Shows Category rows with a checkbox, a name and a coloured marker, striped like the other lists
 * in this package. Each bind copies the item's isChecked flag into the checkbox. It also attaches
 * separate listeners to the checkbox and to the whole row. The listener field holds the
 * CheckChangeListener the owner supplies. onCreateViewHolder resolves the three child views in
 * order and throws with the name of the first one that is absent.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CheckableRowBinding
import app.db.entity.Category
import androidx.core.content.ContextCompat
import app.util.ViewFinder
import com.elrodor.lantavik.R

class CategoryCheckAdapter(private val myDataset: ArrayList<Category>)
    : RecyclerView.Adapter<CategoryCheckAdapter.CategoryCheckViewHolder>() {

    @JvmField var listener: CheckChangeListener? = null
    /**
     * Set from the bound row's view at the start of every bind, and not usable before the first
     * bind.
     */
    lateinit var context: Context

    override fun getItemCount(): Int {
        return myDataset.size
    }

    class CategoryCheckViewHolder(
        val binding: CheckableRowBinding
    ) : RecyclerView.ViewHolder(binding.rootView)

    override fun onBindViewHolder(holder: CategoryCheckViewHolder, position: Int) {
        context = holder.itemView.context
        val item = myDataset[position]
        val binding = holder.binding

        binding.titleText.text = item.name
        /**
         * The checkbox is set from the model on every bind, so a recycled row shows this item's
         * state rather than the previous item's.
         */
        binding.checkBox.isChecked = item.isChecked

        /**
         * Only tipe "i" gets the green marker. Any other value falls through to red.
         */
        when(item.tipe){
            "i" -> binding.valueText.setBackgroundColor(ContextCompat.getColor(context, R.color.green_500))
            else -> binding.valueText.setBackgroundColor(ContextCompat.getColor(context, R.color.red_500))
        }

        /**
         * Both listeners receive the same adapter, position and binding. They differ only in the
         * final argument: 0 for the checkbox, 1 for the row.
         */
        binding.checkBox.setOnClickListener(CheckBoxClickListener(this, position, binding, 0))
        binding.rootView.setOnClickListener(CheckBoxClickListener(this, position, binding, 1))

        /**
         * Even positions use the dark or light stripe from the stored isDarkTheme flag. Odd
         * positions are reset to transparent so that recycled holders lose an earlier stripe.
         */
        if (position % 2 == 0){
            val pref = context.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
            val isDarkTheme = pref?.getBoolean("isDarkTheme", false) == true
            if (isDarkTheme){
                binding.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_700))
            }else{
                binding.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_50))
            }
        } else {
            binding.rootView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        }


    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryCheckViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_category_list, parent, false)
        // Bind the row views, reporting the first missing one
        var missingId = R.id.cb_select_
        val checkBox = ViewFinder.findChildViewById<CheckBox>(view, R.id.cb_select_)
        if (checkBox != null) {
            missingId = R.id.tv_category_name
            val titleText = ViewFinder.findChildViewById<TextView>(view, R.id.tv_category_name)
            if (titleText != null) {
                missingId = R.id.tv_sign
                val valueText = ViewFinder.findChildViewById<TextView>(view, R.id.tv_sign)
                if (valueText != null) {
                    // The inflated root must be a LinearLayout for this cast to succeed.
                    val binding = CheckableRowBinding(view as LinearLayout, checkBox, titleText, valueText)
                    return CategoryCheckViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")

    }


}
