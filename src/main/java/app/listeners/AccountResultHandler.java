/*
 * Handles two unrelated callbacks, depending on which constructor built it: an activity result
 * that copies a picked contact's name and phone into the debt dialog, and a Firebase sign-in
 * completion for the settings fragment. Each method casts owner to the type it needs.
 * onActivityResult works only with an AddDebtBottomDialog owner, onComplete only with a
 * FragmentSetting owner, and the other pairing throws ClassCastException. After a successful
 * sign-in with a connection, onComplete starts a Firestore read of the user's document in the
 * "lantavik" collection and gives it to a CallbackDispatcher, then refreshes the user UI.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.elrodor.lantavik.feature.menu.bottomsheet.AddDebtBottomDialog;
import com.elrodor.lantavik.utils.DoGPSAndNetwork;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import app.tasks.CallbackDispatcher;
import kotlin.jvm.internal.Intrinsics;

public final class AccountResultHandler
    implements OnCompleteListener<AuthResult>, ActivityResultCallback<ActivityResult> {
  /**
   * Holds either a FragmentSetting or an AddDebtBottomDialog, fixed by the constructor used; the
   * callback methods cast it without checking.
   */
  public final Object owner;

  public AccountResultHandler(FragmentSetting owner) {
    this.owner = owner;
  }

  public AccountResultHandler(AddDebtBottomDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onActivityResult(ActivityResult param) {
    AddDebtBottomDialog debtDialog = (AddDebtBottomDialog)owner;
    ActivityResult result = (ActivityResult)param;
    Intrinsics.checkNotNullParameter(debtDialog, "this$0");
    // Only RESULT_OK fills the fields. A cancelled pick leaves the name and phone as they
    // were.
    if (result.getResultCode() == Activity.RESULT_OK) {
      EditText editText =
          debtDialog.bind.nameInput;
      Intent intent = result.getData();
      // A missing result Intent gives a null name, and setText(null) leaves the name field empty.
      String contactName =
          intent == null ? null
              : intent.getStringExtra("contact_name");
      editText.setText(contactName);
      Intent data = result.getData();
      String phone;
      if (data == null) {
        phone = null;
      } else {
        phone = data.getStringExtra("contact_phone");
      }
      // A null phone, from either a missing Intent or a missing extra, is stored as an empty
      // string, so selectedPhoneNumber is never null after a successful pick.
      if (phone == null) {
        phone = "";
      }
      Intrinsics.checkNotNullParameter(phone, "<set-?>");
      debtDialog.selectedPhoneNumber = phone;
    }
  }

  @Override
  public void onComplete(Task task) {
    FragmentSetting settingsFragment = (FragmentSetting)this.owner;
    int defaultFlag = FragmentSetting.DEFAULT_FLAG;
    Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
    Intrinsics.checkNotNullParameter(task, "task");
    if (task.isSuccessful()) {
      FirebaseAuth firebaseAuth =
          settingsFragment.auth;
      if (firebaseAuth != null) {
        FirebaseUser user = firebaseAuth.getCurrentUser();
        // With no connection the Firestore read is skipped and a message is shown, but
        // updateUserUi below still runs.
        if (DoGPSAndNetwork.isConnected(settingsFragment.requireContext())) {
          FirebaseFirestore firebaseFirestore =
              settingsFragment.firestore;
          if (firebaseFirestore != null) {
            CollectionReference collectionReference =
                firebaseFirestore.collection(
                    "lantavik");
            GoogleSignInAccount googleAccount = settingsFragment.getAccountGoogle();
            // With no Google account, String.valueOf turns the null id into the text "null", and
            // that text becomes the document id.
            String string =
                googleAccount == null ? null :
                googleAccount.getId();
            DocumentReference documentReference =
                collectionReference.document(
                    String.valueOf(string));
            Task<DocumentSnapshot> taskGet = documentReference.get();
            CallbackDispatcher listener =
                new CallbackDispatcher(settingsFragment);
            // The read completes later and its result goes to CallbackDispatcher; updateUserUi
            // below does not wait for it.
            taskGet.addOnCompleteListener(listener);
          } else {
            // A null firestore throws UninitializedPropertyAccessException naming db, so
            // updateUserUi is not reached.
            Intrinsics.throwUninitializedPropertyAccessException("db");
            throw null;
          }
        } else {
          String string2 = settingsFragment.getString(R.string.please_makesure_connection);
          Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.please_makesure_connection)");
          settingsFragment.showMessageOnUi(string2);
        }
        // user comes from getCurrentUser and can be null; it is passed on unchanged.
        settingsFragment.updateUserUi(user);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("auth");
        throw null;
      }
    } else {
      // A failed sign-in task only shows the failed-task message and changes no other state.
      String string3 = settingsFragment.getString(R.string.failed_execute_task);
      Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.failed_execute_task)");
      settingsFragment.showMessageOnUi(string3);
    }
  }
}
