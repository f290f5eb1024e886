/*
 * Saves the text typed in the popup as the wallet's new name, then closes the rename dialog. It
 * reloads every wallet into the sheet, which recomputes the header totals from zero.
 */
package com.elrodor.lantavik.feature.menu.bottomsheet

import app.binding.PopupSetUangPembayaranBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.db.entity.WalletItem

class RenameWalletBlock(
    private val data: WalletItem,
    private val binding: PopupSetUangPembayaranBinding,
    private val wallet: BottomSheetListWallet,
    private val dialogRename: BottomSheetDialog
) {
    suspend fun run() {
        data.name = binding.etValue.text.toString()
        wallet.db.incomeDao().updateSetting(data)
        dialogRename.dismiss()
        wallet.updateList(wallet.db.incomeDao().getAllSettings())
    }
}
