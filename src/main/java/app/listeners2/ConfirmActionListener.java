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

import androidx.lifecycle.c0_2;

import app.binding.InputRowBinding;
import app.coroutines.CoroutineDispatchers;
import app.coroutines.CoroutineLauncher;
import app.coroutines.DispatcherHolder;
import app.db.entity.Catatan;
import app.dialog.AppDialog;

import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatan;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatan$dialogConfirmDelete$1$1;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatan$dialogConfirmDelete$1$2;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran$dialogConfirmDelete$2$1;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran$dialogConfirmDelete$2$2;
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity;
import com.elrodor.lantavik.viewmodels.catatan.CatatanViewModel;
import com.elrodor.lantavik.viewmodels.catatan.CatatanViewModel$deleteAllNoteItem$1;
import com.elrodor.lantavik.viewmodels.catatan.CatatanViewModel$deleteNote$1;
import com.google.android.material.bottomsheet.a_2;

import app.nullsafe.c_2;

import java.io.OutputStream;

/**
 * Click handler for the confirm dialogs and the receipt share. The constructor overload fixes kind
 * and so the runtime types of owner and subject: 0 and 2 take a dialog and a list activity, 1
 * takes a dialog and the editable note screen, and 3 takes the calculator activity and an input
 * row.
 */
