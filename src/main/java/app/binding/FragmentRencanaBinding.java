/*
 * Bundles eleven views that have already been found into one holder, so callers reach them as
 * fields instead of looking each one up again. The class has no inflate or bind method. Whoever
 * builds it must find every view first and pass them to the constructor in declaration order.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Views of fragment_rencana_pembelanjaan_v2, looked up by FragmentRencana.onCreateView.
 */
public final class FragmentRencanaBinding {
    public final LinearLayout root;
    public final CoordinatorLayout activityMain;
    public final AdView adView;
    public final AppBarLayout appbar;
    public final Button btnAddRencana;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CardView cvMenuCatatan;
    public final LinearLayout llEmptyRencana;
    public final NestedScrollView nestedScrollView;
    public final RecyclerView rvListRencanaKeuangan;
    public final TextView tvRencanaList;

    /**
     * Views are taken by position, and two parameters share the LinearLayout type. Swapping root
     * and llEmptyRencana would still compile and bind the wrong view to each field.
     */
    public FragmentRencanaBinding(
            LinearLayout root,
            CoordinatorLayout activityMain,
            AdView adView,
            AppBarLayout appbar,
            Button btnAddRencana,
            CollapsingToolbarLayout collapsingToolbar,
            CardView cvMenuCatatan,
            LinearLayout llEmptyRencana,
            NestedScrollView nestedScrollView,
            RecyclerView rvListRencanaKeuangan,
            TextView tvRencanaList) {
        this.root = root;
        this.activityMain = activityMain;
        this.adView = adView;
        this.appbar = appbar;
        this.btnAddRencana = btnAddRencana;
        this.collapsingToolbar = collapsingToolbar;
        this.cvMenuCatatan = cvMenuCatatan;
        this.llEmptyRencana = llEmptyRencana;
        this.nestedScrollView = nestedScrollView;
        this.rvListRencanaKeuangan = rvListRencanaKeuangan;
        this.tvRencanaList = tvRencanaList;
    }
}
