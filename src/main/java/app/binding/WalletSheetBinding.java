/*
 * Groups the sheet's layout containers, its pie chart and its totals text into one object that the
 * caller fills once. No field changes afterwards, and no view lookup happens here.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Views of layout_list_wallet, the wallets sheet. BottomSheetListWallet looks each one up and
 * builds this holder itself.
 */
public final class WalletSheetBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final CoordinatorLayout activityMain;

    @NonNull
    public final AppBarLayout appbar;

    /**
     * A PieChart from the MPAndroidChart library, so callers configure and fill it through that
     * library's API.
     */
    @NonNull
    public final PieChart chart;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ImageView ivBackHeader;

    @NonNull
    public final LinearLayout llListWallet;

    @NonNull
    public final LinearLayout llTampilkanSemua;

    @NonNull
    public final TextView tvBtnAddDompet;

    @NonNull
    public final TextView tvDescChart;

    @NonNull
    public final TextView tvTotalIn;

    @NonNull
    public final TextView tvTotalOut;

    @NonNull
    public final TextView tvTotalSaldo;

    /**
     * Arguments are positional. tvDescChart, tvTotalIn, tvTotalOut and tvTotalSaldo are four
     * TextView in a row, so swapping, for example, tvTotalIn and tvTotalOut compiles but shows
     * each total in the other's field.
     */
    public WalletSheetBinding(
            @NonNull final FrameLayout root,
            @NonNull final CoordinatorLayout activityMain,
            @NonNull final AppBarLayout appbar,
            @NonNull final PieChart chart,
            @NonNull final CollapsingToolbarLayout collapsingToolbar,
            @NonNull final ImageView ivBackHeader,
            @NonNull final LinearLayout llListWallet,
            @NonNull final LinearLayout llTampilkanSemua,
            @NonNull final TextView tvBtnAddDompet,
            @NonNull final TextView tvDescChart,
            @NonNull final TextView tvTotalIn,
            @NonNull final TextView tvTotalOut,
            @NonNull final TextView tvTotalSaldo) {
        this.root = root;
        this.activityMain = activityMain;
        this.appbar = appbar;
        this.chart = chart;
        this.collapsingToolbar = collapsingToolbar;
        this.ivBackHeader = ivBackHeader;
        this.llListWallet = llListWallet;
        this.llTampilkanSemua = llTampilkanSemua;
        this.tvBtnAddDompet = tvBtnAddDompet;
        this.tvDescChart = tvDescChart;
        this.tvTotalIn = tvTotalIn;
        this.tvTotalOut = tvTotalOut;
        this.tvTotalSaldo = tvTotalSaldo;
    }
}
