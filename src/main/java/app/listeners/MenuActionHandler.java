/*
 * Holds two callbacks: one continues a Google account chain in the settings screen, and the other
 * forwards a popup-menu choice to the plan list screen. When the task it listens to succeeds,
 * onComplete revokes Google access through the fragment's mGoogleSignInClient and hands that
 * result to a CallbackAdapter. A failed task shows a message and ends the chain.
 */
package app.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import kotlin.jvm.internal.Intrinsics;

/**
 * Two owners. onComplete assumes a FragmentSetting and onMenuItemClick assumes an
 * ActivityListRencanaCatatanEditable; the wrong owner throws ClassCastException.
 */
public final class MenuActionHandler
    implements OnCompleteListener<Void>, PopupMenu.OnMenuItemClickListener {
  public final Object owner;

  public MenuActionHandler(FragmentSetting owner) {
    this.owner = owner;
  }

  public MenuActionHandler(ActivityListRencanaCatatanEditable owner) {
    this.owner = owner;
  }

  @Override
  public void onComplete(Task task) {
    FragmentSetting settingsFragment = (FragmentSetting)this.owner;
    int defaultFlag = FragmentSetting.DEFAULT_FLAG;
    Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
    Intrinsics.checkNotNullParameter(task, "it");
    if (task.isSuccessful()) {
      // revokeAccess runs only after the earlier task has succeeded, so the two steps always run
      // in that order.
      Task<Void> revokeTask =
          settingsFragment
              .mGoogleSignInClient
              .revokeAccess();
      CallbackAdapter listener =
          new CallbackAdapter(settingsFragment);
      revokeTask.addOnCompleteListener(listener);
    } else {
      String string = settingsFragment.getString(R.string.failed_execute_task);
      Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.failed_execute_task)");
      settingsFragment.showMessageOnUi(string);
    }
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    ActivityListRencanaCatatanEditable rencanaActivity = (ActivityListRencanaCatatanEditable)this.owner;
    Intrinsics.checkNotNullParameter(rencanaActivity, "this$0");
    // The menu item id is passed unchanged to refreshNote, which sorts by it.
    rencanaActivity.refreshNote(item.getItemId());
    // Returning true marks the menu click as handled.
    return true;
  }
}
