package com.elrodor.lantavik.feature.menu.toko

import android.widget.ArrayAdapter
import app.binding.ChooseWalletBinding
import app.binding.ChooseWalletItemBinding
import app.click.MultiActionClickListener
import app.db.entity.HistoryStock
import app.db.entity.WalletItem
import app.sales.ui.SalesClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Both queries run in the caller's coroutine context; only the result is posted to the UI thread.
 */
suspend fun loadNotesAndSettings(
    activitySalesHistoryStock: ActivitySalesHistoryStock,
    itemHistory: HistoryStock
) {
    val listAllNotes = activitySalesHistoryStock.db.productDao().getAllNotes()
    val listSettings = activitySalesHistoryStock.db.incomeDao().getAllSettings()
    activitySalesHistoryStock.runOnUiThread {
        showChooseWalletSheet(
            activitySalesHistoryStock,
            itemHistory,
            listSettings
        )
    }
}

/**
 * The add-to-recap sheet: the income-category spinner (the activity's categories) and one row per
 * wallet; tapping a wallet adds the sale's profit to it (SalesClickListener mode 0).
 */
fun showChooseWalletSheet(
    activity: ActivitySalesHistoryStock,
    itemHistory: HistoryStock,
    wallets: List<WalletItem>
) {
    val dialog = BottomSheetDialog(activity)
    val binding = ChooseWalletBinding.inflate(activity.layoutInflater)
    // Kept on the activity, so onResume refreshes the spinner after a category is added.
    activity.categoryAdapter =
        ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, activity.categories)
    binding.categorySpinner.adapter = activity.categoryAdapter
    binding.addCategoryButton.setOnClickListener(MultiActionClickListener(activity))
    wallets.forEach {
        val walletBinding = ChooseWalletItemBinding.inflate(activity.layoutInflater)
        walletBinding.walletNameText.text = it.name
        walletBinding.rootView.setOnClickListener(SalesClickListener(binding, activity, it, dialog, itemHistory))
        binding.walletListLayout.addView(walletBinding.rootView)
    }
    dialog.setContentView(binding.rootView)
    dialog.show()
}
