/*
 * Handles the confirm buttons of three screens in one click listener; the constructor used sets
 * kind, and kind picks the case. Kinds 0 and 1 clear or delete the selected note and dismiss the
 * sheet. Kind 2 launches a shift or plan delete on an IO coroutine and dismisses the sheet. Kind 3
 * draws a receipt view into a JPEG in MediaStore and sends it with a SEND intent to the WhatsApp
 * package. The untyped owner and subject slots are cast back per kind, so each slot must hold the
 * type its kind expects, and confirmed chooses the branch inside each case.
 */
package app.listeners2;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import app.binding.InputRowBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.db.entity.Catatan;

import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.elrodor.lantavik.feature.menu.rencana.DeletePlanAction;
import com.elrodor.lantavik.feature.menu.rencana.DeleteShiftAction;
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity;
import com.elrodor.lantavik.viewmodels.catatan.CatatanViewModel;
import com.elrodor.lantavik.viewmodels.catatan.CatatanViewModelDeleteAllNoteItemKt;
import com.elrodor.lantavik.viewmodels.catatan.CatatanViewModelDeleteNoteKt;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.nullsafe.c_2;
import kotlin.jvm.internal.Intrinsics;

import java.io.OutputStream;

public final class ConfirmActionListener implements View.OnClickListener {
	public final int kind;
	/**
	 * For notes true clears all items and false deletes the note; for plans true runs
	 * DeleteShiftAction and false DeletePlanAction; for the receipt true captures the nota layout
	 * and false the invoice root.
	 */
	public final boolean confirmed;
	public final Object owner;
	public final Object subject;

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			// Kind 0 comes from the note screen's own constructor and runs the kind 1 code: the
			// slots hold the same dialog and note screen.
			case 0:
			case 1: {
				boolean confirmed = this.confirmed;
				ActivityListRencanaCatatanEditable editable = (ActivityListRencanaCatatanEditable) this.subject;
				AppCompatDialog dialog = (BottomSheetDialog) this.owner;
				c_2.e(editable, "this$0");
				c_2.e(dialog, "$dialog");
				// Items are deleted by the note's id, then refreshNote(0) and saveNote run, so the
				// note stays open and is saved empty.
				if (confirmed) {
					Catatan selectedNote = editable.selectedNote;
					// With no selected note nothing is deleted, but the dialog is still dismissed
					// at the end of the case.
					if (selectedNote != null) {
						int id = selectedNote.getId();
						CatatanViewModel viewModel = editable.viewModel;
						// An unset viewModel ends the click with an exception, so the dialog is
						// not dismissed.
						if (viewModel == null) {
							c_2.j("viewModel");
							throw null;
						}
						CatatanViewModelDeleteAllNoteItemKt.deleteAllNoteItem(viewModel, id);
						editable.refreshNote(0);
						editable.saveNote();
					}
				} else {
					Catatan selectedNote = editable.selectedNote;
					if (selectedNote != null) {
						CatatanViewModel viewModel = editable.viewModel;
						if (viewModel == null) {
							c_2.j("viewModel");
							throw null;
						}
						// The note itself is deleted, the refresh_db broadcast is sent and the
						// note screen finishes, so the user leaves the screen.
						CatatanViewModelDeleteNoteKt.deleteNote(viewModel, selectedNote);
						editable.sendBroadcast(new Intent("com.lantavik.refresh_db"));
						editable.finish();
					}
				}
				dialog.dismiss();
				break;
			}
			case 2: {
				boolean confirmed = this.confirmed;
				AppCompatDialog dialog2 = (BottomSheetDialog) this.owner;
				ActivityListRencanaPengeluaran pengeluaran = (ActivityListRencanaPengeluaran) this.subject;
				c_2.e(dialog2, "$dialog");
				c_2.e(pengeluaran, "this$0");
				// Each delete runs in a new scope on the IO dispatcher that nothing keeps. launch
				// returns at once, so dismiss below runs while the delete may still be running.
				if (confirmed) BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
						(scope, continuation) -> new DeleteShiftAction(pengeluaran).invoke(continuation));
				else
					BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
							(scope, continuation) -> new DeletePlanAction(pengeluaran).invoke(continuation));
				dialog2.dismiss();
				break;
			}
			default: {
				// renders the receipt view to a JPEG in MediaStore and shares it to WhatsApp
				boolean confirm = this.confirmed;
        		KalkulatorBelanjaActivity kalkulator = (KalkulatorBelanjaActivity) this.owner;
        		InputRowBinding inputRow = (InputRowBinding) this.subject;
				c_2.e(kalkulator, "this$0");
				c_2.e(inputRow, "$this_with");
				View invoiceView;
				if (confirm) {
                    String nota = "bind.nota.llNota";
                    invoiceView = kalkulator.bind.nota.notaLayout;
					c_2.d(invoiceView, nota);
				} else {
                    String invoice2 = "bind.invoice.root";
                    invoiceView = kalkulator.bind.invoice.root;
					c_2.d(invoiceView, invoice2);
				}

				String phone = inputRow.inputEditText.getText().toString();
				c_2.e(phone, "phone");

				// The bitmap takes the view's current laid-out size; a width or height of zero, as
				// before layout, makes createBitmap throw before the try is reached.
				int width = invoiceView.getWidth();
				int height = invoiceView.getHeight();
				Bitmap bitmap = Bitmap.createBitmap (width, height, Bitmap.Config.ARGB_8888);
				Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)");
				Canvas canvas = new Canvas (bitmap);
				Drawable background = invoiceView.getBackground();
				// The background is painted first and the view is drawn over it; without a
				// background, the canvas is filled with a solid colour instead.
				if (background != null) background.draw (canvas);
				else canvas.drawColor (-1);
				invoiceView.draw (canvas);

				ContentValues values = new ContentValues ();
				values.put (MediaStore.Images.Media.TITLE, "title");
				values.put (MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				// insert can return null; checkNotNull inside the try then throws, so the toast is
				// shown and nothing is sent.
				Uri uri = kalkulator.getContentResolver ().insert (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

				// A failed write is printed, the user is told, and nothing is shared.
				try {
					ContentResolver contentResolver = kalkulator.getContentResolver();
					Intrinsics.checkNotNull(uri);
					OutputStream outputStream = contentResolver.openOutputStream(uri);
					Intrinsics.checkNotNull(outputStream);
					// The image is written at quality 100, and the stream is closed before the
					// intent is built so the file is complete.
					bitmap.compress (Bitmap.CompressFormat.JPEG, 100, outputStream);
					outputStream.close ();
				} catch (Exception e) {
					System.err.println (e.toString ());
					Toast.makeText(kalkulator, "Gagal mengirimkan pesan.", Toast.LENGTH_SHORT).show();
					return;
				}

				Intent intent = new Intent ("android.intent.action.SEND");
				intent.setPackage ("com.whatsapp");
				String substring = phone.substring (phone.startsWith("0") ? 1 : 0);
				Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
				intent.setData (Uri.parse ("https://wa.me/+62" + substring + "&text="));
				intent.putExtra ("android.intent.extra.STREAM", uri);
				// setDataAndType reuses the data set above, because setType alone would clear the
				// data and setData alone clears the type.
				intent.setDataAndType (intent.getData (), "image/jpeg");
				intent.addFlags (1);
				try {
					// If no activity in the WhatsApp package accepts the intent, the same toast is
					// shown, and the image already inserted into MediaStore stays.
					kalkulator.startActivity (intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(kalkulator, "Gagal mengirimkan pesan.", Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			}
		}
	}

	/**
	 * Builds kind 1 (subject is the note screen, owner the sheet); the constructor below takes
	 * them in the other order and gives kind 0.
	 */
	public ConfirmActionListener(boolean confirmed, ActivityListRencanaCatatanEditable subject, BottomSheetDialog owner) {
		this.kind = 1;
		this.confirmed = confirmed;
		this.subject = subject;
		this.owner = owner;
	}

	/**
	 * Kind 3 falls to the default case: owner is the calculator activity and subject the row whose
	 * text field holds the phone number.
	 */
	public ConfirmActionListener(boolean confirmed, KalkulatorBelanjaActivity owner, InputRowBinding subject) {
		this.kind = 3;
		this.confirmed = confirmed;
		this.owner = owner;
		this.subject = subject;
	}

	public ConfirmActionListener(boolean confirmed, BottomSheetDialog owner, ActivityListRencanaCatatanEditable subject) {
		this.kind = 0;
		this.confirmed = confirmed;
		this.owner = owner;
		this.subject = subject;
	}

	/**
	 * Kind 2 runs the plan screen's delete actions on the IO coroutine.
	 */
	public ConfirmActionListener(boolean confirmed, BottomSheetDialog owner, ActivityListRencanaPengeluaran subject) {
		this.kind = 2;
		this.confirmed = confirmed;
		this.owner = owner;
		this.subject = subject;
	}
}
