/*
 * Shows a web page inside the app. The activity inflates a layout that holds a toolbar header and
 * a WebView, then loads the title and URL passed in its intent extras. Every way back out of the
 * page goes through a confirmation sheet.
 */
package com.elrodor.lantavik.utils

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.ToolbarHeader
import app.binding.WebViewBinding
import app.util.ViewFinder
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity

class WebViewActivity : BaseActivity() {

    lateinit var binding: WebViewBinding

    companion object{
        const val NO_FLAG = 0
    }

    /**
     * Both the system back press and the header's back icon land here. Instead of closing, this
     * opens a sheet with the exit message, and only a tap on that sheet's positive action runs the
     * default back handling. If that view is not a TextView, no listener is attached.
     */
    override fun onBackPressed() {
        val backMessage = getString(R.string.exit_from_this_page)
        val bottomSheet = showBottomSheet(backMessage)
        val positiveAction = bottomSheet.findViewById<View>(R.id.action_positive)
        (positiveAction as? TextView)?.setOnClickListener { super.onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_webview, null, false)
        // missingId holds the ID of the view being looked up. It starts as the header and becomes
        // the WebView ID once the header is found, so the exception at the end names the first
        // required view absent from the layout.
        var missingId = R.id.header
        val header = ViewFinder.findChildViewById<View>(root, R.id.header)
        if (header != null) {
            val included = ToolbarHeader.bind(header)
            val webView = ViewFinder.findChildViewById<WebView>(root, R.id.wv_show)
            if (webView != null) {
                // The layout's root view must be a LinearLayout, or this cast throws
                // ClassCastException.
                binding = WebViewBinding(root as LinearLayout, included, webView)

                setContentView(binding.rootView)

                val pageTitle = intent.getStringExtra("titlePage")
                // A missing URL extra becomes an empty string instead of null. A missing title
                // leaves the header text null.
                val url = intent.getStringExtra("urlWeb") ?: ""

                binding.included.titleText.text = pageTitle

                binding.included.backIcon.setOnClickListener { onBackPressed() }

                // Enable JavaScript
                binding.webView.settings.javaScriptEnabled = true
                binding.webView.loadUrl(url)
                // Returning here skips the throw below, which is reached only when a required view
                // is missing.
                return
            }
            missingId = R.id.wv_show
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }
}
