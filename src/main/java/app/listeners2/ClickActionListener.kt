/*
 * Handles two clicks, chosen by the action code: 0 renames the list, and any other value clears
 * the search box and closes the keyboard. The new title appears on screen at once, while
 * UpdateTitleAction runs in an IO coroutine, so the click does not wait for it.
 */
package app.listeners2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.binding.RencanaPengeluaranBinding
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran
import com.elrodor.lantavik.feature.menu.rencana.UpdateTitleAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClickActionListener(
    val binding: RencanaPengeluaranBinding,
    val activity: ActivityListRencanaPengeluaran,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(binding) {
            when (action) {
                0 -> {
                    // The text is read before the coroutine starts, so the stored title matches
                    // the shown one even if the field changes later.
                    val inputText = etNamaCatatan.text.toString()
                    activity.bind.header
                        .run {
                            titleText.text = inputText
                            CoroutineScope(Dispatchers.IO).launch {
                                UpdateTitleAction(
                                    activity,
                                    inputText
                                )()
                            }
                        }
                    // The rename card is hidden right after the launch, without waiting for the
                    // update to finish.
                    cvUbahJudul.visibility = View.GONE
                }
                else -> {
                    etSearchItem.setText("")
                    val inputManager = with(etSearchItem) {
                        activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE
                        ) as InputMethodManager
                    }
                    // Flag 0 adds no extra hide conditions; the token comes from the search
                    // field's window.
                    inputManager.hideSoftInputFromWindow(
                        etSearchItem.windowToken,
                        0
                    )
                }
            }
        }
    }
}
