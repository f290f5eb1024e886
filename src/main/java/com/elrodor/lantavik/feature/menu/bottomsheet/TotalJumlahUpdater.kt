package com.elrodor.lantavik.feature.menu.bottomsheet

import android.widget.TextView
import app.db.entity.TotalRecap
import app.lantavik.util.TextFormatter
import app.tasks.ActionRunnable

/**
 * Shows one wallet's income, spending and balance in its row, then adds them to the sheet's
 * totals.
 */
class TotalJumlahUpdater(
    private val tvIn: TextView,
    private val total: TotalRecap,
    private val tvOut: TextView,
    private val tvSelisih: TextView,
    private val wallet: BottomSheetListWallet
) : Runnable {
    override fun run() {
        tvIn.text = TextFormatter.formatRupiah(total.totalIn)
        tvOut.text = TextFormatter.formatRupiah(total.totalOut)
        tvSelisih.text = TextFormatter.formatRupiah(total.totalIn - total.totalOut)
        ActionRunnable(wallet, total).run()
    }
}
