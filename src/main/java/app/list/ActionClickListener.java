/*
 * Turns clicks from several list adapters, bottom sheets and screens into the right follow-up
 * action through one OnClickListener class. Each constructor stores an owner, a holder and a
 * position and fixes action to a code. onClick switches on that code and casts the Object fields
 * back to the types that constructor took. Codes 0 to 4 forward the click to the owning adapter's
 * listener when one is set, and code 8 opens the income popup. Codes 5, 6, 7 and 9 dismiss a
 * BottomSheetDialog and then delete an item, switch the language, pick a color or remove a bank
 * account.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.elrodor.lantavik.MainActivity;
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko;
import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.elrodor.lantavik.feature.menu.toko.AkunBankActivity;
import com.elrodor.lantavik.utils.Loader;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import androidx.core.content.ContextCompat;

import app.binding.BankSetupItemBinding;
import app.binding.IconRowBinding;
import app.binding.StockItemBinding;
import app.binding.ItemStockBinding;
import app.db.entity.CatatanItem;
import kotlin.jvm.internal.Intrinsics;
import app.model.IncomeItem;
import app.lantavik.util.ColorPalette;

public final class ActionClickListener implements View.OnClickListener {

    // Selects which of the wrapped click handlers below runs
    private final int action;
    /**
     * The adapter, dialog or screen the click belongs to, kept as Object so one class covers every
     * constructor; its real type depends on action.
     */
    private final Object owner;
    /**
     * Row or menu index captured when the listener is built; onClick never re-reads it from the
     * view, so it stays the value the caller passed.
     */
    private final int position;
    /**
     * Binding, item, fragment, activity or dialog paired with owner; like owner, onClick casts it
     * according to action.
     */
    private final Object holder;

    /**
     * Each constructor sets action to the code whose case casts owner and holder back to exactly
     * these parameter types, so a constructor and its case must change together or the click
     * throws ClassCastException.
     */
    public ActionClickListener(BankSetupAdapter owner, int position, BankSetupItemBinding holder) {
        action = 0;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    public ActionClickListener(CategoryAdapter owner, int position, IconRowBinding holder) {
        action = 1;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    public ActionClickListener(StockListAdapter owner, int position, ItemStockBinding holder) {
        action = 2;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    public ActionClickListener(StockAdapter owner, int position, StockItemBinding holder) {
        action = 3;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    public ActionClickListener(EditableNoteAdapter owner, CatatanItem holder, int position) {
        action = 4;
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    /**
     * Same parameter types as the next two constructors. Only the parameter order tells them
     * apart: (owner, int, FragmentSetting) gives 6, (owner, FragmentLantavikToko, int) gives 5, and
     * (owner, AkunBankActivity, int) gives 9.
     */
    public ActionClickListener(BottomSheetDialog owner, int position, FragmentSetting holder) {
        action = 6;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    public ActionClickListener(BottomSheetDialog owner, FragmentLantavikToko holder, int position) {
        action = 5;
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    public ActionClickListener(BottomSheetDialog owner, AkunBankActivity holder, int position) {
        action = 9;
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    /**
     * Here the owner is the screen whose color is set, and the holder is the picker dialog that
     * closes once a color is chosen.
     */
    public ActionClickListener(ActivityAddLantavikItem owner, int position, BottomSheetDialog holder) {
        action = 7;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    /**
     * No dialog is involved: the click only hands the item and its index to showPopupAddIncome.
     */
    public ActionClickListener(ActivityListRencanaPengeluaran owner, IncomeItem holder, int position) {
        action = 8;
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                BankSetupAdapter owner = (BankSetupAdapter) this.owner;
                int position = this.position;
                BankSetupItemBinding holder = (BankSetupItemBinding) this.holder;
                // Cases 0 to 3 read the adapter's listener when the click happens, so a listener
                // set after this object was built is still used; with none set the click does
                // nothing.
                OnBankActionListener listenerAction = owner.listener;
                if (listenerAction != null) {
                    ImageView imageView = holder.action;
                    listenerAction.onActionClick(position, imageView);
                }
                break;
            }
            case 1: {
                CategoryAdapter owner = (CategoryAdapter) this.owner;
                int position = this.position;
                IconRowBinding holder = (IconRowBinding) this.holder;
                DebtImageListener listenerAction = owner.listener;
                if (listenerAction != null) {
                    ImageView imageView = holder.icon;
                    listenerAction.onImageClick(position, imageView);
                }
                break;
            }
            case 2: {
                StockListAdapter owner = (StockListAdapter) this.owner;
                int position = this.position;
                ItemStockBinding holder = (ItemStockBinding) this.holder;
                StockItemListener listenerAction = owner.listener;
                if (listenerAction != null) {
                    ImageView imageView = holder.actionIcon;
                    listenerAction.onImageClick(position, imageView);
                }
                break;
            }
            case 3: {
                StockAdapter owner = (StockAdapter) this.owner;
                int position = this.position;
                StockItemBinding holder = (StockItemBinding) this.holder;
                DebtItemListener listenerAction = owner.listener;
                if (listenerAction != null) {
                    ImageView imageView = holder.ivAction;
                    listenerAction.onImageClick(position, imageView);
                }
                break;
            }
            case 4: {
                EditableNoteAdapter owner = (EditableNoteAdapter) this.owner;
                CatatanItem holder = (CatatanItem) this.holder;
                int position = this.position;
                NoteActionListener listenerAction = owner.listener;
                if (listenerAction != null) {
                    // getIsChecked is compared with areEqual, so a null state counts as unchecked
                    // and is reported as becoming checked; the item itself is not changed here,
                    // only the wanted new state is passed on.
                    boolean currentState = Intrinsics.areEqual(holder.getIsChecked(), true);
                    listenerAction.onNoteCheckChange(holder, !currentState, position);
                }
                break;
            }
            case 5: {
                BottomSheetDialog owner = (BottomSheetDialog) this.owner;
                FragmentLantavikToko holder = (FragmentLantavikToko) this.holder;
                int position = this.position;
                // The sheet is closed first, then the item at position is removed through the
                // fragment.
                owner.dismiss();
                holder.hapusItem(position);
                break;
            }
            case 6: {
                BottomSheetDialog owner = (BottomSheetDialog) this.owner;
                int position = this.position;
                FragmentSetting holder = (FragmentSetting) this.holder;
                owner.dismiss();
                // Position 0 saves en and position 1 saves in as the language; any other position
                // only closes the sheet.
                if (position != 0) {
                    if (position == 1) {
                        Context context = holder.requireContext();
                        SharedPreferences pref = context == null ? null : context.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref == null ? null : pref.edit();
                        if (editor != null) {
                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background, so the activity started next already sees the new
                            // language.
                            SharedPreferences.Editor res = editor.putString("lantavik.language", "in");
                            if (res != null) res.apply();
                        }
                        // MainActivity is started again so the saved language takes effect; the
                        // two boolean flags are passed unchanged to startActivityWithFlags.
                        holder.startActivityWithFlags(
                                new Intent(holder.requireContext(), MainActivity.class),
                                false, true
                        );
                    }
                } else {
                    Context context = holder.requireContext();
                    SharedPreferences pref = context == null ? null : context.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref == null ? null : pref.edit();
                    if (editor != null) {
                        SharedPreferences.Editor res = editor.putString("lantavik.language", "en");
                        if (res != null) res.apply();
                    }
                    holder.startActivityWithFlags(
                            new Intent(holder.requireContext(), MainActivity.class),
                            false, true
                    );
                }
                break;
            }
            case 7: {
                ActivityAddLantavikItem owner = (ActivityAddLantavikItem) this.owner;
                int position = this.position;
                BottomSheetDialog holder = (BottomSheetDialog) this.holder;
                // colorIndex is stored before the mark is tinted, so the screen keeps the chosen
                // index along with the shown color.
                owner.colorIndex = position;
                // position indexes the palette array directly, so it must lie between 0 and its
                // length minus one or an ArrayIndexOutOfBoundsException is thrown before the
                // dialog closes; the entry is a color resource id resolved through
                // ContextCompat.getColor.
                int selectedRes = ColorPalette.INSTANCE.getColors()[position];
                owner.getBinding().ivColorMark.setColorFilter(ContextCompat.getColor(owner.requireContext(), selectedRes));
                holder.dismiss();
                break;
            }
            case 8: {
                ActivityListRencanaPengeluaran owner = (ActivityListRencanaPengeluaran) this.owner;
                IncomeItem holder = (IncomeItem) this.holder;
                int position = this.position;
                owner.showPopupAddIncome(holder, position);
                break;
            }
            // Only code 9 reaches this branch, since no constructor sets a code above 9.
            default: { // case 9: AkunBankActivity dialog
                BottomSheetDialog owner = (BottomSheetDialog) this.owner;
                AkunBankActivity holder = (AkunBankActivity) this.holder;
                int position = this.position;
                owner.dismiss();
                // The entry is removed by index, so position must still be valid for listBank;
                // notifyDataSetChanged then redraws every row.
                holder.listBank.remove(position);
                holder.adapterList.notifyDataSetChanged();

                Loader loader = Loader.INSTANCE;
                Gson gson = new Gson();
                // The remaining list is saved in full: Gson turns it into JSON,
                // Loader.compressString encodes that text, and the result replaces the value under
                // bankDataRekapKey, so an emptied list is written too.
                String listString = gson.toJson(holder.listBank);
                String encodedList = loader.compressString(listString);
                SharedPreferences pref = holder.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref == null ? null : pref.edit();
                if (editor != null) {
                    SharedPreferences.Editor res = editor.putString("bankDataRekapKey", encodedList);
                    if (res != null) res.apply();
                }

                // The empty-state container and the list swap visibility: with no banks left the
                // container shows and the RecyclerView hides, otherwise the reverse.
                holder.bind.container.setVisibility(holder.listBank.isEmpty() ? View.VISIBLE : View.GONE);
                holder.bind.recyclerView.setVisibility(holder.listBank.isEmpty() ? View.GONE : View.VISIBLE);
                break;
            }
        }
    }
}
