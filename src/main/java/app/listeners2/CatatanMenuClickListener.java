package app.listeners2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;

import app.binding.ActivityListRencanaBinding;
import app.tasks.CallbackDispatcher;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable;

import app.nullsafe.c_2;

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
				c_2.e(this.activity, "this$0");
				c_2.e(this.binding, "$this_with");
				ImageView ivSorting = this.binding.ivSorting;
				c_2.d(ivSorting, "ivSorting");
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
				c_2.e(this.activity, "this$0");
				c_2.e(this.binding, "$this_with");
				CharSequence text = this.activity.bind.btnTambahItem.getText();
				String edit = this.activity.getString(R.string.edit);
				c_2.d(edit, "getString(R.string.edit)");
				// Uppercasing with Locale.ROOT keeps the comparison the same on every device
				// locale. The button text must already be in that uppercase form to match.
				String upperCase = edit.toUpperCase(Locale.ROOT);
				c_2.d(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
				if (c_2.a(text, upperCase)) {
					this.activity.bind.btnTambahItem.setText(this.activity.getString(R.string.add_plus));
					View btnTambahItem = this.activity.bind.btnTambahItem;
					c_2.d(btnTambahItem, "bind.btnTambahItem");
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
