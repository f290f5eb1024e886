/*
 * Bundles one follow-up UI step per screen into a single Runnable. Each constructor records a
 * fixed action code from 0 to 7 together with the screen or binding it was given, and run()
 * switches on that code and casts the stored target back to the matching type. The code and target
 * are set together and never change, so a runnable always acts on the object it was built with.
 * The steps reset a label, hide views, refresh adapters, clear inputs, reload lists or start a
 * background save.
 */
package app.listeners

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.menu.FragmentRekap
import com.elrodor.lantavik.feature.menu.beckup.BeckupPageActivity
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran
import com.elrodor.lantavik.feature.menu.toko.ActivitySalesHistoryStock
import com.elrodor.lantavik.utils.GetListContactActivity
import app.binding.TwoInputBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ActionRunnable : Runnable {
    /**
     * Selects the branch in run(). Only the constructors set it, each with its own value, so the
     * cast in each branch matches the type of the stored target.
     */
    val action: Int
    val target: Any

    constructor(activity: FragmentRekap) {
        action = 0; target = activity
    }
    constructor(activity: BeckupPageActivity) {
        action = 1; target = activity
    }
    constructor(activity: ActivityAddLantavikItem) {
        action = 2; target = activity
    }
    constructor(activity: ActivityListRencanaCatatanEditable) {
        action = 3; target = activity
    }
    constructor(activity: ActivityListRencanaPengeluaran) {
        action = 4; target = activity
    }
    constructor(activity: TwoInputBinding) {
        action = 5; target = activity
    }
    constructor(activity: ActivitySalesHistoryStock) {
        action = 6; target = activity
    }
    constructor(activity: GetListContactActivity) {
        action = 7; target = activity
    }

    override fun run() {
        when (action) {
            0 -> {
                val activity = target as FragmentRekap
                activity.bind.tvFilterName.text = activity.context?.getString(R.string.financial_recap)
            }
            1 -> {
                val activity = target as BeckupPageActivity
                activity.bind.progressBar.visibility = View.GONE
                // Dividing by 1000 and multiplying back drops the milliseconds: 12345 ms becomes
                // 12 s and then 12000 ms.
                val timestamp = System.currentTimeMillis() / 1000
                val date = Date((timestamp * 1000))
                val formatter = SimpleDateFormat("dd/MM/yyy HH:mm", Locale.ENGLISH)
                val dateFormatted = formatter.format(date)
                activity.bind.messageText.text = activity.getString(R.string.last_beckup_at, dateFormatted)

                // The same formatted text shown in messageText is stored under the key held in
                // activity.dateBeckup, so the saved value matches the label.
                val aPref = activity.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
                val mEditor = aPref?.edit()
                mEditor?.putString(activity.dateBeckup, dateFormatted)?.apply()
            }
            2 -> {
                val activity = target as ActivityAddLantavikItem
                // savePlanItem runs on the IO dispatcher in a new scope. That scope is not tied to
                // the activity, so nothing here cancels the save if the screen closes.
                CoroutineScope(Dispatchers.IO).launch { activity.savePlanItem() }
            }
            3 -> {
                val activity = target as ActivityListRencanaCatatanEditable
                val view: View = activity.bind.root
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden before the note field is cleared and the list is reloaded
                // from the database.
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                // The adapter is notified before the input is cleared and refreshNote(0) reloads
                // the notes.
                activity.viewAdapter.notifyDataSetChanged()
                activity.bind.itemInput.setText("")
                activity.refreshNote(0)
            }
            4 -> {
                val activity = target as ActivityListRencanaPengeluaran
                activity.viewAdapter.notifyDataSetChanged()
            }
            5 -> {
                val activity = target as TwoInputBinding
                activity.twoInputEtSecond.setText("")
            }
            6 -> {
                val activity = target as ActivitySalesHistoryStock
                activity.showMessage(activity.getString(R.string.data_removed))
                // The reload keeps whichever view was active: the ranged history when isFiltered
                // is set, otherwise the full history.
                if (activity.isFiltered) {
                    activity.loadHistoryInRange()
                } else {
                    activity.loadAllHistory()
                }
            }
            else -> {
                // Only the GetListContactActivity constructor sets code 7, and that code lands in
                // this else branch, which hides the list container and then refreshes its adapter.
                val activity = target as GetListContactActivity
                activity.bind.listContainer.visibility = View.GONE
                activity.viewAdapter.notifyDataSetChanged()
            }
        }
    }
}
