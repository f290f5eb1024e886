/*
 * Manages a list of bank accounts: it loads them from shared preferences, shows them in a
 * RecyclerView or an empty-state layout, and reacts to per-item actions. onCreate decodes the
 * stored compressed JSON into listBank and wires BankSetupAdapter, with this activity as its
 * OnBankActionListener. The adapter's callbacks then come back to onActionClick, onCopyClick and
 * onShareClick by position. showEditBankDialog opens a bottom-sheet form, prefilled from listBank
 * when editing, and hands saving to BankSaveClickListener. Every position-based method indexes
 * listBank directly, so positions must be valid for its current contents.
 */
package com.elrodor.lantavik.feature.menu.toko

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ShareCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.FormDialogBinding
import app.binding.ListScreen
import app.binding.ToolbarHeader
import app.list.BankSetupAdapter
import app.list.OnBankActionListener
import app.listener.ClickActionListener
import app.listeners.MenuItemListener
import app.listeners.ScreenClickListener
import app.model.BankAccount
import app.sales.ui.BankSaveClickListener
import app.util.ViewFinder
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity
import com.elrodor.lantavik.utils.Loader
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

class AkunBankActivity : BaseActivity() , OnBankActionListener {
    companion object{
        const val DEFAULT_ID = 0
    }

    lateinit var bind : ListScreen
    lateinit var adapterList : BankSetupAdapter
    /**
     * JvmField exposes listBank to Java callers as a plain public field with no getter.
     */
    @JvmField
    val listBank : ArrayList<BankAccount> = arrayListOf()

    /**
     * isUpdate chooses between an empty form and one prefilled from listBank[position]. When it is
     * false, position is not read here but is still passed on to BankSaveClickListener.
     */
    fun showEditBankDialog(isUpdate : Boolean,position : Int){
        val dialogImportProduct = BottomSheetDialog(this)
        val dialogLayout: View = layoutInflater.inflate( R.layout.layout_popup_add_bank , null, false)
        val AddProduk = ViewFinder.findDescendantView(dialogLayout,R.id.btn_simpan) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + dialogLayout.resources.getResourceName(R.id.btn_simpan))
        val accountName = ViewFinder.findDescendantView(dialogLayout,R.id.et_account_name_bank) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: " + dialogLayout.resources.getResourceName(R.id.et_account_name_bank))
        val nameBank = ViewFinder.findDescendantView(dialogLayout,R.id.et_nama_bank) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: " + dialogLayout.resources.getResourceName(R.id.et_nama_bank))
        val accountNumber = ViewFinder.findDescendantView(dialogLayout,R.id.et_nomor_rek) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: " + dialogLayout.resources.getResourceName(R.id.et_nomor_rek))
        // Groups the root and the three fields so BankSaveClickListener receives them as one
        // object, together with the update flag, position and dialog.
        val bind = FormDialogBinding(
            dialogLayout as LinearLayout,
            AddProduk,
            accountName,
            nameBank,
            accountNumber,
        )

        // Editing needs position inside listBank's bounds; otherwise the lookup throws
        // IndexOutOfBoundsException.
        if(isUpdate){
            val dataBank = listBank[position]
            nameBank.setText(dataBank.bankName)
            accountName.setText(dataBank.bankAccountName)
            accountNumber.setText(dataBank.bankNumber)
        }

