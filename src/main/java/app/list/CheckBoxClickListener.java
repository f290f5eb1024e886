/*
 * Passes a row's check state from a checkable category list to the adapter's listener, either as
 * the CheckBox shows it or inverted, as chosen by mode.
 */
package app.list;

import android.view.View;

import app.binding.CheckableRowBinding;

public final class CheckBoxClickListener implements View.OnClickListener {

    // 0 reports the current check state, otherwise the inverted one
    private final int mode;
    private final CategoryCheckAdapter owner;
    private final int position;
    private final CheckableRowBinding binding;

    public CheckBoxClickListener(CategoryCheckAdapter owner, int position, CheckableRowBinding binding, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        // A CheckBox toggles itself before its click listener runs, so reading isChecked() there
        // already gives the new state. A click on another view leaves the box as it was, and the
        // else branch reports the state a toggle would give. The box itself is never changed here.
        if (mode == 0) {
            CategoryCheckAdapter owner = this.owner;
            int position = this.position;
            CheckableRowBinding holder = this.binding;
            CheckChangeListener listenerAction = owner.listener;
            if (listenerAction != null) {
                listenerAction.onCheckedChange(position, holder.checkBox.isChecked());
            }
        } else {
            CategoryCheckAdapter owner = this.owner;
            int position = this.position;
            CheckableRowBinding holder = this.binding;
            CheckChangeListener listenerAction = owner.listener;
            if (listenerAction != null) {
                listenerAction.onCheckedChange(position, !holder.checkBox.isChecked());
            }
        }
    }
}
