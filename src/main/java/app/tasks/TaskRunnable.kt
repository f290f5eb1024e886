/*
 * A Runnable carrying one of many small UI or player jobs, selected by the `kind` a constructor
 * overload fixes from the types of `target` and `payload`. run casts both back to the concrete
 * types its branch expects, so `kind`, `target` and `payload` must stay in step. Several branches
 * only notify adapters and use the payload for an empty check, so the backing data must already be
 * updated before run. The two YouTubePlayerBridge overloads share a target type and are told apart
 * only by a String or PlayerError payload.
 */
package app.tasks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.elrodor.lantavik.IntroActivity
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.menu.FragmentRekap
import com.elrodor.lantavik.feature.menu.FragmentRencana
import com.elrodor.lantavik.feature.menu.FragmentSetting
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem
import com.elrodor.lantavik.feature.menu.bottomsheet.SearchStockFragmentDialog
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity
import com.elrodor.lantavik.utils.ActivityScanQr
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.skydoves.powermenu.AbstractPowerMenu

import androidx.room.RoomDatabase
import app.binding.ActivityListRencanaBinding
import app.binding.TwoInputBinding
import app.click.ShowcaseFragment
import app.format.formatCurrency
import app.lantavik.util.TextFormatter

import java.util.Collections

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class TaskRunnable : Runnable {
    /**
     * Values 1–16 come from the constructors; 16 has no case of its own and is handled by the else
     * branch.
     */
    val kind: Int
    val target: Any?
    val payload: Any?

    override fun run() {
        when (kind) {
            0 -> {
                // Passes the SQL string with an empty bind-argument list to the query callback.
                val database = target as RoomDatabase.QueryCallback
                val sql = payload as String
                database.onQuery(sql, Collections.emptyList())
            }
            1 -> {
                val act = target as IntroActivity
                val txt = payload as String
                act.run {
                    val tvDesc = view.tvDesc
                    // The bar shows until the first character replaces it after the first delay.
                    tvDesc.text = "|"
                    // The coroutine runs in the activity's lifecycleScope, which cancels it when
                    // the activity is destroyed, so the typing stops with it.
                    lifecycleScope.launch {
                        // Each step shows one more character: for "Hi", "H" appears after 70 ms
                        // and "Hi" after 140 ms, so the text takes 70 ms per character.
                        txt.forEachIndexed { index, _ ->
                            kotlinx.coroutines.delay(70L)
                            tvDesc.text = txt.substring(0, index + 1)
                        }
                    }
                }
            }
            2 -> {
                val it = target as ShowcaseFragment
                val txt = payload as String
                Toast.makeText(
                    it.requireContext(),
                    txt,
                    Toast.LENGTH_LONG
                ).show()
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val list = payload as List<Nothing>
                val fr = target as FragmentRekap
                fr.run {
                    // Both category lists are cleared and refilled from the same payload so they
                    // stay equal; getDbList runs after the replacement and adapterCategory is
                    // notified last.
                    categories.clear()
                    categories.addAll(list)
                    viewAdapter.categories.clear()
                    viewAdapter.categories.addAll(list)
                    getDbList()
                    adapterCategory.notifyDataSetChanged()
                }
            }
            4 -> {
                val list = payload as List<*>
                val it = target as FragmentRencana
                it.run {
                    // Opposite visibilities: an empty list shows the placeholder and hides the
                    // list heading, and any element reverses that.
                    bind.llEmptyRencana.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                    bind.tvRencanaList.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
                    viewAdapterRencana.notifyDataSetChanged()
                }
            }
            5 -> {
                val it = target as FragmentSetting
                val msg = payload as String
                // Writes the backup progress message into the setting screen's label.
                it.bind.tvBeckupProgress.text = msg
            }
            6 -> {
                val adt = target as ArrayAdapter<*>
                val it = payload as ActivityAddLantavikItem
                // The adapter is notified before the selection so the spinner reflects the new
                // categories when a position is chosen.
                adt.notifyDataSetChanged()
                it.run {
                    // preselect the category of the item being edited
                    if (editedLantavik != null) {
                        val ctg = categoryList.find { nxt ->
                            nxt.id == editedLantavik?.category
                        }
                        // Spinner positions are one ahead of `categoryList`. If the category is not
                        // found, indexOf gives -1 and the spinner selects position 0. When both
                        // edited items are set, this selection is overwritten below.
                        getBinding().spinnerKategori.setSelection(categoryList.indexOf(ctg) + 1)
                    }
                    if (editedCatatan != null) {
                        val ctg = categoryList.find { nxt ->
                            nxt.id == editedCatatan?.category
                        }
                        getBinding().spinnerKategori.setSelection(categoryList.indexOf(ctg) + 1)
                    }
                }
            }
            7 -> {
                val it = target as SearchStockFragmentDialog
                val list = payload as List<*>
                // The adapter is refreshed whatever the list holds; only the empty placeholder
                // depends on the payload's size.
                it.viewAdapterChoose.notifyDataSetChanged()
                it.bind.listLayout.llEmpty.apply {
                    visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }
            }
            8 -> {
                val it = target as ActivityListRencanaCatatanEditable
                val binding = payload as ActivityListRencanaBinding
                it.viewAdapter.notifyDataSetChanged()
                // After the note list is refreshed, the input is cleared, refreshNote receives 0
                // and the keyboard is hidden.
                binding.itemInput.setText("")
                it.refreshNote(0)
                val view = it.bind.root
                val imm =
                    it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Uses the root view's window token with flags 0, meaning no extra hide
                // conditions.
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
            9 -> {
                val it = target as ActivityListRencanaPengeluaran
                val dbl = payload as Ref.DoubleRef
                // The difference total goes to one label, and the second label embeds
                // totalPlanned, formatted the same way, in the explanation string.
                val format = dbl.element.formatCurrency(false, 1)
                it.bind.tvTotalSelisih.text = format
                it.bind.tvTotalAcuanSelisih.text =
                    it.getString(R.string.explain_diference_total, it.totalPlanned.formatCurrency(false, 1))
            }
            10 -> {
                val txt = payload as String
                val it = target as TwoInputBinding
                it.twoInputEtSecond.setText(txt)
                // Places the cursor after the last character, so "12" gives setSelection(2).
                it.twoInputEtSecond.setSelection(txt.length)
            }
            11 -> {
                val it = target as KalkulatorBelanjaActivity
                val total = payload as Ref.DoubleRef
                // Shows the Rupiah total, reveals the summary row and refreshes the selected-items
                // list.
                it.bind.tvTotalBelanja.text =
                    TextFormatter.formatRupiah(total.element)
                it.bind.llRekapTotal.visibility = View.VISIBLE
                it.viewAdapterSelected.notifyDataSetChanged()
            }
            12 -> {
                val message = payload as Exception
                // If the exception has no message, the string template prints "null" in the toast.
                Toast.makeText(
                    target as ActivityScanQr,
                    "Camera initialization error: ${message.message}",
                    Toast.LENGTH_LONG
                ).show()
            }
            13 -> {
                val bridge = target as YouTubePlayerBridge.YouTubePlayerBridgeCallbacks
                val videoId = payload as String
                // Every registered listener receives the same video id together with the bridge's
                // player instance.
                for (youTubePlayerListener in bridge.getListeners()) {
                    youTubePlayerListener.onVideoId(bridge.getInstance(), videoId)
                }
            }
            14 -> {
                val bridge = target as YouTubePlayerBridge.YouTubePlayerBridgeCallbacks
                val playerError = payload as PlayerError
                // Every registered listener receives the same error together with the bridge's
                // player instance.
                for (youTubePlayerListener in bridge.getListeners()) {
                    youTubePlayerListener.onError(bridge.getInstance(), playerError)
                }
            }
            15 -> {
                val rate = payload as PlaybackRate
                // Maps the enum to the numeric rate, and any other constant falls back to 1.0f;
                // for example RATE_1_5 produces "javascript:setPlaybackRate(1.5)".
                val playbackRate = when (rate) {
                    PlaybackRate.RATE_0_25 -> 0.25f
                    PlaybackRate.RATE_0_5 -> 0.5f
                    PlaybackRate.RATE_1 -> 1.0f
                    PlaybackRate.RATE_1_5 -> 1.5f
                    PlaybackRate.RATE_2 -> 2.0f
                    else -> 1.0f
                }
                (target as WebView).loadUrl("javascript:setPlaybackRate($playbackRate)")
            }
            else -> {
                // Reached by kind 16 from the power-menu constructor; any other unmatched kind
                // would fail this cast.
                val it = target as AbstractPowerMenu<*, *>
                val arg = payload as View
                // Centres the popup over the anchor view (the library's public showAsAnchorCenter,
                // which measures the content when it is not laid out yet).
                it.showAsAnchorCenter(arg)
            }
        }
    }

    /**
     * Private so that each `kind` is set only through the typed overloads, which keep the cast
     * types in run consistent.
     */
    private constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    constructor(target: WebView, payload: PlaybackRate) : this(15, target, payload)

    constructor(target: ArrayAdapter<*>, payload: ActivityAddLantavikItem) : this(6, target, payload)

    constructor(target: IntroActivity, payload: String) : this(1, target, payload)

    constructor(target: FragmentRekap, payload: List<*>?) : this(3, target, payload)

    constructor(target: FragmentRencana, payload: List<*>) : this(4, target, payload)

    constructor(target: FragmentSetting, payload: String?) : this(5, target, payload)

    constructor(target: SearchStockFragmentDialog, payload: List<*>) : this(7, target, payload)

    constructor(target: ActivityListRencanaCatatanEditable, payload: ActivityListRencanaBinding) : this(
        8,
        target,
        payload
    )

    constructor(target: ActivityListRencanaPengeluaran, payload: Ref.DoubleRef) : this(9, target, payload)

    constructor(target: KalkulatorBelanjaActivity, payload: Ref.DoubleRef?) : this(11, target, payload)

    constructor(target: ActivityScanQr, payload: Exception?) : this(12, target, payload)

    /**
     * Kind 16 has no case in run and is handled by the else branch.
     */
    constructor(target: AbstractPowerMenu<*, *>, payload: View) : this(16, target, payload)

    constructor(target: TwoInputBinding, payload: String) : this(10, target, payload)

    constructor(target: ShowcaseFragment, payload: String?) : this(2, target, payload)

    /**
     * Shares its target type with the next overload; a PlayerError payload selects kind 14 and a
     * String payload kind 13.
     */
    constructor(target: YouTubePlayerBridge.YouTubePlayerBridgeCallbacks, payload: PlayerError) : this(14, target, payload)

    constructor(target: YouTubePlayerBridge.YouTubePlayerBridgeCallbacks, payload: String) : this(13, target, payload)


}
