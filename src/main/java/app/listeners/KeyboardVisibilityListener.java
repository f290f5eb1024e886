/*
 * Hides two add-stock buttons and the llMenuOther row of FragmentLantavikToko while the soft
 * keyboard is up, and shows them again once it is gone. As a global layout listener it reruns on
 * every layout pass of the tree it is added to. On each pass it measures how much of the root
 * view's height lies below the window's visible frame.
 */
package app.listeners;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.elrodor.lantavik.feature.menu.FragmentLantavikToko;

import kotlin.jvm.internal.Intrinsics;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LinearLayout layout;
    public final FragmentLantavikToko fragment;

    public KeyboardVisibilityListener(LinearLayout linearLayout, FragmentLantavikToko fragmentLantavikToko) {
        this.layout = linearLayout;
        this.fragment = fragmentLantavikToko;
    }

    @Override
    public final void onGlobalLayout() {
        LinearLayout linearLayout = this.layout;
        FragmentLantavikToko fragment = this.fragment;
        int defaultPage = FragmentLantavikToko.DEFAULT_PAGE;
        Intrinsics.checkNotNullParameter(linearLayout, "$this_apply");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Rect r = new Rect();
        linearLayout.getWindowVisibleDisplayFrame(r);
        int screenHeight = linearLayout.getRootView().getHeight();
        // The keyboard counts as shown when it covers more than 15% of the screen height
        boolean keyboardShown = false;
        // Example: a root height of 2000 px gives a threshold of 300. A visible bottom of 1400
        // leaves 600 uncovered, so the keyboard counts as shown. A bottom of 1950 leaves 50, so it
        // does not.
        if (((double) (screenHeight - r.bottom)) > ((double) screenHeight) * 0.15d) {
            keyboardShown = true;
        }
        // All three views get the same visibility: GONE (8), so the layout closes the gap, or
        // VISIBLE (0).
        View btnAddStock = fragment.bind.btnAddStock;
        Intrinsics.checkNotNullExpressionValue(btnAddStock, "bind.btnAddStock");
        btnAddStock.setVisibility(keyboardShown ? 8 : 0);
        View btnAddStockBulk = fragment.bind.btnAddStockBulk;
        Intrinsics.checkNotNullExpressionValue(btnAddStockBulk, "bind.btnAddStockBulk");
        btnAddStockBulk.setVisibility(keyboardShown ? 8 : 0);
        View llMenuOther = fragment.bind.llMenuOther;
        Intrinsics.checkNotNullExpressionValue(llMenuOther, "bind.llMenuOther");
        llMenuOther.setVisibility(keyboardShown ? 8 : 0);
    }
}
