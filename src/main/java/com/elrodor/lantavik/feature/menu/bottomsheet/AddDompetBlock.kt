/*
 * Creates a wallet row named by the entered title, with zero balance and zero totals. It then
 * closes the add dialog and reloads every stored wallet into the sheet's list.
 */
package com.elrodor.lantavik.feature.menu.bottomsheet

import com.google.android.material.bottomsheet.BottomSheetDialog
import app.db.entity.WalletItem

class AddDompetBlock(
    private val title: String,
    private val wallet: BottomSheetListWallet,
    private val dialogAdd: BottomSheetDialog
) {
    suspend fun run() {
        val walletItem = WalletItem(
            id = 0,
            name = title,
            balance = 0.0,
            totalIn = 0.0,
            totalOut = 0.0
        )
        wallet.db.incomeDao().insertSetting(walletItem)
        dialogAdd.dismiss()
        wallet.updateList(wallet.db.incomeDao().getAllSettings())
    }
}
