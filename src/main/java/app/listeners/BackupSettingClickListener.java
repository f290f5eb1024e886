/*
 * Click handler shared by two settings-screen buttons, selected by classId: 0 dismisses its dialog
 * and signs the user out, and any other value starts a document read. That read dismisses the
 * backup dialog, shows the progress view, then fetches the Firestore document in the "lantavik"
 * collection keyed by the Google account id. A successful read goes to a ResultCallback built with
 * the fragment, and a failed read is handled inline.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import kotlin.jvm.internal.Intrinsics;

public final class BackupSettingClickListener
    implements View.OnClickListener {
  /**
   * Selects the branch in onClick: 0 signs out, any other value runs the document read.
   */
  public final int classId;
  public final BottomSheetDialog dialog;
  public final FragmentSetting settingsFragment;

  public BackupSettingClickListener(
      BottomSheetDialog dialog,
      FragmentSetting settingsFragment,
      int classId) {
    this.classId = classId;
    this.dialog = dialog;
    this.settingsFragment = settingsFragment;
  }

  @Override
  public final void onClick(View view) {
    switch (classId) {
      default:
        BottomSheetDialog dialog = this.dialog;
        FragmentSetting fragment = this.settingsFragment;
        int defaultFlag = FragmentSetting.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(dialog, "$dialogBeckup");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        dialog.dismiss();
        View progressView =
            fragment
                .bind
                .tvBeckupProgress;
        Intrinsics.checkNotNullExpressionValue(progressView, "bind.tvBeckupProgress");
        // 0 is View.VISIBLE; the view stays visible until a listener hides it, and the failure
        // listener below sets it to View.GONE.
        progressView.setVisibility(0);
        FirebaseFirestore firebaseFirestore =
            fragment.firestore;
        if (firebaseFirestore != null) {
          CollectionReference collectionReference =
              firebaseFirestore.collection(
                  "lantavik");
          GoogleSignInAccount googleSignInAccount = fragment.getAccountGoogle();
          // With no Google account, String.valueOf makes the document id the text "null".
          DocumentReference document =
              collectionReference
                  .document(
                      String.valueOf(
                          googleSignInAccount == null ? null
                          : googleSignInAccount.getId()));
          Task<DocumentSnapshot> taskGet = document.get();
          ResultCallback listener =
              new ResultCallback(fragment);
          // A failed read hides the progress view and tells the user.
          taskGet.addOnSuccessListener(listener);
          taskGet.addOnFailureListener(
              e -> {
                progressView.setVisibility(View.GONE);
                // The lambda uses the captured progressView both to hide it and as the Toast's
                // context.
                Toast.makeText(progressView.getContext(), R.string.failed_try_again, Toast.LENGTH_SHORT)
                    .show();
              });
          return;
        }
        // A null firestore throws UninitializedPropertyAccessException naming db after the dialog
        // has been dismissed and the progress view shown, so that view stays visible.
        Intrinsics.throwUninitializedPropertyAccessException("db");
        throw null;
      case 0:
        BottomSheetDialog dialog2 = this.dialog;
        FragmentSetting fragment2 = this.settingsFragment;
        int defaultFlag2 = FragmentSetting.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(dialog2, "$dialog");
        Intrinsics.checkNotNullParameter(fragment2, "this$0");
        dialog2.dismiss();
        // signOut runs only after the dialog is dismissed.
        fragment2.signOut();
        return;
    }
  }
}
