package app.listener;

import android.view.View;

import app.dialog.AppDialog;

public final class DialogDismissListener implements View.OnClickListener {

	public final int kind;
	public final com.google.android.material.bottomsheet.a_2 dialog;

	@Override
	public final void onClick(View view) {
		// Every kind only dismisses the held dialog. Kind changes no behaviour here.
		switch(kind){
			
			case 0:
			// Update dialog shown by MainActivity
			AppDialog updateDialog = dialog;
			updateDialog.dismiss();
			break;
			
			default:
			// Backup dialog shown by BottomSheetListWallet
			AppDialog backupDialog = dialog;
			backupDialog.dismiss();
			break;
		}
	}
	
	public DialogDismissListener(com.google.android.material.bottomsheet.a_2 dialog, int kind) {
		this.kind = kind;
		this.dialog = dialog;
	}
	
}
