/*
 * Declares an activity whose only override passes the saved and persistent bundles on to the base
 * class onCreate.
 */
package com.elrodor.lantavik.feature.menu.toko

import android.os.Bundle
import android.os.PersistableBundle
import com.elrodor.lantavik.feature.base.BaseActivity

class ActivityListInvoice : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }
}
