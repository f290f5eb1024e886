/*
 * Holds thirty-seven child views plus the root of the spending plan list screen as public final
 * fields, set once in the constructor. There is no inflate or bind method and no null check. The
 * caller finds every view and passes them in declaration order, so field and parameter order must
 * stay in step.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of activity_add_list_rencana, looked up by ActivityListRencanaPengeluaran.onCreate.
 */
public final class RencanaPengeluaranBinding {
    /**
     * The root is a FrameLayout, and activityMain is a separate CoordinatorLayout field. The
     * screen's top element and its coordinator layer are therefore two distinct views.
     */
    public final FrameLayout root;
    public final CoordinatorLayout activityMain;
    public final AdView adView;
    public final AppBarLayout appbar;
    public final Button btnAddIncome;
    /**
     * Typed TextView rather than Button, so the view passed for this slot only needs to be a
     * TextView or a subclass of it.
     */
    public final TextView btnTambahItem;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CardView cvAllTotal;
    public final CardView cvHitungSelisih;
    public final CardView cvTotalChecked;
    public final CardView cvUbahJudul;
    /**
     * The two TextInputEditText fields sit next to each other in the parameter list. Swapping
     * etJumlahPengurangan and etModalKeuangan compiles but wires each input to the other's field.
     */
    public final TextInputEditText etJumlahPengurangan;
    public final TextInputEditText etModalKeuangan;
    public final EditText etNamaCatatan;
    public final EditText etSearchItem;
    /**
     * Typed as ToolbarHeader, so the caller must pass that object already built; this class does
     * not create it.
     */
    public final ToolbarHeader header;
    public final TextInputLayout inputLayoutJumlahPengurangan;
    public final ImageView ivCancelEditName;
    public final ImageView ivClearKeySearch;
    public final ImageView ivDownload;
    public final ImageView ivInfoSelisih;
    public final ImageView ivSaveName;
    public final ImageView ivShare;
    public final ImageView ivSorting;
    public final ImageView ivTransfer;
    /**
     * A SelectionBar object, not a platform view. Like header, it must be built by the caller
     * before this binding.
     */
    public final SelectionBar layoutActionMultiple;
    public final LinearLayout llEmpty;
    public final LinearLayout llHasilHitungTotalSelisih;
    public final LinearLayout llListIncome;
    /**
     * Two RecyclerViews of the same type are passed one after another. Their order must be
     * rvRencanaKeuanganItem first, then rvTopBedge.
     */
    public final RecyclerView rvRencanaKeuanganItem;
    public final RecyclerView rvTopBedge;
    /**
     * Seven TextViews of one type close the list. A misordered argument among tvNoIncome through
     * tvTotalUnchecked still compiles and shows a total in the wrong place.
     */
    public final TextView tvNoIncome;
    public final TextView tvTotalAcuanSelisih;
    public final TextView tvTotalChecked;
    public final TextView tvTotalOutcome;
    public final TextView tvTotalSelisih;
    public final TextView tvTotalSisaDana;
    public final TextView tvTotalUnchecked;

    /**
     * Takes thirty-eight arguments by position, including eight ImageViews, four CardViews and
     * eight TextViews. The compiler checks only their types, so each argument must be matched to
     * its name at the call site.
     */
    public RencanaPengeluaranBinding(
            FrameLayout root,
            CoordinatorLayout activityMain,
            AdView adView,
            AppBarLayout appbar,
            Button btnAddIncome,
            TextView btnTambahItem,
            CollapsingToolbarLayout collapsingToolbar,
            CardView cvAllTotal,
            CardView cvHitungSelisih,
            CardView cvTotalChecked,
            CardView cvUbahJudul,
            TextInputEditText etJumlahPengurangan,
            TextInputEditText etModalKeuangan,
            EditText etNamaCatatan,
            EditText etSearchItem,
            ToolbarHeader header,
            TextInputLayout inputLayoutJumlahPengurangan,
            ImageView ivCancelEditName,
            ImageView ivClearKeySearch,
            ImageView ivDownload,
            ImageView ivInfoSelisih,
            ImageView ivSaveName,
            ImageView ivShare,
            ImageView ivSorting,
            ImageView ivTransfer,
            SelectionBar layoutActionMultiple,
            LinearLayout llEmpty,
            LinearLayout llHasilHitungTotalSelisih,
            LinearLayout llListIncome,
            RecyclerView rvRencanaKeuanganItem,
            RecyclerView rvTopBedge,
            TextView tvNoIncome,
            TextView tvTotalAcuanSelisih,
            TextView tvTotalChecked,
            TextView tvTotalOutcome,
            TextView tvTotalSelisih,
            TextView tvTotalSisaDana,
            TextView tvTotalUnchecked) {
        // Assignments follow the parameter order one to one. Adding a view means adding a field, a
        // parameter and an assignment together.
        this.root = root;
        this.activityMain = activityMain;
        this.adView = adView;
        this.appbar = appbar;
        this.btnAddIncome = btnAddIncome;
        this.btnTambahItem = btnTambahItem;
        this.collapsingToolbar = collapsingToolbar;
        this.cvAllTotal = cvAllTotal;
        this.cvHitungSelisih = cvHitungSelisih;
        this.cvTotalChecked = cvTotalChecked;
        this.cvUbahJudul = cvUbahJudul;
        this.etJumlahPengurangan = etJumlahPengurangan;
        this.etModalKeuangan = etModalKeuangan;
        this.etNamaCatatan = etNamaCatatan;
        this.etSearchItem = etSearchItem;
        this.header = header;
        this.inputLayoutJumlahPengurangan = inputLayoutJumlahPengurangan;
        this.ivCancelEditName = ivCancelEditName;
        this.ivClearKeySearch = ivClearKeySearch;
        this.ivDownload = ivDownload;
        this.ivInfoSelisih = ivInfoSelisih;
        this.ivSaveName = ivSaveName;
        this.ivShare = ivShare;
        this.ivSorting = ivSorting;
        this.ivTransfer = ivTransfer;
        this.layoutActionMultiple = layoutActionMultiple;
        this.llEmpty = llEmpty;
        this.llHasilHitungTotalSelisih = llHasilHitungTotalSelisih;
        this.llListIncome = llListIncome;
        this.rvRencanaKeuanganItem = rvRencanaKeuanganItem;
        this.rvTopBedge = rvTopBedge;
        this.tvNoIncome = tvNoIncome;
        this.tvTotalAcuanSelisih = tvTotalAcuanSelisih;
        this.tvTotalChecked = tvTotalChecked;
        this.tvTotalOutcome = tvTotalOutcome;
        this.tvTotalSelisih = tvTotalSelisih;
        this.tvTotalSisaDana = tvTotalSisaDana;
        this.tvTotalUnchecked = tvTotalUnchecked;
    }
}