        AddProduk.setOnClickListener(
            BankSaveClickListener(
            bind,
            this,
            isUpdate,
            position,
            dialogImportProduct
        ))
        dialogImportProduct.setContentView(dialogLayout)
        dialogImportProduct.show()
    }

    /**
     * Inflates menu_ubah_hapus into a popup anchored at the tapped item's view. The listener is
     * attached after show, which is enough because menu clicks only arrive once the popup is
     * visible. MenuItemListener receives the position, so the chosen action applies to that row.
     */
    override fun onActionClick(position: Int, headerActionView: ImageView) {
        val popupMenu = PopupMenu(this, headerActionView)
        popupMenu.menuInflater.inflate(R.menu.menu_ubah_hapus, popupMenu.menu)
        popupMenu.show()
        val menuListener = MenuItemListener(
            this,
            position
        )
        popupMenu.setOnMenuItemClickListener(menuListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate( R.layout.activity_list_bank , null, false)
        val tambahBank = ViewFinder.findDescendantView(view,R.id.btn_add_bank) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_add_bank))
        val toolbarHeader = ToolbarHeader.bind(
            ViewFinder.findDescendantView(view,R.id.header)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.header))
        )
        val emptyLayout = ViewFinder.findDescendantView(view,R.id.ll_empty) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_empty))
        val recyclerView = ViewFinder.findDescendantView(view,R.id.rvListBank) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rvListBank))
        // ListScreen takes these views in this order. The container and recyclerView used below
        // are the two views toggled for the empty state.
        bind = ListScreen(
            view as LinearLayout,
            tambahBank,
            toolbarHeader,
            emptyLayout,
            recyclerView
        )
        setContentView(bind.root)
        bind.header.backIcon.setOnClickListener(ScreenClickListener(this))
        bind.header.titleText.text = getString(R.string.list_bank)
        bind.button.setOnClickListener(ClickActionListener(this))
        // The adapter is given listBank while it is still empty; rows appear later only through
        // addAll followed by notifyDataSetChanged.
        adapterList = BankSetupAdapter(listBank)
        adapterList.listener = this
        bind.recyclerView.adapter = adapterList

        // Stored data lives under "bankDataRekapKey" in the "LantavikPreference" file. A missing
        // key reads as "" and goes straight to the empty-state branch.
        val preference = this@AkunBankActivity
            .getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
        val listBankPreferences = preference?.getString("bankDataRekapKey", "") ?: ""
        val isListBankPreferencesNonEmpty = listBankPreferences.isNotEmpty()

        if(isListBankPreferencesNonEmpty){
            val preferences = this@AkunBankActivity
                .getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
            // The stored string is compressed, so it passes through Loader.decompressString before
            // Gson parses it as a JSON array of BankAccount.
            val listBankPref = Loader.decompressString(
                preferences?.getString("bankDataRekapKey", "")
            )
            val listBankJson = Gson().fromJson(
                listBankPref,
                Array<BankAccount>::class.java
            )
            // This local list shadows the field, which is why the field is reached through
            // this.listBank below.
            val listBank = listBankJson.toMutableList()
            // A stored but empty array such as "[]" also shows the empty layout.
            if(listBank.isEmpty()){
                bind.container.visibility = View.VISIBLE
                bind.recyclerView.visibility = View.GONE
            }
            else{
                bind.container.visibility = View.GONE
                bind.recyclerView.visibility = View.VISIBLE
                // Appends to the field rather than replacing it, then tells the adapter to redraw
                // every row.
                this.listBank.addAll(listBank)
                adapterList.notifyDataSetChanged()
            }
        }
        else{
            bind.recyclerView.visibility = View.GONE
            bind.container.visibility = View.VISIBLE
        }
    }

    /**
     * Copies bankNumber as text via toString under the clip label "text", then confirms with a
     * long toast.
     */
    override fun onCopyClick(position: Int) {
        val data = listBank[position].bankNumber.toString()
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("text", data)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this,getString(R.string.success_copied),Toast.LENGTH_LONG).show()
    }

    /**
     * Builds a plain-text ACTION_SEND intent and opens it through a system chooser titled from
     * share_via.
     */
    override fun onShareClick(position: Int) {
        val data = listBank[position]
        val shareIntent = Intent().setAction(Intent.ACTION_SEND)
        // The calling package goes under both the ShareCompat key and the older support-library
        // key string, so a receiver reading either one finds it.
        shareIntent.putExtra(
            ShareCompat.EXTRA_CALLING_PACKAGE,
            packageName
        )
        shareIntent.putExtra(
            "android.support.v4.app.EXTRA_CALLING_PACKAGE",
            packageName
        )
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        // Walk the wrapped contexts to find the calling activity
        var context: Context = this@AkunBankActivity
        var activity: Activity? = null
        // This activity is itself an Activity, so the loop stops on its first pass. It would only
        // descend through baseContext for a wrapper that is not an Activity.
        while (context is ContextWrapper) {
            if (context is Activity) {
                activity = context
                break
            }
            context = context.baseContext
        }
        if (activity != null) {
            val callingActivity = activity.componentName
            shareIntent.putExtra(ShareCompat.EXTRA_CALLING_ACTIVITY, callingActivity)
            shareIntent.putExtra(
                "android.support.v4.app.EXTRA_CALLING_ACTIVITY", callingActivity
            )
        }
        shareIntent.setType("text/plain")
        val chooserTitle = getString(R.string.share_via)
        // The text has three lines: bank name, "a/n " followed by the account holder, and the
        // account number. For example, "Bank A", holder "X" and number 123 give "Bank A\na/n
        // X\n123".
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            "${data.bankName}\na/n ${data.bankAccountName}\n${data.bankNumber}" as CharSequence
        )
        shareIntent.setAction(Intent.ACTION_SEND)
        // Removes any stream extra, clip data and read-URI permission flag, so the chooser passes
        // only text and grants no URI access.
        shareIntent.removeExtra(Intent.EXTRA_STREAM)
        shareIntent.clipData = null
        shareIntent.flags = shareIntent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv()
        startActivity(Intent.createChooser(shareIntent, chooserTitle))
    }
}
