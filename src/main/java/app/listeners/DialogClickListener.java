/*
 * Handles two unrelated clicks with one listener class. The constructor chosen fixes kind, and the
 * four Object fields hold different types for each kind, which onClick casts back. Kind 0 copies a
 * listed Recap into a new record for the wallet id held in index, dismisses the sheet and hands
 * the copy to FragmentRekap.showDuplicateItemRekap in a coroutine on the IO dispatcher. Kind 1
 * reads the two text fields of an income form, edits or appends an IncomeItem in the plan
 * activity's incomeItems, writes that list as JSON into the master record and saves it.
 */
package app.listeners;

import android.view.View;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import app.binding.TwoInputBinding;
import app.format.DigitsFilter;
import app.format.ToastUtil;
import app.model.IncomeItem;
import app.db.entity.Recap;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * 0 for the Recap duplicate, 1 for the income form; onClick sends every value other than 0
     * down the income path.
     */
    public final int kind;
    public final BottomSheetDialog dialog;
    /**
     * These fields change meaning with kind. In kind 0, itemRekap is the Recap, kindSelected the
     * FragmentRekap and dialogAdd a second sheet. In kind 1, they are the plan activity, the
     * IncomeItem (null for a new one) and the form binding.
     */
    public final Object dialogAdd;
    /**
     * Kind 0: the wallet id given to the copy. Kind 1: the position replaced in incomeItems when
     * an item is edited.
     */
    public final int index;
    public final Object itemRekap;
    public final Object kindSelected;

    public DialogClickListener(BottomSheetDialog dialog, Recap recap, int index, FragmentRekap fragmentRekap, BottomSheetDialog dialogAdd) {
        this.kind = 0;
        this.dialog = dialog;
        this.itemRekap = recap;
        this.index = index;
        this.kindSelected = fragmentRekap;
        this.dialogAdd = dialogAdd;
    }

    public DialogClickListener(TwoInputBinding twoInputBinding, ActivityListRencanaPengeluaran activityListRencanaPengeluaran, IncomeItem incomeItem, int index, BottomSheetDialog dialog) {
        this.kind = 1;
        this.dialogAdd = twoInputBinding;
        this.itemRekap = activityListRencanaPengeluaran;
        this.kindSelected = incomeItem;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                BottomSheetDialog bottomSheetDialog = this.dialog;
                Recap listed = (Recap) this.itemRekap;
                // copy is called with every current value, so the setters below change only the
                // new Recap and not the listed one.
                Recap recap = listed.copy(listed.getId(), listed.getIdWallet(), listed.getName(), listed.getType(), listed.getCategory(), listed.getJumlah(), listed.getTanggal(), listed.getDate(), listed.isChecked());
                int idWallet = this.index;
                FragmentRekap fragmentRekap = (FragmentRekap) this.kindSelected;
                BottomSheetDialog dialogAdd = (BottomSheetDialog) this.dialogAdd;
                bottomSheetDialog.dismiss();
                recap.setIdWallet(idWallet);
                // A copy of the listed Recap gets id 0, the current date and the prefixed name; the
                // listed record stays as it is.
                recap.setId(0);
                recap.setDate(new Date());
                // tanggal takes today's date as year-month-day text, while date keeps the full
                // Date object.
                recap.setTanggal(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                // With a duplicate string D and a name N, the new name reads "D :: N".
                recap.setName(fragmentRekap.requireContext().getString(R.string.duplicate) + " :: " + recap.getName());
                // A new scope is created for each click. The lambda passes its continuation
                // straight on, so showDuplicateItemRekap runs as a suspend call on an IO thread.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> fragmentRekap.showDuplicateItemRekap(recap, dialogAdd, continuation));
                break;
            }
            default: {
                TwoInputBinding twoInputBinding = (TwoInputBinding) this.dialogAdd;
                ActivityListRencanaPengeluaran activityListRencanaPengeluaran = (ActivityListRencanaPengeluaran) this.itemRekap;
                IncomeItem incomeItem = (IncomeItem) this.kindSelected;
                int position = this.index;
                BottomSheetDialog dialogAddIncome = this.dialog;
                // Both fields must be non-empty; otherwise the toast below appears and the sheet
                // stays open.
                boolean nameEmpty = String.valueOf(twoInputBinding.twoInputEtFirst.getText()).length() == 0;
                if (!nameEmpty && String.valueOf(twoInputBinding.twoInputEtSecond.getText()).length() != 0) {
                    // A non-null IncomeItem means edit mode. The same object is updated and put
                    // back at position, so position must be a valid index in incomeItems, or set
                    // throws IndexOutOfBoundsException.
                    if (incomeItem != null) {
                        incomeItem.setIncomeName(String.valueOf(twoInputBinding.twoInputEtFirst.getText()));
                        // Digits are pulled out of the amount text before parsing.
                        // Double.parseDouble throws NumberFormatException on any text it cannot
                        // read as a number.
                        incomeItem.setIncomeTotal(Double.parseDouble(DigitsFilter.extractDigits(String.valueOf(twoInputBinding.twoInputEtSecond.getText()))));
                        activityListRencanaPengeluaran.incomeItems.set(position, incomeItem);
                    } else {
                        // No item was passed in, so a new one is appended to the end of the list.
                        incomeItem = new IncomeItem();
                        incomeItem.setIncomeName(String.valueOf(twoInputBinding.twoInputEtFirst.getText()));
                        incomeItem.setIncomeTotal(Double.parseDouble(DigitsFilter.extractDigits(String.valueOf(twoInputBinding.twoInputEtSecond.getText()))));
                        activityListRencanaPengeluaran.incomeItems.add(incomeItem);
                    }
                    // The JSON is stored on the master record before updateMasterData, so the save
                    // includes this change.
                    activityListRencanaPengeluaran.getDataMasterRencana().setDetailIncome(new Gson().toJson(activityListRencanaPengeluaran.incomeItems));
                    // getListIncome runs after the JSON is written and before updateMasterData.
                    activityListRencanaPengeluaran.getListIncome();
                    activityListRencanaPengeluaran.updateMasterData();
                    dialogAddIncome.dismiss();
                    break;
                } else {
                    String string = activityListRencanaPengeluaran.getString(R.string.all_field_cant_be_empty);
                    ToastUtil.showToast(activityListRencanaPengeluaran, string);
                    // Returns without dismissing, so the form keeps what was typed.
                    return;
                }
            }
        }
    }
}
