/*
 * Adapts four callback interfaces onto one screen object chosen at construction: the popup menu
 * handler serves ActivityListRencanaPengeluaran, the task success handler serves
 * BeckupPageActivity, the activity result handler serves FragmentLantavikToko, and the task
 * completion handler serves FragmentSetting. Each callback casts target to its own type, so an
 * instance must only be registered for the callback that matches the constructor used. Any other
 * registration fails with a ClassCastException. The callbacks share no state beyond target and run
 * whenever the framework delivers them.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;

import app.binding.FragmentSettingBinding;
import app.binding.TransferDataEndToEnd;
import app.format.ViewExtensions;
import app.permission.PermissionHelper;
import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko;
import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.elrodor.lantavik.feature.menu.beckup.BeckupPageActivity;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.elrodor.lantavik.utils.ActivityScanQr;
import com.elrodor.lantavik.utils.Loader;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import net.glxn.qrgen.android.QRCode;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackAdapter implements ActivityResultCallback<ActivityResult>, OnCompleteListener<Void>, OnSuccessListener<Void>,
        PopupMenu.OnMenuItemClickListener {
    /**
     * Set once by whichever constructor ran. Its runtime type decides which callback method can
     * run without a ClassCastException.
     */
    public final Object target;

    public CallbackAdapter(FragmentLantavikToko fragmentLantavikToko) {
        this.target = fragmentLantavikToko;
    }

    public CallbackAdapter(FragmentSetting fragmentSetting) {
        this.target = fragmentSetting;
    }

    public CallbackAdapter(BeckupPageActivity beckupPageActivity) {
        this.target = beckupPageActivity;
    }

    public CallbackAdapter(ActivityListRencanaPengeluaran activityListRencanaPengeluaran) {
        this.target = activityListRencanaPengeluaran;
    }

    /**
     * Handles two menu ids: menu_item_terima opens the QR scanner and menu_item_kirim shows the
     * plan items as a QR code. Any other id does nothing. Returns true in every case, so the popup
     * treats the click as consumed.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ActivityListRencanaPengeluaran this$0 = (ActivityListRencanaPengeluaran) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        int itemId = item.getItemId();
        if (itemId != R.id.menu_item_kirim) {
            if (itemId == R.id.menu_item_terima) {
                // Nothing is launched unless checkPermission returns true for the CAMERA
                // permission.
                boolean perms = PermissionHelper.checkPermission(this$0, "android.permission.CAMERA", 106);
                if (perms) {
                    this$0.getTransferLauncher().launch(new Intent(this$0, ActivityScanQr.class), null);
                }
            }
        } else {
            // Sending works as a pipeline: planItems are turned into JSON with Gson, compressed by
            // Loader.compressString, then encoded as a 250 by 250 pixel QR bitmap. The QR code
            // carries the compressed string, not the raw JSON.
            String dataJson = new Gson().toJson(this$0.planItems);
            Loader loader = Loader.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(dataJson, "dataOrigin");
            String dataCompress = loader.compressString(dataJson);
            Bitmap qrImage = QRCode.from(dataCompress).withSize(250, 250).bitmap();
            Dialog dialog = new Dialog(this$0, R.style.DialogStyle);
            TransferDataEndToEnd bindTransfer = TransferDataEndToEnd.inflate(this$0.getLayoutInflater());
            bindTransfer.qrImage.setImageBitmap(qrImage);
            // The binding's input button is made visible and relabelled with the close string, and
            // its click listener is given the dialog it sits in.
            Button button = bindTransfer.inputButton;
            Intrinsics.checkNotNullExpressionValue(button, "bindTransfer.btnInput");
            ViewExtensions.show(button);
            bindTransfer.inputButton.setText(this$0.getString(R.string.close));
            bindTransfer.inputButton.setOnClickListener(new ScreenClickListener(dialog));
            dialog.setContentView(bindTransfer.root);
            dialog.show();
        }
        return true;
    }

    /**
     * Runs when a backup task succeeds. It calls dismissDialog first and only then shows the
     * beckup_success text through showMessage.
     */
    @Override
    public void onSuccess(Void obj) {
        BeckupPageActivity this$0 = (BeckupPageActivity) this.target;
        Void unused = obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissDialog();
        String string = this$0.getString(R.string.beckup_success);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.beckup_success)");
        this$0.showMessage(string);
    }

    // Activity result callback: reloads the stock list from the first page when the result is OK.
    @Override
    public void onActivityResult(ActivityResult obj) {
        FragmentLantavikToko this$0 = (FragmentLantavikToko) this.target;
        ActivityResult result = (ActivityResult) obj;
        int i = FragmentLantavikToko.DEFAULT_PAGE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The page is reset to 0 before fetching, so the list reloads
        // from the first page instead of appending.
        if (result.getResultCode() == Activity.RESULT_OK) {
            this$0.page = 0;
            this$0.fetchDataStock();
        }
    }

    /**
     * On a successful task, hides llViewLogin (visibility 8 is View.GONE) and shows
     * cvViewOnSignout in its place. On failure both views are left as they are and
     * failed_execute_task is shown through showMessageOnUi.
     */
    @Override
    public void onComplete(Task task) {
        FragmentSetting this$0 = (FragmentSetting) this.target;
        int i = FragmentSetting.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(task, "it");
        if (task.isSuccessful()) {
            FragmentSettingBinding bind = this$0.bind;
            View linearLayout = bind.llViewLogin;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "llViewLogin");
            linearLayout.setVisibility(8);
            CardView cardView = bind.cvViewOnSignout;
            Intrinsics.checkNotNullExpressionValue(cardView, "cvViewOnSignout");
            ViewExtensions.show(cardView);
            return;
        }
        String string = this$0.getString(R.string.failed_execute_task);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.failed_execute_task)");
        this$0.showMessageOnUi(string);
    }
}
