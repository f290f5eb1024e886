/*
 * Reloads the sales recap when a tab is selected. Tab 0 fetches all data, and tabs 1 to 3 fetch a
 * range using "7D", "TM" or "30D". Other positions, a null tab and reselection do nothing.
 */
package app.sales.ui

import com.elrodor.lantavik.feature.menu.toko.ActivitySalesRecap
import com.google.android.material.tabs.TabLayout

class SalesRecapTabListener(val recap: ActivitySalesRecap) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        when (tab?.position) {
            0 -> recap.fetchAllData()
            1 -> ActivitySalesRecap.fetchDataBetween(recap, "7D")
            2 -> ActivitySalesRecap.fetchDataBetween(recap, "TM")
            3 -> ActivitySalesRecap.fetchDataBetween(recap, "30D")
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
    override fun onTabUnselected(tab: TabLayout.Tab?) {}

}
