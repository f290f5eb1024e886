/*
 * Routes a click to one of eleven screen actions, chosen by which constructor built the listener.
 * Each constructor stores its screen object in target and a fixed number in kind. onClick then
 * switches on kind, casts target back to that screen's type and calls into it. Both fields are
 * final and are set together only in constructors, so each branch's cast matches the stored
 * object.
 */
package app.listener;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.elrodor.lantavik.IntroActivity;
import com.elrodor.lantavik.MainActivity;
import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko;
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem;
import com.elrodor.lantavik.feature.menu.bottomsheet.AddDebtBottomDialog;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable;
import com.elrodor.lantavik.feature.menu.toko.ActivitySalesHistoryStock;
import com.elrodor.lantavik.feature.menu.toko.ActivitySalesRecap;
import com.elrodor.lantavik.feature.menu.toko.AkunBankActivity;
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity;
import com.elrodor.lantavik.utils.ActivityScanQr;
import com.elrodor.lantavik.utils.GetListContactActivity;
import com.budiyev.android.codescanner.CodeScanner;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import app.binding.DateRangePickerBinding;
import app.listeners.MenuActionListener;
import app.listeners.NavClickListener;
import app.sheet.DiscountBottomSheet;

import java.util.ArrayList;

public final class ClickActionListener implements View.OnClickListener {

	// Selects which screen's click action runs; set by the constructor used
	public final int kind;
	/**
	 * Held as Object so one field can serve every screen; onClick casts it back according to kind.
	 */
	public final Object target;

	@Override
	public final void onClick(View view) {
		DateRangePickerBinding pickerBinding;
		PowerMenu menu;
		Dialog dialog;
		
		// Kinds run from 0 to 10. Only the ActivityScanQr constructor sets 10, and 10 is the only
		// value that reaches default.
		switch(kind){
			
			case 0:
			IntroActivity introActivity = (IntroActivity)target;
			// Mode 0 is MODE_PRIVATE. Each step is null-guarded: if no preferences or editor come
			// back, the flag is not saved, but the screen still moves on to MainActivity.
			SharedPreferences preferences = introActivity.getSharedPreferences("LantavikPreference", 0);
			SharedPreferences.Editor editor = null;
			if(preferences != null){
				editor = preferences.edit();
			}
			if(editor != null){
				editor.putBoolean("isHaveIntro2", true);
			}
			if(editor != null){
				editor.apply();
			}
			introActivity.startActivity(new Intent(introActivity, MainActivity.class));
			// Finishing after startActivity removes the intro from the back stack, so Back from
			// MainActivity does not return to it.
			introActivity.finish();
			break;
			
			case 1:
			FragmentLantavikToko tokoFragment = (FragmentLantavikToko)target;
			tokoFragment.showAddStockDialog(null);
			break;
			
			case 2:
			ActivityAddLantavikItem addItemActivity = (ActivityAddLantavikItem)target;
			// The second argument is the declared default.
			addItemActivity.applyTransactionType(1, true);
			break;
			
			case 3:
			AddDebtBottomDialog debtDialog = (AddDebtBottomDialog)target;
			// Starts GetListContactActivity through the dialog's own launcher, using the dialog's
			// host activity as the context.
			debtDialog.getContactLauncher().launch(new Intent(debtDialog.getActivity(), GetListContactActivity.class));
			break;
			
			case 4:
			DiscountBottomSheet discountSheet = (DiscountBottomSheet)target;
			discountSheet.setDiscountMode(false);
			break;
			
			case 5:
			ActivityListRencanaCatatanEditable rencanaActivity = (ActivityListRencanaCatatanEditable)target;
			// The broadcast is sent before finish(), while the activity is still alive.
			rencanaActivity.sendBroadcast(new Intent("com.lantavik.refresh_db"));
			rencanaActivity.finish();
			break;
			
			case 6:
			ActivitySalesHistoryStock historyActivity = (ActivitySalesHistoryStock)target;
			// Each click creates a new dialog and picker binding. Both button listeners receive
			// this same dialog. The content view is set before show() so the dialog opens with the
			// picker in it.
			dialog = new Dialog(historyActivity, R.style.DialogStyle);
			pickerBinding = DateRangePickerBinding.inflate(historyActivity.getLayoutInflater());
				pickerBinding.btnCancel.setOnClickListener(new NavClickListener(dialog));
				pickerBinding.btnTerapkan.setOnClickListener(new ActionClickListener2(pickerBinding, historyActivity, dialog));
				dialog.setContentView(pickerBinding.rootView);
				dialog.show();
			break;
			
			case 7:
			ActivitySalesRecap recapActivity = (ActivitySalesRecap)target;
			ArrayList<PowerMenuItem> items = new ArrayList<>();
				items.add(new PowerMenuItem(recapActivity.getString(R.string.quantity)));
				items.add(new PowerMenuItem(recapActivity.getString(R.string.profite)));
				
				// The menu lists the quantity and profite strings in that order and drops down
				// from subtitleText. Its item listener is attached after it is shown, and
				// MenuActionListener receives both the menu and the activity.
				menu = recapActivity.createPowerMenu(items).build();
				menu.showAsDropDown(recapActivity.getBind().subtitleText);
				menu.setOnMenuItemClickListener(new MenuActionListener(menu, recapActivity));
			break;
			
			case 8:
			AkunBankActivity bankActivity = (AkunBankActivity)target;
			bankActivity.showEditBankDialog(false, 0);
			break;
			
			case 9:
			KalkulatorBelanjaActivity calculatorActivity = (KalkulatorBelanjaActivity)target;
			calculatorActivity.showSendWhatsappDialog(false);
			break;
			
			default:
			ActivityScanQr scanActivity = (ActivityScanQr)target;
			CodeScanner scanner = scanActivity.codeScanner;
			// Restarts the preview of the activity's existing scanner; no new scanner is created
			// here.
			scanner.startPreview();
			break;
		}
	}
	
	public ClickActionListener(IntroActivity target) {
		this.kind = 0;
		this.target = target;
	}
	
	public ClickActionListener(FragmentLantavikToko target) {
		this.kind = 1;
		this.target = target;
	}
	
	public ClickActionListener(ActivityAddLantavikItem target) {
		this.kind = 2;
		this.target = target;
	}
	
	public ClickActionListener(AddDebtBottomDialog target) {
		this.kind = 3;
		this.target = target;
	}
	
	public ClickActionListener(ActivityListRencanaCatatanEditable target) {
		this.kind = 5;
		this.target = target;
	}
	
	public ClickActionListener(ActivitySalesHistoryStock target) {
		this.kind = 6;
		this.target = target;
	}
	
	public ClickActionListener(ActivitySalesRecap target) {
		this.kind = 7;
		this.target = target;
	}
	
	public ClickActionListener(AkunBankActivity target) {
		this.kind = 8;
		this.target = target;
	}
	
	public ClickActionListener(KalkulatorBelanjaActivity target) {
		this.kind = 9;
		this.target = target;
	}
	
	public ClickActionListener(ActivityScanQr target) {
		this.kind = 10;
		this.target = target;
	}
	
	public ClickActionListener(DiscountBottomSheet target) {
		this.kind = 4;
		this.target = target;
	}
	
}
