/*
 * Serves as two callbacks that share only the target field. As a Firestore OnSuccessListener, it
 * restores a backup document into FragmentSetting. As a LiveData Observer, it forwards a list to
 * ActivityListRencanaCatatanEditable on the UI thread. Which callback may fire depends on the
 * constructor used; the other one would fail its cast.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.elrodor.lantavik.feature.menu.WalletItemListType;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable;
import com.elrodor.lantavik.utils.Loader;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.gson.Gson;

import app.model.ReportData;
import app.tasks.ActionRunnable;

import java.util.List;

public final class ResultCallback implements OnSuccessListener, Observer {
    public final Object target;

    public ResultCallback(FragmentSetting fragmentSetting) {
        this.target = fragmentSetting;
    }

    public ResultCallback(ActivityListRencanaCatatanEditable activityListRencanaCatatanEditable) {
        this.target = activityListRencanaCatatanEditable;
    }

    @Override
    public final void onChanged(Object obj) {
        ActivityListRencanaCatatanEditable activityListRencanaCatatanEditable = (ActivityListRencanaCatatanEditable) this.target;
        List list = (List) obj;
        // runOnUiThread runs ActionRunnable at once when called on the UI thread and posts it
        // otherwise.
        activityListRencanaCatatanEditable.runOnUiThread(new ActionRunnable(activityListRencanaCatatanEditable, list));
    }

    @Override
    public final void onSuccess(Object obj) {
        final FragmentSetting fragmentSetting = (FragmentSetting) this.target;
        final DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
        // The document map goes to JSON and back through Gson into ReportData, turning the untyped
        // map into typed fields. NONE returns pending server timestamps as null.
        final String json = new Gson().toJson(documentSnapshot.getData(DocumentSnapshot.ServerTimestampBehavior.NONE));
        final ReportData reportData = new Gson().fromJson(json, ReportData.class);
        String string = fragmentSetting.getString(R.string.load_data_wallet);
        // The progress text changes before the wallet list is parsed.
        fragmentSetting.updateProgress(string);
        // The wallet field is decoded by Loader.toJsonArrayString before parsing. The anonymous type token
        // carries the list's generic element type to Gson.
        Object fromJson = new Gson().fromJson(Loader.INSTANCE.toJsonArrayString(reportData.getWallet()), new WalletItemListType().getType());
        List list = (List) fromJson;
        // With no wallets the report is restored directly. Otherwise the wallet list and report go
        // to beckupWallet, which works on the IO dispatcher.
        if (list.isEmpty()) {
            fragmentSetting.beckupLantavik(reportData);
        } else {
            fragmentSetting.beckupWallet(list, reportData);
        }
    }
}
