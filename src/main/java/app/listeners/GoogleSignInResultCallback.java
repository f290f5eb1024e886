/*
 * Receives the result of the Google sign-in activity and passes the account to the settings
 * fragment. On RESULT_OK it extracts the account from the result Intent, stores it with
 * setAccountGoogle, and starts Firebase authentication with the account's ID token through
 * firebaseAuthWithGoogle. Failures produce one of two messages: an ApiException shows the
 * failed-task text, and any other exception shows the check-connection text.
 */
package app.listeners;

import android.app.Activity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import kotlin.jvm.internal.Intrinsics;

public final class GoogleSignInResultCallback
    implements ActivityResultCallback<ActivityResult> {
  public final FragmentSetting fragment;

  public GoogleSignInResultCallback(FragmentSetting fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onActivityResult(ActivityResult result) {
    FragmentSetting settingsFragment = this.fragment;
    ActivityResult act =
        (ActivityResult)result;
    int defaultFlag = FragmentSetting.DEFAULT_FLAG;
    Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
    // A cancelled or failed sign-in is ignored without any message.
    if (act.getResultCode() == Activity.RESULT_OK) {
      try {
        Task<GoogleSignInAccount> task =
            GoogleSignIn.getSignedInAccountFromIntent(
                act.getData());
        try {
          // The typed getResult throws ApiException on a failed task, which is shown as a task
          // failure message; other failures are caught by the outer handler.
          GoogleSignInAccount account =
              task.getResult(
                  ApiException.class);
          // The account is stored before firebaseAuthWithGoogle is called, so getAccountGoogle
          // returns it from then on.
          settingsFragment.setAccountGoogle(account);
          String accountIdToken =
              account == null ? null
              : account.getIdToken();
          // A null account or a null token is passed on as an empty string, never as null.
          String idToken = accountIdToken == null ? ""
              : accountIdToken;
          settingsFragment.firebaseAuthWithGoogle(idToken);
        } catch (ApiException apiException) {
          String string =
              settingsFragment.getString(
                  R.string.failed_execute_task);
          Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.failed_execute_task)");
          settingsFragment.showMessageOnUi(string);
        }
      } catch (Exception exception){
        String string2 = settingsFragment.getString(R.string.please_makesure_connection);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.please_makesure_connection)");
        settingsFragment.showMessageOnUi(string2);
      }
    }
  }
}
