/*
 * Shows Category names in striped rows, each with a label and an action icon. onCreateViewHolder
 * looks up the icon and label into an IconRowBinding, or throws with the name of the first missing
 * view. onBindViewHolder sets the label and attaches the icon listener, which is given this
 * adapter, the position and the binding. It then colours the row by its position and the stored
 * dark-theme flag.
 */
package app.list

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.IconRowBinding
import app.db.entity.Category
import androidx.core.content.ContextCompat
import app.util.ViewFinder
import com.elrodor.lantavik.R

class CategoryAdapter(private val myDataset: ArrayList<Category>) :
    RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Assigned from the bound row's view on every bind. Reading it before the first bind throws.
     */
    lateinit var context: Context
    @JvmField var listener: DebtImageListener? = null

    override fun getItemCount(): Int {
        return myDataset.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        context = holder.itemView.context
        val item = myDataset[position]
        val binding = holder.binding
        binding.label.text = item.name
        binding.icon.setOnClickListener(ActionClickListener(this, position, binding))
        // Even positions (0, 2, 4 …) get a stripe chosen by the isDarkTheme flag in
        // LantavikPreference, which defaults to light. Odd positions are set to transparent
        // explicitly, because a recycled holder would otherwise keep an earlier stripe.
        if (position % 2 == 0) {
            val pref = context.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
            val isDarkTheme = pref?.getBoolean("isDarkTheme", false) == true
            if (isDarkTheme) {
                binding.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_700))
            } else {
                binding.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_50))
            }
        } else {
            binding.rootView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_kategori, parent, false)
        // Bind the row views, reporting the first missing one
        var missingId = R.id.tv_category_action
        val actionIcon = ViewFinder.findChildViewById<ImageView>(view, R.id.tv_category_action)
        if (actionIcon != null) {
            missingId = R.id.tv_category_name
            val nameText = ViewFinder.findChildViewById<TextView>(view, R.id.tv_category_name)
            if (nameText != null) {
                // The inflated root must be a LinearLayout for this cast to succeed.
                val binding = IconRowBinding(view as LinearLayout, actionIcon, nameText)
                return CategoryViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class CategoryViewHolder(val binding: IconRowBinding) :
        RecyclerView.ViewHolder(binding.rootView)

}
