package app.listeners2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;

import app.binding.ActivityListRencanaBinding;
import app.tasks.CallbackDispatcher;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

/**
 * Click listener for the notes list screen. The kind passed in picks the action, and any value
 * other than 0 runs the default branch.
 */
public final class CatatanMenuClickListener implements View.OnClickListener {
	public final int kind;
	public final ActivityListRencanaCatatanEditable activity;
	public final ActivityListRencanaBinding binding;
    public CatatanMenuClickListener(ActivityListRencanaCatatanEditable activity, ActivityListRencanaBinding binding, int kind) {
		this.kind = kind;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
		switch (this.kind) {
			case 0: {
				// shows the sort menu anchored on the sorting icon
				Intrinsics.checkNotNullParameter(this.activity, "this$0");
				Intrinsics.checkNotNullParameter(this.binding, "$this_with");
				ImageView ivSorting = this.binding.ivSorting;
				Intrinsics.checkNotNullExpressionValue(ivSorting, "ivSorting");
				PopupMenu popupMenu = new PopupMenu(this.activity, ivSorting);
				popupMenu.getMenuInflater().inflate(R.menu.menu_sort_by_catatan, popupMenu.getMenu());
				// Menu item clicks go to a CallbackDispatcher bound to the activity.
				popupMenu.setOnMenuItemClickListener(new CallbackDispatcher(this.activity));
				popupMenu.show();
				break;
			}
			// The add/edit button: while it shows the edit label it switches back to add mode and
			// saves the note, and in any other state it adds a new item.
			default: {
				Intrinsics.checkNotNullParameter(this.activity, "this$0");
				Intrinsics.checkNotNullParameter(this.binding, "$this_with");
				CharSequence text = this.activity.bind.btnTambahItem.getText();
				String edit = this.activity.getString(R.string.edit);
				Intrinsics.checkNotNullExpressionValue(edit, "getString(R.string.edit)");
				// Uppercasing with Locale.ROOT keeps the comparison the same on every device
				// locale. The button text must already be in that uppercase form to match.
				String upperCase = edit.toUpperCase(Locale.ROOT);
				Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
				if (Intrinsics.areEqual(text, upperCase)) {
					this.activity.bind.btnTambahItem.setText(this.activity.getString(R.string.add_plus));
					View btnTambahItem = this.activity.bind.btnTambahItem;
					Intrinsics.checkNotNullExpressionValue(btnTambahItem, "bind.btnTambahItem");
					// 8 is View.GONE: the button is hidden and takes no layout space.
					btnTambahItem.setVisibility(8);
					this.activity.saveNote();
				} else {
					this.activity.addEmptyItem();
				}
				break;
			}
		}
    }
}