public final class ConfirmActionListener implements View.OnClickListener {
	public final int kind;
	public final boolean confirmed;
	public final Object owner;
	public final Object subject;

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0: {
				boolean confirmed = this.confirmed;
				AppDialog dialog = (a_2) this.owner;
				ActivityListRencanaCatatan activity = (ActivityListRencanaCatatan) this.subject;
				c_2.e(dialog, "$dialog");
				c_2.e(activity, "this$0");
				// The confirmed flag picks which of the two background jobs runs. The dialog is
				// dismissed in both cases.
				if (confirmed) CoroutineLauncher.launch(CoroutineDispatchers.get(DispatcherHolder.IO), null, null,
						new ActivityListRencanaCatatan$dialogConfirmDelete$1$1(activity, null), 3, null);
				else
					CoroutineLauncher.launch(CoroutineDispatchers.get(DispatcherHolder.IO), null, null,
							new ActivityListRencanaCatatan$dialogConfirmDelete$1$2(activity, null), 3, null);
				dialog.dismiss();
				break;
			}
			case 1: {
				boolean confirmed = this.confirmed;
				ActivityListRencanaCatatanEditable editable = (ActivityListRencanaCatatanEditable) this.subject;
				AppDialog dialog = (a_2) this.owner;
				c_2.e(editable, "this$0");
				c_2.e(dialog, "$dialog");
				// When confirmed, all items of the selected note are deleted, then the screen
				// refreshes and saves the note. Otherwise the note itself is deleted, other
				// screens are told to reload through the broadcast, and this screen closes.
				if (confirmed) {
					Catatan selectedNote = editable.selectedNote;
					// With no selected note nothing is launched, but the dialog is still
					// dismissed.
					if (selectedNote != null) {
						int id = selectedNote.getId();
						CatatanViewModel viewModel = editable.viewModel;
						// An uninitialised viewModel ends the click in a throw before any job is
						// launched or the dialog is dismissed.
						if (viewModel == null) {
							c_2.j("viewModel");
							throw null;
						}
						CoroutineLauncher.launch(c0_2.a(viewModel), null, null,
								new CatatanViewModel$deleteAllNoteItem$1(viewModel, id, null), 3, null);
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
						CoroutineLauncher.launch(c0_2.a(viewModel), null, null,
								new CatatanViewModel$deleteNote$1(viewModel, selectedNote, null), 3, null);
						editable.sendBroadcast(new Intent("com.lantavik.refresh_db"));
						editable.finish();
					}
				}
				dialog.dismiss();
				break;
			}
			case 2: {
				boolean confirmed = this.confirmed;
				AppDialog dialog2 = (a_2) this.owner;
				ActivityListRencanaPengeluaran pengeluaran = (ActivityListRencanaPengeluaran) this.subject;
				c_2.e(dialog2, "$dialog");
				c_2.e(pengeluaran, "this$0");
				if (confirmed) CoroutineLauncher.launch(CoroutineDispatchers.get(DispatcherHolder.IO), null, null,
						new ActivityListRencanaPengeluaran$dialogConfirmDelete$2$1(pengeluaran, null), 3, null);
				else
					CoroutineLauncher.launch(CoroutineDispatchers.get(DispatcherHolder.IO), null, null,
							new ActivityListRencanaPengeluaran$dialogConfirmDelete$2$2(pengeluaran, null), 3, null);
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
				// confirmed picks the nota layout and false picks the invoice layout as the image
				// source.
				if (confirm) {
                    String nota = "bind.nota.llNota";
                    invoiceView = kalkulator.getBinding().nota.llNota;
					c_2.d(invoiceView, nota);
				} else {
                    String invoice2 = "bind.invoice.root";
                    invoiceView = kalkulator.getBinding().invoice.root;
					c_2.d(invoiceView, invoice2);
				}

				String phone = inputRow.inputEditText.getText().toString();
				c_2.e(phone, "phone");

				// The view must already be laid out, because Bitmap.createBitmap rejects a zero
				// width or height.
				int width = invoiceView.getWidth();
				int height = invoiceView.getHeight();
				Bitmap bitmap = Bitmap.createBitmap (width, height, Bitmap.Config.ARGB_8888);
				c_2.d (bitmap, "createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)");
				Canvas canvas = new Canvas (bitmap);
				Drawable background = invoiceView.getBackground();
				// -1 is 0xFFFFFFFF, opaque white. It fills the canvas so a view without a
				// background gives white pixels instead of transparent ones, which JPEG cannot
				// store.
				if (background != null) background.draw (canvas);
				else canvas.drawColor (-1);
				invoiceView.draw (canvas);

				ContentValues values = new ContentValues ();
				values.put (MediaStore.Images.Media.TITLE, "title");
				values.put (MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				Uri uri = kalkulator.getContentResolver ().insert (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

				// A failed write is only printed. The share below still goes ahead with the
				// inserted uri.
				try {
					ContentResolver contentResolver = kalkulator.getContentResolver();
					c_2.c (uri);
					OutputStream outputStream = contentResolver.openOutputStream(uri);
					c_2.c (outputStream);
					// 100 is the highest JPEG quality setting.
					bitmap.compress (Bitmap.CompressFormat.JPEG, 100, outputStream);
					outputStream.close ();
				} catch (Exception e) {
					System.err.println (e.toString ());
				}

				Intent intent = new Intent ("android.intent.action.SEND");
				intent.setPackage ("com.whatsapp");
				String substring = phone.substring (phone.length() >= 0 ? 0 : phone.length());
				c_2.d (substring, "this as java.lang.String).substring(startIndex)");
				intent.setData (Uri.parse ("https://wa.me/+62" + substring + "&text="));
				intent.putExtra ("android.intent.extra.STREAM", uri);
				intent.setType ("image/jpeg");
				// 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the image
				// uri.
				intent.addFlags (1);
				try {
					kalkulator.startActivity (intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(kalkulator, "Gagal mengirimkan pesan.", Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			}
		}
	}

	public ConfirmActionListener(boolean confirmed, ActivityListRencanaCatatanEditable subject, a_2 owner) {
		this.kind = 1;
		this.confirmed = confirmed;
		this.subject = subject;
		this.owner = owner;
	}

	public ConfirmActionListener(boolean confirmed, KalkulatorBelanjaActivity owner, InputRowBinding subject) {
		this.kind = 3;
		this.confirmed = confirmed;
		this.owner = owner;
		this.subject = subject;
	}

	public ConfirmActionListener(boolean confirmed, a_2 owner, ActivityListRencanaCatatan subject) {
		this.kind = 0;
		this.confirmed = confirmed;
		this.owner = owner;
		this.subject = subject;
	}

	public ConfirmActionListener(boolean confirmed, a_2 owner, ActivityListRencanaPengeluaran subject) {
		this.kind = 2;
		this.confirmed = confirmed;
		this.owner = owner;
		this.subject = subject;
	}
}
