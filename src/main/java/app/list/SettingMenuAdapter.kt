/*
 * Shows the settings menu, one row per MenuItem2, with a label, a tinted icon and a show or hide
 * switch. onBindViewHolder maps the item's id to a string, a drawable and a colour, choosing white
 * icons when isDarkTheme is set in LantavikPreference. Glide loads the icon and the switch gets a
 * RowClickListener2 built from the item, the binding, this adapter and the position.
 * onCreateViewHolder finds the icon, switch and label views and wraps them in a SwitchRow.
 */
package app.list

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.SwitchRow
import app.model.MenuItem2
import com.elrodor.lantavik.R
import com.bumptech.glide.Glide

class SettingMenuAdapter(val items: ArrayList<MenuItem2>) : RecyclerView.Adapter<SettingMenuAdapter.SettingMenuHolder>() {

    /**
     * Set from the row's view on every bind, so reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Public and nullable, and nothing in this class reads it, so any code that takes it from the
     * adapter must handle null.
     */
    @JvmField var listener: StockActionListener? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SettingMenuHolder, position: Int) {
        context = holder.itemView.context
        val item = items[position]
        val binding = holder.binding
        // These are declared without values, and Kotlin requires every branch of the when below,
        // including else, to assign all three before they are read.
        val menuName: Int
        @DrawableRes val iconResource: Int
        @ColorInt val iconColor: Int

        // The preference is read on every bind, so a theme change shows as soon as rows are
        // rebound.
        val pref = context.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
        val isNightMode = pref?.getBoolean("isDarkTheme",false)

        // Ids 0 to 4 each pick their own label, icon and light-theme colour; in dark theme all
        // five use white.
        when (item.id) {
            0 -> {
                menuName = R.string.menu_seting_akun
                iconResource = R.drawable.ic_profile_menu
                iconColor = if(isNightMode == true){
                    Color.WHITE
                }else {
                    ContextCompat.getColor(context, R.color.green_yellow)
                }
            }

            1 -> {
                menuName = R.string.menu_seting_rekap
                iconResource = R.drawable.ic_add_lantavik
                iconColor = if(isNightMode == true){
                    Color.WHITE
                }else {
                    ContextCompat.getColor(context, R.color.green_700)
                }
            }
            2 -> {
                menuName = R.string.menu_seting_rencana
                iconResource = R.drawable.ic_lantavik_menu
                iconColor = if(isNightMode == true){
                    Color.WHITE
                }else {
                    ContextCompat.getColor(context, R.color.blue_700)
                }
            }
            3 -> {
                menuName = R.string.menu_seting_hutang
                iconResource = R.drawable.ic_note
                iconColor = if(isNightMode == true){
                    Color.WHITE
                }else {
                    ContextCompat.getColor(context, R.color.brown_500)
                }
            }
            4 -> {
                menuName = R.string.menu_seting_toko
                iconResource = R.drawable.ic_buku_kash
                iconColor = if(isNightMode == true){
                    Color.WHITE
                }else {
                    ContextCompat.getColor(context, R.color.green_yellow_dark)
                }
            }
            else -> {
                // A label of 0 makes getString throw Resources.NotFoundException, so an id outside
                // 0 to 4 fails at bind.
                menuName = 0
                iconResource = 0
                iconColor = 0
            }
        }
        binding.labelText.text = context.getString(menuName)
        // setColorFilter with a plain colour uses SRC_ATOP, and the filter stays on the ImageView,
        // so it also applies to the drawable Glide sets afterwards.
        binding.icon.setColorFilter(iconColor)
        Glide.with(context).load(iconResource).into(binding.icon)

        // The last menu entry has no toggle
        binding.toggle.visibility = if(position == items.size - 1){
            View.GONE
        }else{
            View.VISIBLE
        }
        binding.toggle.isChecked = item.isShowMenu
        // This argument order puts the item first, which picks a different RowClickListener2
        // constructor from the one in EditableNoteAdapter.
        binding.toggle.setOnClickListener(RowClickListener2(item, binding, this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingMenuHolder {
        val adapterLayout = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_setting_menu,parent,false)
        // missingId always holds the ID being looked up, so a layout lacking only the switcher
        // view fails below with that name.
        var missingId = R.id.iv_icon
        val icon = ViewBindings.findChildViewById<ImageView>(adapterLayout, R.id.iv_icon)
        if (icon != null) {
            missingId = R.id.switcher
            val toggle = ViewBindings.findChildViewById<Switch>(adapterLayout, R.id.switcher)
            if (toggle != null) {
                missingId = R.id.tv_menu_name
                val labelText = ViewBindings.findChildViewById<TextView>(adapterLayout, R.id.tv_menu_name)
                if (labelText != null) {
                    // The layout root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    val row = SwitchRow(adapterLayout as LinearLayout, icon, toggle, labelText)
                    return SettingMenuHolder(row)
                }
            }
        }
        val resourceName = adapterLayout.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class SettingMenuHolder(val binding: SwitchRow): RecyclerView.ViewHolder(binding.root)

}
