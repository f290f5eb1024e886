/*
 * Runs inside getTotalJumlah's IO coroutine. It queries one wallet's in and out totals and posts
 * them to that wallet's row views, then stores the totals and the balance on the wallet at the
 * given index and saves it.
 */
package com.elrodor.lantavik.feature.menu.bottomsheet

import android.widget.TextView

class GetTotalJumlahBlock(
    private val wallet: BottomSheetListWallet,
    private val idWallet: Int,
    private val index: Int,
    private val tvIn: TextView,
    private val tvOut: TextView,
    private val tvSelisih: TextView
) {
    suspend fun run() {
        val totalIn = wallet.db.salesDao().getTaskSummaryById(idWallet, 0, arrayListOf())
        wallet.activity?.runOnUiThread(
            TotalJumlahUpdater(
                tvIn, totalIn, tvOut, tvSelisih, wallet
            )
        )
        // Balance is money in minus money out. For example, 500.0 in and 120.0 out give 380.0.
        val totalPengeluaran = totalIn.totalIn - totalIn.totalOut
        val getIn = wallet.listWallet[index]
        getIn.balance = totalPengeluaran
        getIn.totalIn = totalIn.totalIn
        getIn.totalOut = totalIn.totalOut
        wallet.listWallet[index] = getIn
        wallet.db.incomeDao().updateSetting(getIn)
    }
}
