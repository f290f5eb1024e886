/*
 * Handles two clicks on the plan list screen, chosen by kind. Kind 0 builds a plain-text summary
 * of the host's planItems and opens the system share chooser with it. The summary holds the plan
 * title, one numbered line per item with its amount and a tick if checked, then the grand total
 * and the checked total. Any other kind builds a TitleViewState aimed at the difference card and
 * asks the host to show a showcase for it. Every amount goes through the same steps: Indonesian
 * currency format, the ,00 fraction removed, and Rp changed to IDR when the default locale equals
 * plain English.
 */
package app.listeners2;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import app.db.entity.PlanItem;
import app.model.TitleViewState;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Shares the plan items and totals as plain text, or shows the showcase
 * that explains the difference count.
 */
public final class ExpenseShareListener implements View.OnClickListener {
    /**
     * 0 shares the summary; any other value shows the showcase.
     */
    public final int kind;
    public final ActivityListRencanaPengeluaran activity;

    public ExpenseShareListener(ActivityListRencanaPengeluaran activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ActivityListRencanaPengeluaran host = this.activity;
                Intrinsics.checkNotNullParameter(host, "this$0");
                // The plan title is the first line of the message.
                String message = host.getDataMasterRencana().getTitle() + "\n";

                // Collect Data Expense
                int i = 0;
                // The counter is raised before use, so numbering starts at 1 and follows planItems
                // order.
                for (Object object : host.planItems) {
                    i++;
                    PlanItem item = (PlanItem) object;
                    // The Indonesian format groups with dots and always adds a ,00 fraction.
                    // Removing ",00" leaves whole rupiah, for example 15000 ends as 15.000 with
                    // the Rp symbol.
                    String amountDisplay = StringsKt.replace(NumberFormat.getCurrencyInstance(new Locale("in", "ID")).format(item.getJumlah()).toString(), ",00", "", false);
                    // Locale equality checks country too, so only a default of bare "en" matches;
                    // a default of en-US does not, and keeps Rp.
                    if (Locale.getDefault().equals(new Locale("en"))) {
                        amountDisplay = StringsKt.replace(amountDisplay, "Rp", "IDR ", false);
                    }
                    // Stripping Rp here means item lines show a bare number, except in the English
                    // case, which keeps IDR. An unchecked item line ends with a space before the
                    // newline.
                    message = message + i + ". " + item.getName() + " - " + StringsKt.replace(amountDisplay, "Rp", "", false) + ' ' + (Intrinsics.areEqual(item.getIsChecked(), Boolean.TRUE) ? "✅" : "") + '\n';
                }

                // Set Total
                Iterable items = host.planItems;
                // The list is only pre-sized here. The total covers every item, checked or not.
                ArrayList<Double> amounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                for (PlanItem item : (Iterable<PlanItem>) items) {
                    amounts.add(Double.valueOf(item.getJumlah()));
                }
                String totalDisplay = StringsKt.replace(NumberFormat.getCurrencyInstance(new Locale("in", "ID")).format(CollectionsKt.sumOfDouble(amounts)).toString(), ",00", "", false);
                if (Locale.getDefault().equals(new Locale("en"))) {
                    totalDisplay = StringsKt.replace(totalDisplay, "Rp", "IDR ", false);
                }
                // The blank line separates the item list from the totals.
                message = message + '\n' + host.getString(R.string.total) + " : " + totalDisplay + '\n';

                // Set Nominal Checked item
                ArrayList checkedItems = new ArrayList<>();
                // Checked items are filtered again from planItems, not taken from the host's
                // checkedItems, so this total depends only on each item's current isChecked.
                for (Object object : host.planItems) {
                    if (Intrinsics.areEqual(((PlanItem) object).getIsChecked(), Boolean.TRUE)) {
                        checkedItems.add(object);
                    }
                }
                ArrayList<Double> checkedAmounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(checkedItems, 10));
                for (PlanItem item : (ArrayList<PlanItem>) checkedItems) {
                    checkedAmounts.add(Double.valueOf(item.getJumlah()));
                }
                String checkedDisplay = StringsKt.replace(NumberFormat.getCurrencyInstance(new Locale("in", "ID")).format(CollectionsKt.sumOfDouble(checkedAmounts)).toString(), ",00", "", false);
                if (Locale.getDefault().equals(new Locale("en"))) {
                    checkedDisplay = StringsKt.replace(checkedDisplay, "Rp", "IDR ", false);
                }
                // No newline follows, so the checked total is the message's last line.
                message = message + host.getString(R.string.total) + " ✅ : " + checkedDisplay;

                // Set intent Data
                Intent plainTextIntent = new Intent().setAction("android.intent.action.SEND");

                // The calling package is stored under both the androidx and the older
                // support-library key names.
                plainTextIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", host.getPackageName());
                plainTextIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", host.getPackageName());
                plainTextIntent.addFlags(524288);

                // CallingActivity intent
                Context ctx = host;
                Activity activity;
                // Unwraps ContextWrapper layers until an Activity is found. If the host is itself
                // an Activity, the loop stops on the first pass, and a context that is not a
                // ContextWrapper ends with null.
                while (true) {
                    if (!(ctx instanceof ContextWrapper)) {
                        activity = null;
                        break;
                    }
                    if (ctx instanceof Activity) {
                        activity = (Activity) ctx;
                        break;
                    }
                    ctx = ((ContextWrapper) ctx).getBaseContext();
                }
                // Without an Activity, the calling-activity extras are left out, but the intent is
                // still sent.
                if (activity != null) {
                    ComponentName myActivity = activity.getComponentName();
                    plainTextIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", myActivity);
                    plainTextIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", myActivity);
                }

                plainTextIntent.setType("text/plain");

                // Title
                String title = host.getString(R.string.share_via);

                // Text to share
                plainTextIntent.putExtra("android.intent.extra.TEXT", (CharSequence) message);
                plainTextIntent.setAction("android.intent.action.SEND");

                // Clear intent
                plainTextIntent.removeExtra("android.intent.extra.STREAM");
                plainTextIntent.setClipData(null);
                // XOR with -1 is a bitwise NOT, so the AND clears only the read-URI grant bit and
                // keeps the flag added earlier. Together with the removed stream and clip data,
                // this makes a text-only share that passes no URI permission.
                plainTextIntent.setFlags(plainTextIntent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION ^ -1));

                // The chooser wraps the intent, so the user picks a target each time under the
                // share_via title.
                host.startActivity(Intent.createChooser(plainTextIntent, title));
                return;
            }
            default: {
                // Trigger Showcase Material
                ActivityListRencanaPengeluaran host = this.activity;
                Intrinsics.checkNotNullParameter(host, "this$0");
                TitleViewState titleViewState = new TitleViewState();
                titleViewState.setTitle(host.getString(R.string.count_defference_intro));
                titleViewState.setTitleSpan(host.getString(R.string.count_defference));
                // The showcase is anchored to the difference card in the host's binding, so that
                // view must be part of the current layout.
                titleViewState.setViewOn(host.bind.cvHitungSelisih);
                host.showShowcase(titleViewState, 48, false, R.color.blue_500, true).show();
                return;
            }
        }
    }
}
