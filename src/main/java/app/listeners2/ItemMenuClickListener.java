/*
 * Handles two clicks on the plan list screen, chosen by kind. Kind 0 builds a five-entry PowerMenu
 * through the host, drops it down under the add-item button, and sends picks to a
 * MenuActionListener that holds both the menu and the host. Any other kind opens a bottom sheet
 * with the mark_selected_item text and makes its positive action a DialogActionListener of kind 1.
 * That listener sets the selected items to checked and launches the update action.
 */
package app.listeners2;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.TextView;

import app.listeners.MenuActionListener;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.ArrayList;

/**
 * Shows the plan options menu, or asks to mark the selected items.
 */
public final class ItemMenuClickListener implements View.OnClickListener {
    /**
     * 0 shows the options menu; every other value shows the mark-selected sheet.
     */
    public final int kind;
    public final ActivityListRencanaPengeluaran activity;

    public ItemMenuClickListener(ActivityListRencanaPengeluaran activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ActivityListRencanaPengeluaran host = this.activity;
                Intrinsics.checkNotNullParameter(host, "this$0");
                ArrayList<PowerMenuItem> arrayList = new ArrayList<>();
                // Entries appear in the menu in the order they are added here.
                arrayList.add(new PowerMenuItem(host.getString(R.string.edit_title)));
                arrayList.add(new PowerMenuItem(host.getString(R.string.select)));
                arrayList.add(new PowerMenuItem(host.getString(R.string.duplicate)));
                arrayList.add(new PowerMenuItem(host.getString(R.string.delete_item_list)));
                arrayList.add(new PowerMenuItem(host.getString(R.string.remove_plan)));
                PowerMenu powerMenu = host.createPowerMenu(arrayList).build();
                // The menu is anchored to the add-item button, so that view must be laid out.
                powerMenu.showAsDropDown(host.bind.btnTambahItem);
                // The listener is attached right after the menu is shown, on the same thread, so
                // it is in place before any tap can be handled.
                powerMenu.setOnMenuItemClickListener(new MenuActionListener(powerMenu, host));
                return;
            }
            default: {
                ActivityListRencanaPengeluaran host = this.activity;
                Intrinsics.checkNotNullParameter(host, "this$0");
                String str = host.getString(R.string.mark_selected_item);
                Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.mark_selected_item)");
                // showBottomSheet returns the sheet it shows, and the positive action is looked up
                // inside it by id.
                BottomSheetDialog dialog = host.showBottomSheet(str);
                View view1 = dialog.findViewById(R.id.action_positive);

                // Safe cast
                TextView positiveAction = view1 instanceof TextView ? (TextView) view1 : null;

                // Set listener only if the view is not null
                if (positiveAction != null) {
                    // Kind 1 chooses the mark-and-update branch of DialogActionListener, not its
                    // delete branch.
                    positiveAction.setOnClickListener(new DialogActionListener(dialog, host, 1));
                }

                return;
            }
        }
    }
}
