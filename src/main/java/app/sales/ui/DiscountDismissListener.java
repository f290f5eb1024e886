package app.sales.ui;

import android.content.DialogInterface;
import android.view.View;

import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity;

import app.binding.DiscountBinding;
import app.sheet.DiscountBottomSheet;

public final class DiscountDismissListener
        implements DialogInterface.OnDismissListener {

    public final DiscountBottomSheet bottomSheet;
    public final KalkulatorBelanjaActivity activity;
    public final DiscountBinding binding;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Closing without applying leaves discount and the discount row as they were.
        if (bottomSheet.applied) {
            // Type 0 is a percentage of the subtotal, otherwise a fixed amount
            activity.setDiscount(bottomSheet.discountType == 0
                    ? activity.getTotalBelanja() * bottomSheet.discountValue / 100
                    : bottomSheet.discountValue);
            View llTotalDiscount = binding.llTotalDiscount;
            llTotalDiscount.setVisibility(View.VISIBLE);
            // The total is recomputed only after discount is set.
            activity.updateChangeInfo();
        }
        bottomSheet.dismiss();
    }

    public DiscountDismissListener(
            DiscountBottomSheet bottomSheet,
            KalkulatorBelanjaActivity activity,
            DiscountBinding binding) {

        this.bottomSheet = bottomSheet;
        this.activity = activity;
        this.binding = binding;
    }
}
