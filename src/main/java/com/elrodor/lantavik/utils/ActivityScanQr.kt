/*
 * Full-screen camera scanner that reads a code from the back camera and hands the outcome to other
 * listeners. onCreate inflates the layout, builds the binding, then sets up the CodeScanner with
 * every format, safe autofocus and single-scan mode. Decoded results go to ActivityResultHandler,
 * and scanner errors go to TaskRunnable on the UI thread. A tap on the scanner view goes to
 * ClickActionListener. The preview runs only between onResume and onPause, and onPause releases
 * the camera each time.
 */
package com.elrodor.lantavik.utils

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import app.binding.CodeScannerBinding
import app.listener.ClickActionListener
import app.tasks.TaskRunnable
import com.elrodor.lantavik.R
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode
import app.sales.ui.ActivityResultHandler

class ActivityScanQr : AppCompatActivity() {

    lateinit var codeScanner: CodeScanner
    lateinit var bind: CodeScannerBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the root LinearLayout becomes the content view as it is.
        val view = layoutInflater.inflate(R.layout.activity_scan_qr, null, false)
        // A missing scanner_view or tv_instruction throws at once, with the resource name in the
        // message.
        val scannerView = ViewBindings.findChildViewById<CodeScannerView>(view, R.id.scanner_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.scanner_view))
        val instructionView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_instruction)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_instruction))
        bind = CodeScannerBinding(view as LinearLayout, scannerView, instructionView)
        setContentView(bind.rootView)

        codeScanner = CodeScanner(this, bind.codeScanner).apply {
            camera = CodeScanner.CAMERA_BACK
        }

        codeScanner.setFormats(CodeScanner.ALL_FORMATS)
        codeScanner.setAutoFocusMode(AutoFocusMode.SAFE)
        // In SINGLE mode the scanner stops previewing after one decode, so one result reaches the
        // decode callback for each preview start.
        codeScanner.setScanMode(ScanMode.SINGLE)
        codeScanner.isAutoFocusEnabled = true
        codeScanner.isFlashEnabled = false
        // Callbacks
        codeScanner.setDecodeCallback(ActivityResultHandler(this))
        // The error callback can fire off the UI thread, so the error is posted through
        // runOnUiThread; a Throwable that is not an Exception arrives as null.
        codeScanner.errorCallback = ErrorCallback { runOnUiThread(TaskRunnable(this, it as? Exception)) }

        bind.codeScanner.setOnClickListener(ClickActionListener(this))


    }

    override fun onResume() {
        super.onResume()
        codeScanner.startPreview()
    }
    /**
     * The camera is released before super.onPause, and onResume starts the preview again, so each
     * pause and resume starts a fresh camera session.
     */
    override fun onPause() {
        codeScanner.releaseResources()
        super.onPause()
    }
}
