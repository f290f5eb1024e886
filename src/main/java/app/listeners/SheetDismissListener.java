/*
 * Dismiss handler that refreshes the screen behind a bottom sheet once the sheet closes. The
 * constructor used sets classId and fixes the pairing: 0 is BottomSheetListWallet with
 * FragmentRekap, 1 is ActivityAddLantavikItem with FragmentRekap, 2 is AddStockBottomDialog with
 * FragmentLantavikToko, and 3 is ActivityAddLantavikItem with ActivityListRencanaPengeluaran. Each
 * branch reads a flag on the sheet, walletDeleted or saved, to decide whether to reload, then
 * calls dismiss on the sheet.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko;
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem;
import com.elrodor.lantavik.feature.menu.bottomsheet.AddStockBottomDialog;
import com.elrodor.lantavik.feature.menu.bottomsheet.BottomSheetListWallet;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import app.binding.FragmentRekapBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SheetDismissListener
    implements DialogInterface.OnDismissListener {
  /**
   * Set only by the constructors, to 0, 1, 2 or 3; onDismiss casts sheet and fragment according to
   * this value.
   */
  public final int classId;
  /**
   * sheet and fragment are held as Object and cast in onDismiss, so the pair must match the
   * classId its constructor set.
   */
  public final Object sheet;
  public final Object fragment;

  @Override
  public final void onDismiss(final DialogInterface dialogInterface) {
    switch (classId) {
      case 0:
        BottomSheetListWallet bottomSheet = (BottomSheetListWallet)sheet;
        FragmentRekap rekapFragment = (FragmentRekap)fragment;
        int defaultCode = FragmentRekap.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(bottomSheet, "$bottomSheetFragment");
        Intrinsics.checkNotNullParameter(rekapFragment, "this$0");
        // Only a deleted wallet triggers the preference reads and the reload.
        if (bottomSheet.walletDeleted) {
          rekapFragment.setFirstLoad(true);
          Context context =
              rekapFragment.requireContext();
          Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
          SharedPreferences statusSaveWallet =
              context.getSharedPreferences("LantavikPreference", 0);
          // getInt defaults to 0 when nothing is saved, and 0 is then replaced by 1, so walletId
          // is never 0 at this point. For example, no stored id gives 1, and a stored 4 stays 4.
          Integer savedWalletId =
              statusSaveWallet == null ? null
              : statusSaveWallet.getInt("rekapanapps.walletid.saved", 0);
          int walletid =
              savedWalletId == null ? 1
              : savedWalletId.intValue();
          if (walletid == 0) {
            walletid = 1;
          }
          rekapFragment.walletId = walletid;
          Context context2 =
              rekapFragment.requireContext();
          Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
          SharedPreferences wallet =
              context2.getSharedPreferences("LantavikPreference", 0);
          // A missing name reads as the empty default, so the label is left blank.
          String savedWalletName =
              wallet == null ? null
              : wallet.getString("rekapanapps.walletname.saved", "");
          String wallname =
              savedWalletName == null ? ""
              : savedWalletName;
          FragmentRekapBinding fragmentRekapBinding =
              rekapFragment.bind;
          if (fragmentRekapBinding != null) {
            TextView textView =
                fragmentRekapBinding.tvWalletName;
            String string;
            // The stored name "Lantavik Utama" is shown as the localized main-wallet string; any
            // other name is shown as stored.
            if (Intrinsics.areEqual(wallname, "Lantavik Utama")) {
              string = rekapFragment.getString(R.string.main_wallet);
            } else {
              string = wallname;
            }
            textView.setText(string);
            if (bottomSheet.changed) {
              // When the sheet reports a change, walletId is overwritten with 0 after being loaded
              // from preferences, so getDbList runs with 0 and not with the stored id.
              rekapFragment.walletId = 0;
            }
            // The reload runs after walletId and the label have been updated; setFirstLoad(true)
            // above has already been applied by then.
            rekapFragment.getDbList(false);
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("bind");
            throw null;
          }
        }
        // Reached after the reload or straight away when no wallet was deleted; a null bind throws
        // before this line.
        bottomSheet.dismiss();
        return;
      // The third constructor sets classId 3, which has no case and lands here. It pairs
      // ActivityAddLantavikItem with ActivityListRencanaPengeluaran.
      default:
        ActivityAddLantavikItem bottomSheet2 = (ActivityAddLantavikItem)sheet;
        ActivityListRencanaPengeluaran rencanaActivity = (ActivityListRencanaPengeluaran)fragment;
        Intrinsics.checkNotNullParameter(bottomSheet2, "$bottomSheetFragment");
        Intrinsics.checkNotNullParameter(rencanaActivity, "this$0");
        if (bottomSheet2.saved) {
          // Only a saved item reloads the list, at getPendingPosition with -1 as the second
          // argument.
          rencanaActivity.getListItemRencana(rencanaActivity.getPendingPosition(), -1);
        }
        bottomSheet2.dismiss();
        return;
      case 1:
        ActivityAddLantavikItem activityAddLantavikItem = (ActivityAddLantavikItem)sheet;
        FragmentRekap fragmentRekap = (FragmentRekap)fragment;
        int i = FragmentRekap.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(activityAddLantavikItem, "$bottomSheetFragment");
        Intrinsics.checkNotNullParameter(fragmentRekap, "this$0");
        if (activityAddLantavikItem.saved) {
          // Only a saved item reloads the recap list; the sheet is dismissed in either case.
          fragmentRekap.getDbList(false);
        }
        activityAddLantavikItem.dismiss();
        return;
      case 2:
        AddStockBottomDialog addStockBottomDialog = (AddStockBottomDialog)sheet;
        FragmentLantavikToko fragmentLantavikToko = (FragmentLantavikToko)fragment;
        int i2 = FragmentLantavikToko.DEFAULT_PAGE;
        Intrinsics.checkNotNullParameter(addStockBottomDialog, "$bottomSheetFragment");
        Intrinsics.checkNotNullParameter(fragmentLantavikToko, "this$0");
        if (addStockBottomDialog.saved) {
          // page is reset to 0 before fetchDataStock, so the fetch starts from the first page.
          fragmentLantavikToko.page = 0;
          fragmentLantavikToko.fetchDataStock();
        }
        addStockBottomDialog.dismiss();
        return;
    }
  }
  
  public SheetDismissListener(BottomSheetListWallet sheet, FragmentRekap fragment) {
    this.classId = 0;
    this.sheet = sheet;
    this.fragment = fragment;
  }
  
  public SheetDismissListener(ActivityAddLantavikItem sheet, FragmentRekap fragment) {
    this.classId = 1;
    this.sheet = sheet;
    this.fragment = fragment;
  }
  
  public SheetDismissListener(ActivityAddLantavikItem sheet, ActivityListRencanaPengeluaran fragment) {
    this.classId = 3;
    this.sheet = sheet;
    this.fragment = fragment;
  }
  
  public SheetDismissListener(AddStockBottomDialog sheet, FragmentLantavikToko fragment) {
    this.classId = 2;
    this.sheet = sheet;
    this.fragment = fragment;
  }
}
