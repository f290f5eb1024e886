/*
 * Reports a note's edited text to the adapter's listener through onNoteCategoryChange when its
 * field loses focus and the text differs from the item's name.
 */
package app.list;

import android.view.View;

import app.binding.CheckableEditBinding;
import app.db.entity.CatatanItem;
import kotlin.jvm.internal.Intrinsics;

public final class NoteFocusListener implements View.OnFocusChangeListener {

    private final CatatanItem data;
    private final CheckableEditBinding binding;
    private final EditableNoteAdapter owner;
    private final int position;

    public NoteFocusListener(CatatanItem data, CheckableEditBinding binding, EditableNoteAdapter owner, int position) {
        this.data = data;
        this.binding = binding;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        CatatanItem data = this.data;
        CheckableEditBinding binding = this.binding;
        EditableNoteAdapter owner = this.owner;
        int position = this.position;

        // On leaving the field, report the edited text if it differs from the stored name
        if (!hasFocus) {
            android.text.Editable editable = binding.checkableEtEdit.getText();
            String inputText = editable.toString();
            String currentName = data.getName();
            // areEqual is null-safe, so a null stored name always counts as changed. For example,
            // name Milk with text Milk sends nothing, while text Milk 2 is passed on; gaining
            // focus never reports anything.
            if (!Intrinsics.areEqual(currentName, inputText)) {
                NoteActionListener actionListener = owner.listener;
                if (actionListener != null) {
                    String updatedName = binding.checkableEtEdit.getText().toString();
                    actionListener.onNoteCategoryChange(data, updatedName, position);
                }
            }
        }
    }
}
