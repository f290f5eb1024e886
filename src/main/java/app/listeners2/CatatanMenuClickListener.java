package app.listeners2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.u0_2;

import app.binding.ActivityListRencanaBinding;
import app.coroutines.CoroutineDispatchers;
import app.coroutines.CoroutineLauncher;
import app.coroutines.DispatcherHolder;
import app.listeners.MenuActionHandler;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatan;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatan$setupViewAction$1$8$1;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

/**
 * Click listener for the notes list screen. The kind passed in picks the action, and any value
 * other than 0 runs the default branch.
 */
public final class CatatanMenuClickListener implements View.OnClickListener {
	public final int kind;
	public final ActivityListRencanaCatatan activity;
	public final ActivityListRencanaBinding binding;
    public CatatanMenuClickListener(ActivityListRencanaCatatan activity, ActivityListRencanaBinding binding, int kind) {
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
				u0_2 popupMenu = new u0_2(this.activity, ivSorting);
				popupMenu.a().inflate(R.menu.menu_sort_by_catatan, popupMenu.b);
				// Menu item clicks go to a MenuActionHandler bound to the activity.
				popupMenu.e = new MenuActionHandler(this.activity);
				popupMenu.b();
				break;
			}
			// The add/edit button: while it shows the edit label it switches back to add mode, and
			// in any other state it saves the typed input.
			default: {
				Intrinsics.checkNotNullParameter(this.activity, "this$0");
				Intrinsics.checkNotNullParameter(this.binding, "$this_with");
				CharSequence text = this.activity.getBinding().btnTambahItem.getText();
				String edit = this.activity.getString(R.string.edit);
				Intrinsics.checkNotNullExpressionValue(edit, "getString(R.string.edit)");
				// Uppercasing with Locale.ROOT keeps the comparison the same on every device
				// locale. The button text must already be in that uppercase form to match.
				String upperCase = edit.toUpperCase(Locale.ROOT);
				Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
				if (Intrinsics.areEqual(text, upperCase)) {
					this.activity.getBinding().btnTambahItem.setText(this.activity.getString(R.string.add_plus));
					View btnTambahItem = this.activity.getBinding().btnTambahItem;
					Intrinsics.checkNotNullExpressionValue(btnTambahItem, "bind.btnTambahItem");
					// 8 is View.GONE: the button is hidden and takes no layout space.
					btnTambahItem.setVisibility(8);
					CoroutineLauncher.launch(CoroutineDispatchers.get(DispatcherHolder.IO), null, null,
							new ActivityListRencanaCatatan$setupViewAction$1$8$1(this.activity, this.binding, null),
							3, null);
				} else {
					this.activity.saveItemFromInput();
				}
				break;
			}
		}
    }
}
