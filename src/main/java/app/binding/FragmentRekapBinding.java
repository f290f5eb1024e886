/*
 * Stores twenty-nine view references supplied by the caller, with a FrameLayout as root. The
 * constructor copies them and does no lookup, cast or null check. Two of them, headerListRekap and
 * layoutActionMultiple, arrive as already built NoteListItemBinding and SelectionBar objects, so
 * the caller must construct those before this one. All fields are final, so the holder never
 * changes which views it points to after construction.
 */
package app.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of fragment_add_lantavik (the finance recap screen). FragmentRekap looks each one up and
 * builds this holder itself.
 */
public final class FragmentRekapBinding {
    /**
     * A FrameLayout, unlike the LinearLayout roots of FragmentLantavikTokoBinding and CartBinding.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final CoordinatorLayout activityMain;

    @NonNull
    public final AdView adView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final Button btnAddCatatan;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final CardView cvFilterCustom;

    @NonNull
    public final CardView cvTopKategori;

    /**
     * A prebuilt binding rather than a View; the views inside it are reached through this field.
     */
    @NonNull
    public final NoteListItemBinding headerListRekap;

    @NonNull
    public final ImageView ivActionMore;

    @NonNull
    public final ImageView ivChart;

    @NonNull
    public final ImageView ivFilterCategory;

    /**
     * Passed in already built, like headerListRekap.
     */
    @NonNull
    public final SelectionBar layoutActionMultiple;

    /**
     * A plain LinearLayout here, while the field of the same name in FragmentLantavikTokoBinding
     * is a LayoutHeaderBinding.
     */
    @NonNull
    public final LinearLayout layoutHeader;

    /**
     * layoutHeader and the four fields from llDiagram to llWallet all share the LinearLayout type,
     * so their constructor arguments can be swapped without a compile error.
     */
    @NonNull
    public final LinearLayout llDiagram;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final LinearLayout llFilter;

    @NonNull
    public final LinearLayout llWallet;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final RecyclerView rvLantavik;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Fields after root are in alphabetical order, and the constructor takes them in that same
     * order. That order is the only thing tying each of the eight TextView arguments to its field.
     */
    @NonNull
    public final TextView tvCategorySelected;

    @NonNull
    public final TextView tvExplainTotalDana;

    @NonNull
    public final TextView tvFilterName;

    @NonNull
    public final TextView tvShowInChart;

    @NonNull
    public final TextView tvTopKategori;

    /**
     * tvTotalIn and tvTotalOut are adjacent TextViews, so swapping them would put each total in
     * the other's view.
     */
    @NonNull
    public final TextView tvTotalIn;

    @NonNull
    public final TextView tvTotalOut;

    @NonNull
    public final TextView tvWalletName;

    public FragmentRekapBinding(
            @NonNull final FrameLayout root,
            @NonNull final CoordinatorLayout activityMain,
            @NonNull final AdView adView,
            @NonNull final AppBarLayout appbar,
            @NonNull final Button btnAddCatatan,
            @NonNull final CollapsingToolbarLayout collapsingToolbar,
            @NonNull final CardView cvFilterCustom,
            @NonNull final CardView cvTopKategori,
            @NonNull final NoteListItemBinding headerListRekap,
            @NonNull final ImageView ivActionMore,
            @NonNull final ImageView ivChart,
            @NonNull final ImageView ivFilterCategory,
            @NonNull final SelectionBar layoutActionMultiple,
            @NonNull final LinearLayout layoutHeader,
            @NonNull final LinearLayout llDiagram,
            @NonNull final LinearLayout llEmpty,
            @NonNull final LinearLayout llFilter,
            @NonNull final LinearLayout llWallet,
            @NonNull final NestedScrollView nestedScrollView,
            @NonNull final RecyclerView rvLantavik,
            @NonNull final TabLayout tabLayout,
            @NonNull final TextView tvCategorySelected,
            @NonNull final TextView tvExplainTotalDana,
            @NonNull final TextView tvFilterName,
            @NonNull final TextView tvShowInChart,
            @NonNull final TextView tvTopKategori,
            @NonNull final TextView tvTotalIn,
            @NonNull final TextView tvTotalOut,
            @NonNull final TextView tvWalletName) {
        this.root = root;
        this.activityMain = activityMain;
        this.adView = adView;
        this.appbar = appbar;
        this.btnAddCatatan = btnAddCatatan;
        this.collapsingToolbar = collapsingToolbar;
        this.cvFilterCustom = cvFilterCustom;
        this.cvTopKategori = cvTopKategori;
        this.headerListRekap = headerListRekap;
        this.ivActionMore = ivActionMore;
        this.ivChart = ivChart;
        this.ivFilterCategory = ivFilterCategory;
        this.layoutActionMultiple = layoutActionMultiple;
        this.layoutHeader = layoutHeader;
        this.llDiagram = llDiagram;
        this.llEmpty = llEmpty;
        this.llFilter = llFilter;
        this.llWallet = llWallet;
        this.nestedScrollView = nestedScrollView;
        this.rvLantavik = rvLantavik;
        this.tabLayout = tabLayout;
        this.tvCategorySelected = tvCategorySelected;
        this.tvExplainTotalDana = tvExplainTotalDana;
        this.tvFilterName = tvFilterName;
        this.tvShowInChart = tvShowInChart;
        this.tvTopKategori = tvTopKategori;
        this.tvTotalIn = tvTotalIn;
        this.tvTotalOut = tvTotalOut;
        this.tvWalletName = tvWalletName;
    }
}
