package app.tasks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu

import app.db.entity.HutangItem
import app.listeners.ConfirmClickListener
import com.elrodor.lantavik.MainActivity
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.menu.FragmentListHutang
import com.elrodor.lantavik.feature.menu.FragmentSetting
import com.google.gson.Gson
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem

/**
 * Menu clicks of two screens: kind 0 is FragmentSetting's language PowerMenu, kind 1 the PopupMenu
 * of one debt row in FragmentListHutang. Each callback casts `target` for its own kind.
 */
class PopupItemClickListener : OnMenuItemClickListener<PowerMenuItem>, PopupMenu.OnMenuItemClickListener {
    val kind: Int
    val target: Any
    val data: Any

    constructor(menu: PowerMenu, fragment: FragmentSetting) {
        kind = 0
        target = fragment
        data = menu
    }

    constructor(fragment: FragmentListHutang, item: HutangItem) {
        kind = 1
        target = fragment
        data = item
    }

    /**
     * Position 0 stores "en" and position 1 stores "in", then the app restarts at MainActivity
     * with the task cleared. Any other position only closes the menu.
     */
    override fun onItemClick(position: Int, item: PowerMenuItem?) {
        val fragment = target as FragmentSetting
        (data as PowerMenu).dismiss()
        val language = when (position) {
            0 -> "en"
            1 -> "in"
            else -> return
        }
        fragment.requireContext().getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
            .edit().putString("lantavik.language", language).apply()
        fragment.startActivityWithFlags(Intent(fragment.requireContext(), MainActivity::class.java), false, true)
    }

    /**
     * Edit opens the debt sheet with the item as JSON; settle and delete ask first and hand the
     * confirmation to ConfirmClickListener (kind 0 settles, 1 deletes); collect opens a WhatsApp
     * chat with the debtor's number.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as FragmentListHutang
        val debt = data as HutangItem
        when (item.itemId) {
            R.id.menu_item_ubah -> fragment.showAddDebtDialog(Gson().toJson(debt))
            R.id.menu_item_lunaskan, R.id.menu_item_hapus -> {
                val dialog = fragment.showMessageSheet("${item.title}?")
                val positive = dialog.findViewById<View>(R.id.action_positive) as? TextView
                positive?.setOnClickListener(
                    ConfirmClickListener(dialog, fragment, debt, if (item.itemId == R.id.menu_item_lunaskan) 0 else 1)
                )
            }
            R.id.menu_item_tagih -> fragment.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + (debt.phoneNumber ?: "")))
            )
        }
        return true
    }
}
