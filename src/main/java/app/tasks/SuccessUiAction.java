/*
 * Runs one UI follow-up chosen by the kind code each constructor sets for its target type, with an
 * unknown kind treated as kind 6. It can invoke a backup controller's callback, show a
 * non-cancelable success popup after bulk stock entry, or refill a note editor's title and refresh
 * it. It can also reveal a backup page message, set the recap filter label to yesterday, or pass a
 * data-removed message to the debt list fragment. run() casts target back to the type that matches
 * kind.
 */
package app.tasks;

import android.view.View;

import androidx.room.RoomDatabase;

import app.backup.BackupController;
import app.binding.FragmentRekapBinding;
import app.binding.RewardPopupBinding;
import app.list.RowClickListener;
import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentListHutang;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import com.elrodor.lantavik.feature.menu.beckup.BeckupPageActivity;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable;
import com.elrodor.lantavik.feature.menu.toko.AddBulkStockActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Collections;

public final class SuccessUiAction
implements Runnable {
    // Selects which deferred action run() performs on the target.
    public final int kind;
    /**
     * Held as Object; the cast in run() relies on kind and target being paired as the constructors
     * set them.
     */
    public final Object target;

    public SuccessUiAction(AddBulkStockActivity activity) {
        this.kind = 5;
        this.target = activity;
    }

    public SuccessUiAction(ActivityListRencanaCatatanEditable activity) {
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
            default:
            case 6: {
                BackupController controller = (BackupController) this.target;
                controller.callback.invoke();
                return;
            }
            case 5: {
                AddBulkStockActivity activity = (AddBulkStockActivity) this.target;
                // A new dialog and popup binding are built on every run, so each call shows a
                // fresh popup.
                BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.DialogStyle);
                RewardPopupBinding popup = RewardPopupBinding.inflate(activity.getLayoutInflater());
                popup.iconImage.setImageResource(R.drawable.ic_csv_file);
                popup.titleText.setText("Berhasil");
                popup.subtitleText.setText("Penambahan data stok kolektif berhasil");
                popup.closeButton.setOnClickListener(new RowClickListener(dialog, activity));
                // Not cancelable, so back presses and outside taps do not close it. Only closeButton,
                // whose listener gets both the dialog and the activity, can close it.
                dialog.setCancelable(false);
                // The inflated root view becomes the dialog's content before show(), so the popup
                // appears already filled in.
                dialog.setContentView(popup.rootView);
                dialog.show();
                return;
            }
            case 4: {
                ActivityListRencanaCatatanEditable activity = (ActivityListRencanaCatatanEditable) this.target;
                // Both the title input and the header read selectedNote's title, keeping the two
                // in step before refreshNote(0) runs.
                activity.getBind().titleInput.setText(activity.selectedNote.getTitle());
                activity.getBind().header.titleText.setText(activity.selectedNote.getTitle());
                activity.refreshNote(0);
                return;
            }
            case 3: {
                View dateView = ((BeckupPageActivity) this.target).getBind().messageText;
                dateView.setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                FragmentRekap fragment = (FragmentRekap) this.target;
                FragmentRekapBinding bind = fragment.bind;
                // requireContext() throws IllegalStateException if the fragment is detached when
                // this runs.
                bind.tvFilterName.setText(fragment.requireContext().getString(R.string.yesterdays_recap));
                return;
            }
            case 1: {
                FragmentListHutang fragment = (FragmentListHutang) this.target;
                String string = fragment.getString(R.string.data_removed);
                // The message string is resolved here and handed to the fragment, which displays
                // it.
                fragment.showMessageOnUi(string);
                return;
            }
            case 0: {
                ((RoomDatabase.QueryCallback) this.target).onQuery("TRANSACTION SUCCESSFUL", Collections.emptyList());
                return;
            }
        }
    }
}
