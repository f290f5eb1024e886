/*
 * Holds a row made of an icon, a label and a Switch under a LinearLayout root, all stored once by
 * the constructor as passed.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class SwitchRow {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView icon;

    /**
     * A framework Switch; its state is read and changed through isChecked and setChecked, and this
     * holder attaches no listener.
     */
    @NonNull
    public final Switch toggle;

    @NonNull
    public final TextView labelText;

    public SwitchRow(
            @NonNull final LinearLayout root,
            @NonNull final ImageView icon,
            @NonNull final Switch toggle,
            @NonNull final TextView labelText) {
        this.root = root;
        this.icon = icon;
        this.toggle = toggle;
        this.labelText = labelText;
    }
}
