/*
 * Saves the dark-theme switch state and announces the change. On each change it writes isDarkTheme
 * to the LantavikPreference file, then sends a broadcast with the action rekapanappas.changeTheme
 * that carries the new state in the Status extra.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.elrodor.lantavik.feature.menu.FragmentSetting;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeToggleListener
    implements CompoundButton.OnCheckedChangeListener {
  public final FragmentSetting fragment;

  public ThemeToggleListener(FragmentSetting fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
    FragmentSetting settingsFragment = this.fragment;
    int defaultCode = FragmentSetting.DEFAULT_FLAG;
    Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
    Context context =
        settingsFragment
            .requireContext();
    SharedPreferences preferences =
        context != null ?
            context.getSharedPreferences("LantavikPreference", 0) : null;
    SharedPreferences.Editor editor =
        preferences != null ?
            preferences.edit() : null;
    if (editor != null) {
      editor.putBoolean("isDarkTheme", isChecked);
    }
    if (editor != null) {
      // apply updates the in-memory preferences at once and writes to disk in the background, so
      // the broadcast below does not wait for the write.
      editor.apply();
    }
    Activity lifecycleActivity =
        settingsFragment.getActivity();
    // If getActivity returns null, no broadcast is sent, though the preference has already been
    // saved.
    if (lifecycleActivity != null) {
      Activity it =
          lifecycleActivity;
      Intent rekapanapps_changeTheme =
          new Intent("rekapanappas.changeTheme")
              .putExtra("Status", isChecked);
      it.sendBroadcast(rekapanapps_changeTheme);
    }
  }
}
