/*
 * Removes one wallet along with the sales rows stored under its id, and marks the sheet with
 * walletDeleted. It then closes the confirmation dialog and the sheet itself.
 */
package com.elrodor.lantavik.feature.menu.bottomsheet

import com.elrodor.lantavik.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.db.entity.WalletItem
import app.lantavik.util.WalletPreferences
import app.tasks.MessageUiAction

class DeleteWalletBlock(
    private val wallet: BottomSheetListWallet,
    private val data: WalletItem,
    private val dialogBck: BottomSheetDialog
) {

    suspend fun run() {
        wallet.db.incomeDao().deleteSetting(data)
        wallet.db.salesDao().deleteTasksByStatus(data.id)
        // When the saved current wallet is the one removed, the preference falls back to id 1 and
        // the main wallet name.
        if (WalletPreferences.getWalletId(wallet.requireContext()) == data.id) {
            WalletPreferences.setWalletId(wallet.requireContext(), 1)
            WalletPreferences.setWalletName(wallet.requireContext(), wallet.getString(R.string.main_wallet))
        }
        wallet.walletDeleted = true
        dialogBck.dismiss()
        wallet.dialog?.dismiss()
        // The message runs on the UI thread, and only while the fragment is still attached.
        if (wallet.isAdded)
            wallet.activity?.runOnUiThread(MessageUiAction(wallet))
    }

}
