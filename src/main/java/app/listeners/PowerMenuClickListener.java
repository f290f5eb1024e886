/*
 * Handles PowerMenu item clicks for two owners chosen by constructor: kind 0 acts on a Recap
 * inside FragmentRekap and kind 1 on a WalletItem inside BottomSheetListWallet. Each branch casts
 * target and data to its own types, dismisses the menu first, and then acts on the clicked
 * position. A position that no branch handles only closes the menu.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.binding.ActionYesNoDialog;
import app.binding.PopupSetUangPembayaranBinding;
import app.db.entity.Recap;
import app.db.entity.WalletItem;
import app.listener.ActionClickListener2;
import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import com.elrodor.lantavik.feature.menu.PrepareEditHapusMenuKt;
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem;
import com.elrodor.lantavik.feature.menu.bottomsheet.BottomSheetListWallet;
import com.skydoves.powermenu.AbstractPowerMenu;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;

public final class PowerMenuClickListener implements OnMenuItemClickListener<PowerMenuItem> {
    public final int kind;
    public final PowerMenu powerMenu;
    public final Object target;
    /**
     * The Recap for kind 0 or the WalletItem for kind 1, cast back in onItemClick.
     */
    public final Object data;

    public PowerMenuClickListener(PowerMenu powerMenu, FragmentRekap fragmentRekap, Recap recap) {
        this.kind = 0;
        this.powerMenu = powerMenu;
        this.target = fragmentRekap;
        this.data = recap;
    }

    public PowerMenuClickListener(PowerMenu powerMenu, BottomSheetListWallet bottomSheetListWallet, WalletItem walletItem) {
        this.kind = 1;
        this.powerMenu = powerMenu;
        this.target = bottomSheetListWallet;
        this.data = walletItem;
    }

    // Power menu item selection: position 0/1/2 map to the menu entries in order.
    @Override
    public final void onItemClick(int position, PowerMenuItem item) {
        switch (this.kind) {
            case 0:
                AbstractPowerMenu menu = this.powerMenu;
                FragmentRekap this$0 = (FragmentRekap) this.target;
                Recap item2 = (Recap) this.data;
                PowerMenuItem powerMenuItem = item;
                int i = FragmentRekap.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(item2, "$item");
                // The menu is dismissed before any branch runs, including for positions that match
                // nothing.
                menu.dismiss();
                TextView textView2 = null;
                // Position 0 runs prepareEditHapusMenu, 1 opens the record in the add sheet for
                // editing, and 2 asks for confirmation before deleting.
                if (position != 0) {
                    if (position == 1) {
                        // The sheet is set up through its fields before show(): catatanType
                        // "REKAP", currentId 0, and editData holding the Recap as Gson JSON.
                        ActivityAddLantavikItem bottomSheetAddRekap = new ActivityAddLantavikItem();
                        bottomSheetAddRekap.catatanType = "REKAP";
                        bottomSheetAddRekap.currentId = 0;
                        String json = new Gson().toJson(item2);
                        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(item)");
                        bottomSheetAddRekap.editData = json;
                        bottomSheetAddRekap.show(this$0.getChildFragmentManager(), bottomSheetAddRekap.getTag());
                        // SheetDismissListenerSetter is posted to the main looper to run 1000 ms
                        // later instead of at once. DialogFragment.show commits its transaction
                        // asynchronously, so the sheet's dialog does not yet exist when show
                        // returns.
                        new Handler(Looper.getMainLooper()).postDelayed(new SheetDismissListenerSetter(bottomSheetAddRekap, this$0, 1), 1000L);
                    } else if (position == 2) {
                        // The prompt names the recap. The confirm action is attached only if
                        // action_positive is a TextView, and ActionClickListener2 receives the
                        // sheet, the fragment and the recap.
                        String string = this$0.requireContext().getString(R.string.delete_recap_ask, item2.getName());
                        Intrinsics.checkNotNullExpressionValue(string, "requireContext().getString(\n                            R.string.delete_recap_ask,\n                            item.name\n                        )");
                        BottomSheetDialog bindSheet = this$0.showMessageSheet(string);
                        View findViewById = bindSheet.findViewById(R.id.action_positive);
                        if (findViewById instanceof TextView) {
                            textView2 = (TextView) findViewById;
                        }
                        if (textView2 != null) {
                            textView2.setOnClickListener(new ActionClickListener2(bindSheet, this$0, item2));
                        }
                    }
                } else {
                    // The coroutine runs in a new Dispatchers.IO scope for each click, so this
                    // handler returns without waiting for it.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> PrepareEditHapusMenuKt.prepareEditHapusMenu(this$0, item2, continuation));
                }
                return;
            default:
                AbstractPowerMenu menu2 = this.powerMenu;
                BottomSheetListWallet walletSheet = (BottomSheetListWallet) this.target;
                WalletItem data = (WalletItem) this.data;
                PowerMenuItem powerMenuItem2 = item;
                int i2 = BottomSheetListWallet.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(walletSheet, "this$0");
                Intrinsics.checkNotNullParameter(data, "$data");
                menu2.dismiss();
                // Position 0 renames the wallet. It builds a fresh sheet with one text field
                // (input type 1, TYPE_CLASS_TEXT) prefilled with the wallet's current name, and a
                // save button wired to MultiActionClickListener with the binding, the owner, the
                // wallet and the sheet.
                if (position == 0) {
                    BottomSheetDialog bindSheet2 = new BottomSheetDialog(walletSheet.requireContext());
                    PopupSetUangPembayaranBinding popUpInput = PopupSetUangPembayaranBinding.inflate(walletSheet.getLayoutInflater());
                    popUpInput.etValue.setInputType(1);
                    popUpInput.tvTitleSingleField.setText(walletSheet.getString(R.string.rename_wallet));
                    popUpInput.btnAtur.setText(walletSheet.getString(R.string.save));
                    popUpInput.etValue.setText(data.getName());
                    popUpInput.btnAtur.setOnClickListener(new MultiActionClickListener(popUpInput, walletSheet, data, bindSheet2));
                    bindSheet2.setContentView(popUpInput.rootView);
                    bindSheet2.show();
                } else if (position == 1) {
                    // Position 1 deletes after a yes/no prompt. The reduceStockCard option is
                    // hidden, the negative text gets a BottomSheetDismissClickListener with kind
                    // 1, and the positive text hands the owner, wallet and dialog to
                    // ActionClickListener2.
                    BottomSheetDialog dialog = new BottomSheetDialog(walletSheet.requireContext(), R.style.DialogStyle);
                    ActionYesNoDialog bindMessage = ActionYesNoDialog.inflate(walletSheet.getLayoutInflater());
                    bindMessage.messageText.setText(walletSheet.getString(R.string.delete_wallet_desc));
                    View cardView = bindMessage.reduceStockCard;
                    Intrinsics.checkNotNullExpressionValue(cardView, "cvReduceStock");
                    cardView.setVisibility(8);
                    bindMessage.negativeText.setOnClickListener(new BottomSheetDismissClickListener(dialog, 1));
                    bindMessage.positiveText.setOnClickListener(new ActionClickListener2(walletSheet, data, dialog));
                    dialog.setContentView(bindMessage.root);
                    dialog.show();
                }
                return;
        }
    }
}
