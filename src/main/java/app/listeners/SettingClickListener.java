/*
 * Click listener for two settings actions on FragmentSetting, chosen by kind. Kind 0 opens the
 * app's store page. Any other value shows a confirmation sheet with the release_account text and
 * wires its confirm button to RewardAdClickListener.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.internal.Intrinsics;

public final class SettingClickListener implements View.OnClickListener {
    public final int kind;
    public final FragmentSetting fragment;

    public SettingClickListener(FragmentSetting fragmentSetting, int i) {
        this.kind = i;
        this.fragment = fragmentSetting;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FragmentSetting this$0 = this.fragment;
                int i = FragmentSetting.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The store link is built from the package id written in the string literal, not
                // from the running context's package name.
                Uri uri = Uri.parse(Intrinsics.stringPlus("market://details?id=", "com.elrodor.lantavik"));
                Intrinsics.checkNotNullExpressionValue(uri, "parse(\"market://details?id=$packageName\")");
                Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                goToMarket.addFlags(1208483840);
                // The market: scheme needs an app that can handle it. If ActivityNotFoundException
                // is thrown, the same page is opened through the http Play Store URL instead, and
                // that second intent carries none of the extra flags.
                try {
                    this$0.startActivityWithFlags(goToMarket, false, false);
                    return;
                } catch (ActivityNotFoundException e) {
                    this$0.startActivityWithFlags(new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("http://play.google.com/store/apps/details?id=", "com.elrodor.lantavik"))), false, false);
                    return;
                }
            default:
                FragmentSetting settingFragment = this.fragment;
                int i2 = FragmentSetting.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(settingFragment, "this$0");
                String string = settingFragment.getString(R.string.release_account);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.release_account)");
                BottomSheetDialog bindSheet = settingFragment.showMessageSheet(string);
                // The confirm button is wired only when action_positive is found as a TextView.
                // RewardAdClickListener receives the sheet, the fragment and kind 1.
                View findViewById = bindSheet.findViewById(R.id.action_positive);
                TextView textView = null;
                if (findViewById instanceof TextView) {
                    textView = (TextView) findViewById;
                }
                if (textView != null) {
                    textView.setOnClickListener(new RewardAdClickListener(bindSheet, settingFragment, 1));
                    return;
                }
                return;
        }
    }
}
