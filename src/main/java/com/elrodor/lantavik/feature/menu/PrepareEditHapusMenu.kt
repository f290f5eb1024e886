/*
 * Loads the wallet settings from the database, then on the UI thread shows the wallet chooser
 * popup for the given recap.
 */
package com.elrodor.lantavik.feature.menu

import app.db.entity.Recap

suspend fun prepareEditHapusMenu(rekap: FragmentRekap, item: Recap) {
    val allNotes = rekap.database.productDao().getAllNotes()
    val walletSettings = rekap.database.incomeDao().getAllSettings()

    rekap.activity?.runOnUiThread {
        rekap.showPopupChooseWallet(item, walletSettings)
    }
}
