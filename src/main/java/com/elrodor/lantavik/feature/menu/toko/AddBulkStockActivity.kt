/*
 * Lets the user pick a file, parses it as CSV into StockItem rows, and stores them in one database
 * insert. onCreate inflates the layout, looks up each required view by ID into a
 * ContentScrollBinding, and attaches the click listeners. When a file is picked, importLauncher's
 * callback checks the name, rebuilds listStock from the rows, and updates the footer, title and
 * button through bind. insertListStock then writes whatever listStock currently holds, so an
 * import has to finish before calling it is worthwhile. listStock and bind are the state the two
 * paths share.
 */
package com.elrodor.lantavik.feature.menu.toko

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.documentfile.provider.DocumentFile
import app.binding.ContentScrollBinding
import app.binding.ToolbarHeader
import app.click.MultiActionClickListener
import app.click.ViewActionClickListener
import app.db.entity.StockItem
import app.format.showToast
import app.listeners.ClickActionListener
import app.listeners.ClickActions
import app.listeners.ClickListener
import app.listeners.NavClickListener
import app.tasks.SuccessUiAction
import app.util.ViewFinder
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity
import com.elrodor.lantavik.feature.data.LantavikDb
import com.opencsv.CSVReader
import java.io.InputStreamReader
import java.util.Date

class AddBulkStockActivity : BaseActivity() {

