/*
 * Debounces search input: each edit cancels the pending update, stores the full text as the
 * current query, then reposts the update 600 ms later. When the update finally runs, it sees only
 * the latest query.
 */
package app.listeners2

import android.text.Editable
import android.text.TextWatcher
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran

class SearchQueryWatcher(val activity: ActivityListRencanaPengeluaran) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        activity.mainHandler.removeCallbacks(activity.updateRunnable)
        activity.currentQuery = s.toString()
        activity.mainHandler.postDelayed(activity.updateRunnable, 600)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
