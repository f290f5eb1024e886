package com.elrodor.lantavik.feature.menu.rencana

import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.binding.TransferDataEndToEnd
import app.listeners.MultiActionClickListener
import com.elrodor.lantavik.R

/**
 * After a scan (ActivityScanQr leaves the text in the pref dataQr), shows the transfer dialog;
 * its button imports the scanned items into the open plan.
 */
class TransferResultCallback(private val activity: ActivityListRencanaPengeluaran) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val dataQr = activity.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
            .getString("dataQr", "") ?: ""
        val dialog = Dialog(activity, R.style.DialogStyle)
        val bindTransfer = TransferDataEndToEnd.inflate(activity.layoutInflater)
        bindTransfer.inputButton.setOnClickListener(MultiActionClickListener(dataQr, activity, bindTransfer, dialog))
        dialog.setContentView(bindTransfer.root)
        dialog.show()
    }
}
