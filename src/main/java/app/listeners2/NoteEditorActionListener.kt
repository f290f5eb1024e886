/*
 * Handles the keyboard's Done action in the note list. If the item input holds text, the activity
 * adds an item; if it is empty, the keyboard is closed using the root view's window token. Done
 * returns true, so the default Done handling is skipped; every other action returns false and is
 * left to that default handling.
 */
package app.listeners2

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.binding.ActivityListRencanaBinding
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable

class NoteEditorActionListener(
    val binding: ActivityListRencanaBinding,
    val activity: ActivityListRencanaCatatanEditable
) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ) = when {
        actionId == EditorInfo.IME_ACTION_DONE -> {
            when {
                !binding.itemInput.text.isNullOrEmpty() ->
                    activity.addEmptyItem()
                else -> {
                    val view = activity.bind.root
                    with(activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
                        hideSoftInputFromWindow(
                            view.windowToken,
                            0
                        )
                    }
                }
            }

            true
        }
        else -> false
    }
}
