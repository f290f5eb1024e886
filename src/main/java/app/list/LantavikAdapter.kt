/*
 * Shows a list of Recap records in a RecyclerView, mixing data rows with ad banner rows.
 * getItemViewType picks the row kind from each record's id. onCreateViewHolder then inflates the
 * matching layout and gathers its child views into a binding, and onBindViewHolder fills those
 * views from the record at that position. Item rows use the categories list to name a category,
 * and use selectionMode and allChecked to choose between a checkbox and an action icon. Clicks go
 * to handler objects that receive this adapter, and both row striping and ad display read the
 * LantavikPreference shared preferences.
 */
package app.list

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdBanner
import app.binding.NoteListItemBinding
import app.db.entity.Category
import app.db.entity.Recap
import app.format.formatCurrency
import app.listener.ActionClickListener2
import androidx.core.content.ContextCompat
import app.util.ViewFinder
import com.google.gson.Gson
import com.elrodor.lantavik.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import java.text.SimpleDateFormat

class LantavikAdapter(
    val dataset: ArrayList<Recap>
) : RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private val VIEW_TYPE_ITEM = 0
    private val VIEW_TYPE_AD = 1
    /**
     * Set from the bound holder's view at the start of each onBindViewHolder call, so reading it
     * before the first bind throws.
     */
    lateinit var context: Context
    /**
     * Callback for row events; it is not called in this class, which hands itself to each click
     * handler instead.
     */
    @JvmField var listener: LantavikActionListener? = null
    /**
     * Read on each bind, so a change shows only on rows bound after it and the caller must trigger
     * a rebind.
     */
    @JvmField var selectionMode = false
    /**
     * Every item row's checkbox is set to this value on bind, so individual checks do not survive
     * a rebind.
     */
    @JvmField var allChecked = false
    /**
     * Searched by id to name each row's category; while it is empty, every category label is
     * hidden.
     */
    @JvmField
    var categories: ArrayList<Category> = ArrayList()

    // entries with id -1 are placeholders for an ad banner
    override fun getItemViewType(position: Int): Int {
        return if (dataset[position].id == -1) VIEW_TYPE_AD else VIEW_TYPE_ITEM
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    /**
     * Branches on the holder's view type: item rows are filled from the Recap, and ad rows decide
     * whether to request a banner.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        context = holder.itemView.context
        val viewType = holder.itemViewType
        if(viewType==VIEW_TYPE_ITEM){
            val data: Recap = dataset[position]
            val binding = (holder as LantavikViewHolder).binding
            binding.apply {
                tvItemNamaCatatan.text = data.name
                tvDate.textSize= 10f
                // Formats with the default locale and upper-cases the result, e.g. a date of 5
                // March gives "05 MAR" in English.
                tvDate.text = SimpleDateFormat("dd MMM").format(data.date).uppercase()
                tvItemJumlahCatatan.text = data.jumlah.formatCurrency(true, 0)
                val newCategory = Gson().toJson(categories)
                println("CheckCategory ${newCategory} --- ${data.category}")
                // Takes the first category whose id equals the record's category; with no match,
                // or with a blank name, the label is hidden rather than left showing a recycled
                // value.
                val mCategory = categories.firstOrNull { it.id == data.category }
                val textCategory = mCategory?.name
                tvItemNamaKategori.text = textCategory
                tvItemNamaKategori.visibility = if(textCategory.isNullOrEmpty()) View.GONE else View.VISIBLE

                tvDate.setTextColor(Color.parseColor("#ffffff"))
                // Even positions get a stripe colour chosen by the isDarkTheme preference, which
                // defaults to false and so gives the light colour. Odd positions are set to
                // transparent explicitly because recycled views keep their last background, e.g.
                // positions 0 and 2 are striped while 1 and 3 are not.
                if(position%2==0){
                    val pref = context.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
                    val isDarkTheme = pref?.getBoolean("isDarkTheme", false) == true
                    if(isDarkTheme) rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_700))
                    else rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_50))
                } else rootView.setBackgroundColor(Color.TRANSPARENT)

                // Type "i" rotates the indicator icon 180 degrees and tints both it and the side
                // sign green; any other type tints both red.
                if(data.type=="i")  {
                    ivItemJenisCatatan.rotation = 180f
                    ContextCompat.getColor(context, R.color.green_500).also { green ->
                        ivItemJenisCatatan.setColorFilter(green)
                        tvSignRekap.setBackgroundColor(green)
                    }
                }
                else {
                    ContextCompat.getColor(context, R.color.red_500).also { red ->
                        ivItemJenisCatatan.setColorFilter(red)
                        tvSignRekap.setBackgroundColor(red)
                    }
                }
                // The handler gets this adapter, the record, the position as of this bind and the
                // binding; the position is only current until the list changes without a rebind.
                cbSelect.setOnClickListener(RowClickListener2(this@LantavikAdapter, data, position, this))
                // Selection mode shows the checkbox and hides the action icon, and normal mode
                // does the opposite.
                cbSelect.visibility = if(selectionMode) View.VISIBLE else View.GONE
                cbSelect.isChecked = allChecked
                ivAction.visibility = if(selectionMode) View.GONE else View.VISIBLE

                // Whole-row click handler, built with the adapter, the record and the binding.
                rootView.setOnClickListener(ActionClickListener2(this@LantavikAdapter, data,this))
            }
        }else{
            val binding = (holder as AdViewHolder).binding
            // Reset to visible first, because a recycled ad holder may have been hidden on an
            // earlier bind.
            binding.adView.visibility = View.VISIBLE
            val mPref = context.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
            // The stored ban end time is compared against seconds since the epoch; 0 or an absent
            // key means no ban.
            val adsBanned = mPref?.getLong("lantavik.adsBanned", 0L) ?: 0L
            if(adsBanned==0L){
                binding.adView.loadAd(AdRequest.Builder().build())
            }else{
               // A banner is requested only once the current time in seconds passes the stored
               // value, e.g. with a stored 1000 and a current 999 the view is hidden.
               if( System.currentTimeMillis()/1000 > adsBanned) binding.adView.loadAd(AdRequest.Builder().build())
               else binding.adView.visibility = View.GONE

            }
        }
    }

    /**
     * Inflates the item or ad layout without attaching it and collects its required children; any
     * missing child aborts with an exception naming that child.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        if(viewType==VIEW_TYPE_ITEM){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_list_lantavik,parent,false)
            // id of the first required child view that could not be found
            var missingId = R.id.cb_select
            // Each lookup runs only if the previous one succeeded, and missingId is advanced just
            // before it, so on failure it holds the first id not found.
            val cbSelect = ViewFinder.findChildViewById<CheckBox>(view, R.id.cb_select)
            if (cbSelect != null) {
                missingId = R.id.iv_action
                val ivAction = ViewFinder.findChildViewById<ImageView>(view, R.id.iv_action)
                if (ivAction != null) {
                    missingId = R.id.iv_check
                    val ivCheck = ViewFinder.findChildViewById<ImageView>(view, R.id.iv_check)
                    if (ivCheck != null) {
                        missingId = R.id.iv_item_jenis_catatan
                        val ivItemJenisCatatan = ViewFinder.findChildViewById<ImageView>(view, R.id.iv_item_jenis_catatan)
                        if (ivItemJenisCatatan != null) {
                            missingId = R.id.tv_date
                            val tvDate = ViewFinder.findChildViewById<TextView>(view, R.id.tv_date)
                            if (tvDate != null) {
                                missingId = R.id.tv_item_jumlah_catatan
                                val tvItemJumlahCatatan = ViewFinder.findChildViewById<TextView>(view, R.id.tv_item_jumlah_catatan)
                                if (tvItemJumlahCatatan != null) {
                                    missingId = R.id.tv_item_nama_catatan
                                    val tvItemNamaCatatan = ViewFinder.findChildViewById<TextView>(view, R.id.tv_item_nama_catatan)
                                    if (tvItemNamaCatatan != null) {
                                        missingId = R.id.tv_item_nama_kategori
                                        val tvItemNamaKategori = ViewFinder.findChildViewById<TextView>(view, R.id.tv_item_nama_kategori)
                                        if (tvItemNamaKategori != null) {
                                            missingId = R.id.tv_sign_rekap
                                            val tvSignRekap = ViewFinder.findChildViewById<TextView>(view, R.id.tv_sign_rekap)
                                            if (tvSignRekap != null) {
                                                // The layout root must be a LinearLayout for this
                                                // cast to succeed.
                                                return LantavikViewHolder(
                                                    NoteListItemBinding(view as LinearLayout, cbSelect, ivAction, ivCheck, ivItemJenisCatatan,
                                                        tvDate, tvItemJumlahCatatan, tvItemNamaCatatan, tvItemNamaKategori, tvSignRekap),
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups above returned null.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // Any view type other than VIEW_TYPE_ITEM gets the ad layout.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_ads_smart_banner,parent,false)
        val adView = ViewFinder.findChildViewById<AdView>(view, R.id.adView)
        if (adView == null) {
            val resourceName = view.resources.getResourceName(R.id.adView)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return AdViewHolder(
            AdBanner(view as LinearLayout, adView),
        )
    }

    /**
     * Holds the item binding so onBindViewHolder can reach row views without further lookups.
     */
    internal class LantavikViewHolder(
        val binding: NoteListItemBinding
    ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.rootView)

    /**
     * Holds the ad binding whose AdView onBindViewHolder loads or hides.
     */
    internal class AdViewHolder(
        val binding: AdBanner
    ) : RecyclerView.ViewHolder(binding.root)

}
