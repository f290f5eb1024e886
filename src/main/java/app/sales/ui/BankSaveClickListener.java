/*
 * Validates the bank form in a bottom sheet, then adds or replaces a BankAccount in the activity's
 * listBank, refreshes the list, persists it and closes the sheet. Fields are checked in the order
 * bank name, account name, account number. The first empty one shows its message, nothing is saved
 * and the sheet stays open. The stored value is the whole list as Gson JSON passed through
 * Loader.compressString, kept under bankDataRekapKey in LantavikPreference, so each save rewrites
 * every account.
 */
package app.sales.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.toko.AkunBankActivity;
import com.elrodor.lantavik.utils.Loader;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.binding.FormDialogBinding;
import com.google.gson.Gson;
import app.model.BankAccount;

public final class BankSaveClickListener implements View.OnClickListener {

    public final FormDialogBinding binding;
    public final AkunBankActivity activity;
    public final boolean isEdit;
    public final int index;
    public final BottomSheetDialog addDialog;

    @Override
    public final void onClick(View v) {
        // The form reuses inputs: amountInput supplies the bank name and noteInput the account
        // number.
        String bankName = String.valueOf(binding.amountInput.getText());
        String accountName = String.valueOf(binding.nameInput.getText());
        String accountNumber = String.valueOf(binding.noteInput.getText());
        // Only an empty string is rejected; whitespace-only text passes.
        if (bankName.length() == 0) {
            String string = activity.getString(R.string.bank_name_empty);
            activity.showMessage(string);
        } else if (accountName.length() == 0) {
            String string = activity.getString(R.string.bank_account_name_empty);
            activity.showMessage(string);
        } else if (accountNumber.length() == 0) {
            String string = activity.getString(R.string.rek_number_empty);
            activity.showMessage(string);
        } else {
            BankAccount bankAccount = new BankAccount();
            bankAccount.setBankName(bankName);
            bankAccount.setBankAccountName(accountName);
            bankAccount.setBankNumber(accountNumber);
            // In edit mode, index must be a valid position in listBank or set throws
            // IndexOutOfBoundsException.
            if (isEdit) {
                activity.listBank.set(index, bankAccount);
            } else {
                activity.listBank.add(bankAccount);
            }
            activity.adapterList.notifyDataSetChanged();
            Loader loader = Loader.INSTANCE;
            String json = new Gson().toJson(activity.listBank);
            String encoded = loader.compressString(json);
            // If no preferences are returned the editor stays null, so the save is skipped while
            // the list on screen is still updated.
            SharedPreferences.Editor editor = null;
            SharedPreferences sharedPreferences = activity.getSharedPreferences("LantavikPreference", 0);
            if (sharedPreferences != null) {
                editor = sharedPreferences.edit();
            }
            if (editor != null) {
                SharedPreferences.Editor editor1 = editor.putString("bankDataRekapKey", encoded);
                if (editor1 != null) {
                    // apply writes to disk asynchronously and reports no failure.
                    editor1.apply();
                }
            }
            // The empty-state container shows only when listBank is empty, and the recycler
            // otherwise.
            View llEmpty = activity.bind.container;
            llEmpty.setVisibility(activity.listBank.isEmpty() ? View.VISIBLE : View.GONE);
            View rvListBank = activity.bind.recyclerView;
            rvListBank.setVisibility(activity.listBank.isEmpty() ? View.GONE : View.VISIBLE);
            addDialog.dismiss();
        }
    }

    public BankSaveClickListener(
            FormDialogBinding binding,
            AkunBankActivity activity,
            boolean isEdit,
            int index,
            BottomSheetDialog addDialog) {

        this.binding = binding;
        this.activity = activity;
        this.isEdit = isEdit;
        this.index = index;
        this.addDialog = addDialog;
    }
}
