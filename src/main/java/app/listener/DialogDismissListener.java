/*
 * Closes a bottom-sheet dialog when the view it is attached to is clicked. kind only picks a
 * branch, and both branches dismiss the same stored dialog.
 */
package app.listener;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismissListener implements View.OnClickListener {

	public final int kind;
	public final BottomSheetDialog dialog;

	@Override
	public final void onClick(View view) {
		switch(kind){
			
			case 0:
			// Update dialog shown by MainActivity
			AppCompatDialog updateDialog = dialog;
			updateDialog.dismiss();
			break;
			
			default:
			// Backup dialog shown by BottomSheetListWallet
			AppCompatDialog backupDialog = dialog;
			backupDialog.dismiss();
			break;
		}
	}
	
	/**
	 * Any kind other than 0 takes the second branch.
	 */
	public DialogDismissListener(BottomSheetDialog dialog, int kind) {
		this.kind = kind;
		this.dialog = dialog;
	}
	
}
