/*
 * Holds direct references to the views of one checkable text row: a LinearLayout root, a CheckBox,
 * an EditText and an ImageView. It has no inflate or bind method, so the caller must look up each
 * view and pass it in.
 */
package app.binding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class CheckableEditBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CheckBox checkableEtCb;

    @NonNull
    public final EditText checkableEtEdit;

    @NonNull
    public final ImageView checkableEtIvDelete;

    public CheckableEditBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkableEtCb,
            @NonNull EditText checkableEtEdit, @NonNull ImageView checkableEtIvDelete) {
        this.rootView = rootView;
        this.checkableEtCb = checkableEtCb;
        this.checkableEtEdit = checkableEtEdit;
        this.checkableEtIvDelete = checkableEtIvDelete;
    }
}
