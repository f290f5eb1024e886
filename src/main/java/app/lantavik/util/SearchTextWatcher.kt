/*
 * Debounces a contact search field: text longer than one character cancels the pending search,
 * stores the query and reposts the search 500 ms later, so only a pause in typing runs it. Shorter
 * text cancels any pending search and restores the full contact list in the adapter.
 */
package app.lantavik.util

import android.text.Editable
import android.text.TextWatcher
import com.elrodor.lantavik.utils.GetListContactActivity

class SearchTextWatcher(private val activity: GetListContactActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if (s.toString().length > 1) {
            activity.mainHandler.removeCallbacks(activity.pendingRunnable)
            activity.searchQuery = s.toString()
            activity.mainHandler.postDelayed(activity.pendingRunnable, 500)
        } else {
            activity.mainHandler.removeCallbacks(activity.pendingRunnable)
            activity.visibleContacts.clear()
            activity.visibleContacts.addAll(activity.listContact)
            activity.viewAdapter.notifyDataSetChanged()
        }
    }

}
