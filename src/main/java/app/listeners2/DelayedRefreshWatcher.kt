/*
 * Debounces text edits: each change cancels the activity's pending refresh runnable and schedules
 * it again 600 ms later. Typing at 0, 200 and 500 ms therefore runs the runnable once, at 1100 ms.
 */
package app.listeners2

import android.text.Editable
import android.text.TextWatcher
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran

class DelayedRefreshWatcher(
    val activity: ActivityListRencanaPengeluaran
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val handler = activity.delayHandler
        handler.removeCallbacks(activity.actionRunnable)
        handler.postDelayed(activity.actionRunnable, 600)
    }
}
