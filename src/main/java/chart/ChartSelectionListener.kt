/*
 * Updates the wallet sheet's header and the pie's centre text as slices are picked. The totals of
 * all wallets arrive as Ref.DoubleRef holders. So onNothingSelected shows whatever values they
 * hold when it runs, not the values they held at construction.
 */
package chart

import app.binding.WalletSheetBinding
import app.db.entity.WalletItem
import app.lantavik.util.TextFormatter
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.menu.bottomsheet.BottomSheetListWallet
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlin.jvm.internal.Ref

/**
 * Wallet balance pie: a selected slice shows that wallet's totals in the sheet header, no
 * selection shows the totals of all wallets again.
 */
class ChartSelectionListener(
    val binding: WalletSheetBinding,
    val chart: PieChart,
    val totalIn: Ref.DoubleRef,
    val totalOut: Ref.DoubleRef,
    val sheet: BottomSheetListWallet,
    val balance: Ref.DoubleRef
) : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // Each slice must be a PieEntry carrying its WalletItem as data; any other entry, or none,
        // makes the cast throw.
        val wallet = (e as PieEntry).data as WalletItem
        // The wallet named "Lantavik Utama" is shown by the main_wallet string resource instead of
        // its stored name.
        chart.setCenterText(if (wallet.name == "Lantavik Utama") sheet.getString(R.string.main_wallet) else wallet.name)
        binding.tvTotalIn.text = TextFormatter.formatRupiah(wallet.totalIn)
        binding.tvTotalOut.text = TextFormatter.formatRupiah(wallet.totalOut)
        binding.tvTotalSaldo.text = sheet.getString(R.string.total_saldo, TextFormatter.formatRupiah(wallet.balance))
    }

    override fun onNothingSelected() {
        // Back to the generic title and the sums held in the three shared holders.
        chart.setCenterText(sheet.getString(R.string.wallet))
        binding.tvTotalIn.text = TextFormatter.formatRupiah(totalIn.element)
        binding.tvTotalOut.text = TextFormatter.formatRupiah(totalOut.element)
        binding.tvTotalSaldo.text = sheet.getString(R.string.total_saldo, TextFormatter.formatRupiah(balance.element))
    }
}
