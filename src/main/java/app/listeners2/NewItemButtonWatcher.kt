/*
 * Toggles the add-item button as the watched text changes: any text makes it visible, and an empty
 * field hides it with GONE. Only afterTextChanged acts.
 */
package app.listeners2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.binding.ActivityListRencanaBinding

class NewItemButtonWatcher(
    val binding: ActivityListRencanaBinding
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        with(binding) {
            btnTambahItem.visibility = when {
                s.toString().isNotEmpty() -> View.VISIBLE
                else -> View.GONE
            }
        }
    }
}