    companion object{
        /**
         * Passed as the first StockItem argument for every imported row.
         */
        const val DEFAULT_ID = 0
    }
    /**
     * Created on first use, so the database handle is only obtained once something reads db.
     */
    private val db : LantavikDb by lazy{ LantavikDb.getInstance(this )}
    lateinit var  bind : ContentScrollBinding
    /**
     * Cleared and refilled on each accepted CSV pick; a rejected pick leaves the previous rows in
     * place.
     */
    val listStock : ArrayList<StockItem> = arrayListOf()
    /**
     * Registered while the activity is constructed, because activity result launchers must be
     * registered before the activity is started. The String given to launch is the MIME filter
     * GetContent uses. A cancelled pick delivers a null uri, and nothing changes.
     */
    val importLauncher : ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent()){uri : Uri?->
         uri?.let {
             val fileName = DocumentFile.fromSingleUri(this, uri)?.name
             // Matches ".csv" anywhere in the display name, so "stock.csv.bak" also passes; a null
             // name counts as not CSV.
             val isExtensionCsv = fileName?.contains(".csv") == true
             // The button is enabled and the title shown only for a CSV name, while the footer
             // shows whatever name was picked.
             bind.contentScrollButton.isEnabled = isExtensionCsv
             bind.contentScrollTvFooter.text = fileName
             bind.contentScrollTvTitle.isVisible = isExtensionCsv

             if (!isExtensionCsv){
                 showToast("File yang digunakan harus CSV")
                 return@registerForActivityResult
             }
             // Runs only after the extension check, so a rejected file does not wipe the last
             // import.
             listStock.clear()
             val readerStream = contentResolver.openInputStream(uri)
             val readerCsv = CSVReader(InputStreamReader(readerStream))
             // use closes the reader once readAll has loaded every row into memory, before any row
             // is converted.
             readerCsv
                 .use { it.readAll() }
                 .forEachIndexed { index, s ->
                     // the first row holds the column titles
                     if (index == 0 || s.size < 4) return@forEachIndexed
                     // Each data row needs at least four columns (name, count, cost price, sales
                     // price). A shorter row is skipped.
                     val stockName = s[0]
                     // Keeps only digit characters, so "1.200 pcs" becomes 1200, and a cell with
                     // no digits becomes "0". A digit run beyond the Int range makes toInt below
                     // throw.
                     val stockCount = s[1].run {
                         val filteredCount = this.filter {
                             it.isDigit()
                         }
                         if (filteredCount.isEmpty()) "0"
                         else filteredCount
                     }
                     // Uses the same digit filter as the count, so "Rp 15.000" becomes 15000; a
                     // cell with no digits gives "", which is stored as 0.
                     val stockOriginPrice = s[2].run {
                         val filteredPrice = this.filter {
                             it.isDigit()
                         }
                         if (filteredPrice.isEmpty()) ""
                         else filteredPrice
                     }
                     val stockSalesPrice = s[3].run {
                         val filteredPrice = this.filter {
                             it.isDigit()
                         }
                         if (filteredPrice.isEmpty()) ""
                         else filteredPrice
                     }
                     // Name, cost price, sales price and count fill the second to fifth arguments.
                     // The remaining arguments are the same fixed values for every row, with
                     // Date() taken at parse time.
                     val newStock = StockItem(
                         DEFAULT_ID,
                         if (stockName.isNullOrEmpty()) "" else stockName,
                         if (stockOriginPrice.isEmpty()) 0 else stockOriginPrice.toInt(),
                         if (stockSalesPrice.isEmpty()) 0 else stockSalesPrice.toInt(),
                         if (stockCount.isEmpty()) 0 else stockCount.toInt(),
                         0,
                         "",
                         0,
                         Date(),
                         false,
                     )
                     listStock.add(newStock)
                 }
            // Shows how many rows were accepted. For example, a header plus three rows, one of
            // which has only three columns, yields "2 Data Stok".
            bind.contentScrollTvTitle.text = "${listStock.size} Data Stok"
         }
    }

    /**
     * Inserts the whole listStock in one DAO call, then posts SuccessUiAction through
     * runOnUiThread so that step runs on the main thread whichever dispatcher ran the insert.
     */
    suspend fun insertListStock(){
        db.installmentDao().insertProfiles(listStock)
        runOnUiThread(SuccessUiAction(this@AddBulkStockActivity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_toko_import_list_stock, null, false)
        // Each required view is looked up by ID in the inflated tree. A missing one throws
        // NullPointerException naming the resource, so the layout and these IDs must stay in step.
        val btnImportList = ViewFinder.findDescendantView(view,R.id.btn_import) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_import))
        val btnShowGuideVideoComputer = ViewFinder.findDescendantView(view,R.id.btn_show_guide_video_computer) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_show_guide_video_computer))
        val btnShowGuideVideoHp= ViewFinder.findDescendantView(view,R.id.btn_show_guide_video_hp) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_show_guide_video_hp))
        val flAddStockBarang = ViewFinder.findDescendantView(view,R.id.fl_add_stock_barang) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.fl_add_stock_barang))
        val header = ToolbarHeader.bind(
            ViewFinder.findDescendantView(view,R.id.header)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.header))
        )
        val tvDownloadTemplateStock = ViewFinder.findDescendantView(view,R.id.tv_download_template) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_download_template))
        val tvTapSelectFile = ViewFinder.findDescendantView(view,R.id.tv_tap_select_file) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_tap_select_file))
        val tvTapSelectFileDesc = ViewFinder.findDescendantView(view,R.id.tv_tap_select_file_desc) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_tap_select_file_desc))

        // bind must be assigned here, before any pick completes, because the import callback reads
        // this lateinit field. The arguments follow ContentScrollBinding's constructor order.
        bind = ContentScrollBinding(
            view as ScrollView,
            btnImportList,
            btnShowGuideVideoComputer,
            btnShowGuideVideoHp,
            flAddStockBarang,
            header,
            tvDownloadTemplateStock,
            tvTapSelectFile,
            tvTapSelectFileDesc
        )
        setContentView(bind.rootView)
        bind.included.titleText.text = getString(R.string.add_collective_stock)
        // Each listener receives this activity; what a tap triggers is decided inside those
        // listener classes.
        bind.included.backIcon.setOnClickListener(ClickListener(this))
        bind.contentScrollButton.setOnClickListener(ClickActionListener(this))
        bind.contentScrollTvContent.text = getString(R.string.download_template)
        bind.contentScrollTvContent.setOnClickListener(NavClickListener(this))
        bind.contentScrollIvImage.setOnClickListener(MultiActionClickListener(this))
        bind.contentScrollIv1.setOnClickListener(ViewActionClickListener(this))
        bind.contentScrollIv2.setOnClickListener(ClickActions(this))
    }
}
