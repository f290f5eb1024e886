/*
 * Turns clicks in several lists and one bottom sheet into listener calls or data changes through
 * one OnClickListener class. Each constructor stores its arguments in the Object fields, and
 * onClick casts them back by action code. Codes 0 to 2 hand the item, position and a view or check
 * state to the owning adapter's listener when one is set. Code 3 writes a switch row's state into
 * its menu item before notifying. Code 4 deletes an income entry, recomputes the plan's totals,
 * saves and refreshes, then closes two dialogs.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;

import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import app.binding.CheckableEditBinding;
import app.binding.DebtItemBinding;
import app.binding.NoteListItemBinding;
import app.binding.SwitchRow;
import app.db.entity.CatatanItem;
import app.db.entity.HutangItem;
import app.db.entity.Recap;
import app.model.IncomeItem;
import app.model.MenuItem2;

import java.util.Iterator;

public final class RowClickListener2 implements View.OnClickListener {

    // Selects which of the wrapped click handlers below runs
    private final int action;
    /**
     * Holds a different type per action; for code 3 it is the menu item, not the adapter.
     */
    private final Object owner;
    private final int position;
    /**
     * For code 3 this holds the SwitchRow, and for code 4 the first dialog to close.
     */
    private final Object data;
    /**
     * For code 3 this holds the SettingMenuAdapter, and for code 4 the second dialog.
     */
    private final Object binding;

    public RowClickListener2(DebtListAdapter owner, HutangItem data, int position, DebtItemBinding binding) {
        action = 0;
        this.owner = owner;
        this.data = data;
        this.position = position;
        this.binding = binding;
    }

    public RowClickListener2(LantavikAdapter owner, Recap data, int position, NoteListItemBinding binding) {
        action = 1;
        this.owner = owner;
        this.data = data;
        this.position = position;
        this.binding = binding;
    }

    public RowClickListener2(EditableNoteAdapter owner, CatatanItem data, CheckableEditBinding binding, int position) {
        action = 2;
        this.owner = owner;
        this.data = data;
        this.binding = binding;
        this.position = position;
    }

    /**
     * Parameter names do not match roles here: the MenuItem2, the SwitchRow and the adapter land
     * in owner, data and binding, and case 3 casts them in that order.
     */
    public RowClickListener2(MenuItem2 owner, SwitchRow data, SettingMenuAdapter binding, int position) {
        action = 3;
        this.owner = owner;
        this.data = data;
        this.binding = binding;
        this.position = position;
    }

    public RowClickListener2(ActivityListRencanaPengeluaran owner, int position, BottomSheetDialog data, BottomSheetDialog binding) {
        action = 4;
        this.owner = owner;
        this.position = position;
        this.data = data;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                DebtListAdapter owner = (DebtListAdapter) this.owner;
                HutangItem data = (HutangItem) this.data;
                int position = this.position;
                DebtItemBinding binding = (DebtItemBinding) this.binding;
                ItemImageListener imgl = owner.listener;
                if (imgl != null) {
                    ImageView imgView = binding.actionIcon;
                    imgl.onItemImageClick(data, position, imgView);
                }
                break;
            }
            case 1: {
                LantavikAdapter owner = (LantavikAdapter) this.owner;
                Recap data = (Recap) this.data;
                int position = this.position;
                NoteListItemBinding binding = (NoteListItemBinding) this.binding;
                LantavikActionListener imgl = owner.listener;
                if (imgl != null) {
                    // The CheckBox's state is sent as read at click time, without inverting it.
                    imgl.onLantavikStateChange(data, position, binding.cbSelect.isChecked());
                }
                break;
            }
            case 2: {
                EditableNoteAdapter owner = (EditableNoteAdapter) this.owner;
                CatatanItem data = (CatatanItem) this.data;
                CheckableEditBinding binding = (CheckableEditBinding) this.binding;
                int position = this.position;
                NoteActionListener imgl = owner.listener;
                if (imgl != null) {
                    ImageView actionIcon = binding.checkableEtIvDelete;
                    imgl.onNoteImageClick(data, actionIcon, position);
                }
                break;
            }
            case 3: {
                MenuItem2 data = (MenuItem2) this.owner;
                SwitchRow binding = (SwitchRow) this.data;
                int position = this.position;
                SettingMenuAdapter owner = (SettingMenuAdapter) this.binding;
                // The switch's state is copied into the menu item before the listener runs, so the
                // listener already sees the new value; even with no listener set, the item keeps
                // it.
                data.setShowMenu(binding.toggle.isChecked());
                StockActionListener item = owner.listener;
                if (item != null) {
                    item.onStockItemAction(position, data);
                }
                break;
            }
            default: { // case 4
                ActivityListRencanaPengeluaran owner = (ActivityListRencanaPengeluaran) this.owner;
                int position = this.position;
                BottomSheetDialog dialogRemoveLoker = (BottomSheetDialog) this.data;
                BottomSheetDialog dialogHarga = (BottomSheetDialog) this.binding;
                // The entry is removed by index, so position must still be a valid index into
                // incomeItems.
                owner.incomeItems.remove(position);
                Gson gson = new Gson();
                // The stored detail text is rebuilt from the whole remaining list, so it mirrors
                // incomeItems after the removal.
                String detailIncome = gson.toJson(owner.incomeItems);
                owner.getDataMasterRencana().setDetailIncome(detailIncome);
                // totalIn is summed again from scratch rather than reduced by the removed amount.
                // Example: incomes 100.0 and 250.5 with index 0 removed give 250.5; removing the
                // last entry gives 0.0.
                double totalIncome = 0.0;
                Iterator<IncomeItem> it = owner.incomeItems.iterator();
                while (it.hasNext()) {
                    IncomeItem item = it.next();
                    totalIncome = totalIncome + item.getIncomeTotal();
                }
                owner.getDataMasterRencana().setTotalIn(totalIncome);
                // getListIncome and updateMasterData run only after detailIncome and totalIn are
                // both set, and the two sheets close last.
                owner.getListIncome();
                owner.updateMasterData();
                dialogRemoveLoker.dismiss();
                dialogHarga.dismiss();
                break;
            }
        }
    }
}
