/*
 * Maps the selected recap tab to a filterMode and reloads the fragment's list, flagging it as a
 * first load. Leaving or reselecting a tab does nothing.
 */
package app.listeners

import com.elrodor.lantavik.feature.menu.FragmentRekap
import com.google.android.material.tabs.TabLayout

class RekapTabListener(val fragment: FragmentRekap) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        fragment.isFirstLoad = true
        // Tab 0 gives mode 6 and tabs 1 to 5 give modes 0 to 4. Any other position keeps the
        // current mode but still reloads.
        when (tab?.position) {
            0 -> fragment.filterMode = 6
            1 -> fragment.filterMode = 0
            2 -> fragment.filterMode = 1
            3 -> fragment.filterMode = 2
            4 -> fragment.filterMode = 3
            5 -> fragment.filterMode = 4
        }

        fragment.getDbList()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
