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
import app.listener.SheetDismissListener;
import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import com.elrodor.lantavik.feature.menu.FragmentRekap$showPopupMenuEditHapus$1$1;
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem;
import com.elrodor.lantavik.feature.menu.bottomsheet.BottomSheetListWallet;
import com.skydoves.powermenu.AbstractPowerMenu;
import com.skydoves.powermenu.PowerMenu;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 handles recap items and kind 1 handles wallet items. data is the item the menu was opened
 * for.
 */
public final class PowerMenuClickListener implements da.j_2 {
    public final int kind;
    public final PowerMenu powerMenu;
    public final Object target;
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
    public final void a(int position, Object item) {
        switch (this.kind) {
            case 0:
                AbstractPowerMenu menu = this.powerMenu;
                FragmentRekap this$0 = (FragmentRekap) this.target;
                Recap item2 = (Recap) this.data;
                da.k_2 powerMenuItem = (da.k_2) item;
                int i = FragmentRekap.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(item2, "$item");
                menu.i();
                TextView textView2 = null;
                if (position != 0) {
                    if (position == 1) {
                        ActivityAddLantavikItem bottomSheetAddRekap = new ActivityAddLantavikItem();
                        bottomSheetAddRekap.catatanType = "REKAP";
                        // The sheet receives a JSON copy of the recap, so edits there work on that
                        // copy, not on this object.
                        bottomSheetAddRekap.currentId = 0;
                        String json = new l8.g_2().g(item2);
                        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(item)");
                        bottomSheetAddRekap.editData = json;
                        bottomSheetAddRekap.show(this$0.getChildFragmentManager(), bottomSheetAddRekap.getTag());
                        // show() only schedules the fragment transaction, so the dismiss listener
                        // is attached 1000 ms later on the main thread rather than right away.
                        new Handler(Looper.getMainLooper()).postDelayed(new SheetDismissListenerSetter(bottomSheetAddRekap, this$0, 1), 1000L);
                    } else if (position == 2) {
                        String string = this$0.requireContext().getString(R.string.delete_recap_ask, item2.getName());
                        Intrinsics.checkNotNullExpressionValue(string, "requireContext().getString(\n                            R.string.delete_recap_ask,\n                            item.name\n                        )");
                        com.google.android.material.bottomsheet.a_2 bindSheet = this$0.showBottomSheet(string);
                        View findViewById = bindSheet.findViewById(R.id.action_positive);
                        // The delete confirmation is wired only when action_positive is a
                        // TextView. Otherwise confirming does nothing.
                        if (findViewById instanceof TextView) {
                            textView2 = (TextView) findViewById;
                        }
                        if (textView2 != null) {
                            textView2.setOnClickListener(new ActionClickListener2(bindSheet, this$0, item2));
                        }
                    }
                } else {
                    ob.d_2.a(ob.z_2.a(ob.i0_2.c), null, null, new FragmentRekap$showPopupMenuEditHapus$1$1(this$0, item2, null), 3, null);
                }
                return;
            default:
                AbstractPowerMenu menu2 = this.powerMenu;
                BottomSheetListWallet walletSheet = (BottomSheetListWallet) this.target;
                WalletItem data = (WalletItem) this.data;
                da.k_2 powerMenuItem2 = (da.k_2) item;
                int i2 = BottomSheetListWallet.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(walletSheet, "this$0");
                Intrinsics.checkNotNullParameter(data, "$data");
                menu2.i();
                // For wallets only positions 0 (rename) and 1 (delete) act. Any other position
                // just closes the menu.
                if (position == 0) {
                    com.google.android.material.bottomsheet.a_2 bindSheet2 = new com.google.android.material.bottomsheet.a_2(walletSheet.requireContext());
                    PopupSetUangPembayaranBinding popUpInput = PopupSetUangPembayaranBinding.inflate(walletSheet.getLayoutInflater());
                    // Input type 1 is InputType.TYPE_CLASS_TEXT: plain text for the wallet name.
                    popUpInput.etInput.setInputType(1);
                    popUpInput.tvTitle.setText(walletSheet.getString(R.string.rename_wallet));
                    popUpInput.btnSubmit.setText(walletSheet.getString(R.string.save));
                    popUpInput.etInput.setText(data.getName());
                    popUpInput.btnSubmit.setOnClickListener(new MultiActionClickListener(popUpInput, walletSheet, data, bindSheet2));
                    bindSheet2.setContentView(popUpInput.root);
                    bindSheet2.show();
                } else if (position == 1) {
                    com.google.android.material.bottomsheet.a_2 dialog = new com.google.android.material.bottomsheet.a_2(walletSheet.requireContext(), R.style.DialogStyle);
                    ActionYesNoDialog bindMessage = ActionYesNoDialog.inflate(walletSheet.getLayoutInflater());
                    bindMessage.tvMessage.setText(walletSheet.getString(R.string.delete_wallet_desc));
                    View cardView = bindMessage.cvReduceStock;
                    Intrinsics.checkNotNullExpressionValue(cardView, "cvReduceStock");
                    // The reduce-stock option in this shared yes/no layout is hidden (8 is
                    // View.GONE) for wallet deletion.
                    cardView.setVisibility(8);
                    bindMessage.btnNo.setOnClickListener(new SheetDismissListener(dialog, 1));
                    bindMessage.btnYes.setOnClickListener(new ActionClickListener2(walletSheet, data, dialog));
                    dialog.setContentView(bindMessage.root);
                    dialog.show();
                }
                return;
        }
    }
}
