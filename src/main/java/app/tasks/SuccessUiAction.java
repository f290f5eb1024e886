package app.tasks;

import android.view.View;

import app.backup.BackupController;
import app.binding.FragmentRekapBinding;
import app.binding.RewardPopupBinding;
import app.list.RowClickListener;
import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentListHutang;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import com.elrodor.lantavik.feature.menu.beckup.BeckupPageActivity;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatan;
import com.elrodor.lantavik.feature.menu.toko.AddBulkStockActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Collections;

/**
 * Runnable holding one target and a kind code fixed by its constructor, so one class can be posted
 * for several unrelated UI actions.
 */
public final class SuccessUiAction
implements Runnable {
    // Selects which deferred action run() performs on the target.
    public final int kind;
    public final Object target;

    public SuccessUiAction(AddBulkStockActivity activity) {
        this.kind = 5;
        this.target = activity;
    }

    public SuccessUiAction(ActivityListRencanaCatatan activity) {
        this.kind = 4;
        this.target = activity;
    }

    public SuccessUiAction(BackupController controller) {
        this.kind = 6;
        this.target = controller;
    }

    public SuccessUiAction(BeckupPageActivity activity) {
        this.kind = 3;
        this.target = activity;
    }

    public SuccessUiAction(FragmentListHutang fragment) {
        this.kind = 1;
        this.target = fragment;
    }

    public SuccessUiAction(FragmentRekap fragment) {
        this.kind = 2;
        this.target = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Any kind without its own case runs as kind 6, so the target must then be a
            // BackupController or the cast throws ClassCastException.
            default:
            case 6: {
                BackupController controller = (BackupController) this.target;
                controller.callback.invoke();
                return;
            }
            case 5: {
                AddBulkStockActivity activity = (AddBulkStockActivity) this.target;
                BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.DialogStyle);
                RewardPopupBinding popup = RewardPopupBinding.inflate(activity.getLayoutInflater());
                popup.ivIcon.setImageResource(R.drawable.ic_csv_file);
                popup.tvTitle.setText("Berhasil");
                popup.tvMessage.setText("Penambahan data stok kolektif berhasil");
                popup.btnOk.setOnClickListener(new RowClickListener(dialog, activity));
                // Not cancelable, so back presses and outside taps do not close it. Only btnOk,
                // whose listener gets both the dialog and the activity, can close it.
                dialog.setCancelable(false);
                dialog.setContentView(popup.root);
                dialog.show();
                return;
            }
            case 4: {
                ActivityListRencanaCatatan activity = (ActivityListRencanaCatatan) this.target;
                // The page name and toolbar title both show the rencana name, set before the list
                // reloads.
                activity.getBind().tvName.setText(activity.getRencana().getName());
                activity.getBind().toolbar.tvTitle.setText(activity.getRencana().getName());
                activity.loadData(0);
                return;
            }
            case 3: {
                View dateView = ((BeckupPageActivity) this.target).getBind().tvDateBeckup;
                dateView.setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                FragmentRekap fragment = (FragmentRekap) this.target;
                FragmentRekapBinding bind = fragment.bind;
                bind.tvRecapTitle.setText(fragment.requireContext().getString(R.string.yesterdays_recap));
                return;
            }
            case 1: {
                FragmentListHutang fragment = (FragmentListHutang) this.target;
                String string = fragment.getString(R.string.data_removed);
                fragment.showMessage(string);
                return;
            }
            case 0: {
                ((androidx.room.b_2) this.target).f.a("TRANSACTION SUCCESSFUL", Collections.emptyList());
                return;
            }
        }
    }
}
