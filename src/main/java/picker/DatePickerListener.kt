package picker

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.elrodor.lantavik.feature.menu.bottomsheet.AddDebtBottomDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The debt's due date: the picked day becomes the dialog's selectedDate and is shown on its date
 * label as "dd MMMM yyyy", the format the dialog uses for a stored due date.
 */
class DatePickerListener(private val dialog: AddDebtBottomDialog) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, dayOfMonth)
        dialog.selectedDate = calendar.time
        dialog.bind.labelText.text = SimpleDateFormat("dd MMMM yyyy", Locale("id", "ID")).format(calendar.time)
    }
}
