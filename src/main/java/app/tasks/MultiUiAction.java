/*
 * Runs one UI follow-up chosen by the kind code each constructor sets for its target type, with an
 * unknown kind treated as kind 7. The actions range from clearing a text view or an input, hiding
 * the settings backup label and resetting MainActivity's exit flag, to dismissing a wallet sheet's
 * dialog, refilling a spending plan's header and budget, and filtering a contact list by a search
 * query. The filter case builds its result without touching views and leaves the view update to
 * ActionRunnable on the UI thread.
 */
package app.tasks;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.room.RoomDatabase;

import app.binding.ItemEditBinding;
import app.binding.RencanaPengeluaranBinding;
import app.listeners.ActionRunnable;
import app.model.UserProfile;
import com.elrodor.lantavik.MainActivity;
import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.elrodor.lantavik.feature.menu.bottomsheet.BottomSheetListWallet;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.elrodor.lantavik.utils.GetListContactActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBar;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class MultiUiAction
implements Runnable {
    // Selects which deferred action run() performs on the target.
    public final int kind;
    public final Object target;

    public MultiUiAction(BottomSheetListWallet sheet) {
        this.kind = 3;
        this.target = sheet;
    }

    public MultiUiAction(FragmentSetting fragment) {
        this.kind = 2;
        this.target = fragment;
    }

    public MultiUiAction(GetListContactActivity activity) {
        this.kind = 6;
        this.target = activity;
    }

    public MultiUiAction(ItemEditBinding itemEditBinding) {
        this.kind = 4;
        this.target = itemEditBinding;
    }

    public MultiUiAction(ActivityListRencanaPengeluaran activity) {
        this.kind = 5;
        this.target = activity;
    }

    public MultiUiAction(MainActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public MultiUiAction(YouTubePlayerSeekBar seekBar) {
        this.kind = 7;
        this.target = seekBar;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
            case 7: {
                YouTubePlayerSeekBar seekBar = (YouTubePlayerSeekBar) this.target;
                seekBar.getVideoDurationTextView().setText("");
                return;
            }
            case 6: {
                GetListContactActivity activity = (GetListContactActivity) this.target;
                // Clearing first makes each run replace the visible list rather than append to the
                // previous matches.
                activity.getVisibleContacts().clear();
                ArrayList filtered = activity.getVisibleContacts();
                Iterable contacts = activity.getListContact();
                ArrayList list = new ArrayList<>();
                // Keep the contacts whose name contains the query, ignoring case.
                for (Object contact : contacts) {
                    String name = ((UserProfile) contact).getName();
                    boolean matches;
                    // Contacts without a name never match, even for an empty query.
                    if (name == null) {
                        matches = false;
                    } else {
                        // Locale.ROOT keeps lowercasing independent of the device language, so
                        // matching does not follow locale rules such as Turkish dotted and dotless
                        // i. Example: the query "An" against Anna, Bob and a null name keeps only
                        // Anna; an empty query keeps every named contact.
                        Locale locale = Locale.ROOT;
                        String lowerName = name.toLowerCase(locale);
                        String lowerQuery = activity.getSearchQuery().toLowerCase(locale);
                        matches = StringsKt.contains(lowerName, lowerQuery, false);
                    }
                    if (matches) {
                        list.add(contact);
                    }
                }
                filtered.addAll(list);
                // runOnUiThread runs ActionRunnable at once when already on the UI thread and
                // posts it otherwise.
                activity.runOnUiThread(new ActionRunnable(activity));
                return;
            }
            case 5: {
                ActivityListRencanaPengeluaran activity = (ActivityListRencanaPengeluaran) this.target;
                RencanaPengeluaranBinding bind = activity.getBind();
                bind.header.titleText.setText(activity.getDataMasterRencana().getTitle());
                bind.etNamaCatatan.setText(activity.getDataMasterRencana().getTitle());
                TextView budgetView = bind.etModalKeuangan;
                double budget = activity.getDataMasterRencana().getTotalIn();
                // Formats the budget in the Indonesian locale and removes every ",00", so a whole
                // amount such as 150000.0 loses its zero cents while 1500.5 keeps its ",50".
                String formatted = StringsKt.replace(
                        NumberFormat.getCurrencyInstance(new Locale("in", "ID")).format(budget).toString(),
                        ",00", "", false);
                // Locale.equals compares language, country and variant, so only a bare "en"
                // default switches the Rp prefix to IDR; a default such as en_US keeps Rp.
                budgetView.setText(Locale.getDefault().equals(new Locale("en"))
                        ? StringsKt.replace(formatted, "Rp", "IDR ", false) : formatted);
                // The header, title and budget are filled before the item list is loaded with
                // these arguments and the totals are saved.
                activity.getListItemRencana(0, -1);
                activity.saveTotals();
                return;
            }
            case 4: {
                ItemEditBinding binding = (ItemEditBinding) this.target;
                binding.valueInput.setText("");
                return;
            }
            case 3: {
                DialogFragment sheet = (BottomSheetListWallet) this.target;
                Dialog dialog = sheet.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 2: {
                FragmentSetting fragment = (FragmentSetting) this.target;
                View progress = fragment.getBind().tvBeckupProgress;
                progress.setVisibility(View.GONE);
                return;
            }
            case 1: {
                MainActivity activity = (MainActivity) this.target;
                activity.setExitPending(false);
                return;
            }
            case 0: {
                ((RoomDatabase.QueryCallback) this.target).onQuery("END TRANSACTION", Collections.emptyList());
                return;
            }
        }
    }
}
