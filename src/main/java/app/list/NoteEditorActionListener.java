/*
 * Reports a note's edited name to its adapter's listener when the keyboard's Done action is
 * pressed on the row's text field.
 */
package app.list;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.binding.CheckableEditBinding;
import app.db.entity.CatatanItem;

public final class NoteEditorActionListener implements TextView.OnEditorActionListener {

    private final CheckableEditBinding binding;
    private final EditableNoteAdapter owner;
    private final CatatanItem data;
    private final int position;

    public NoteEditorActionListener(CheckableEditBinding binding, EditableNoteAdapter owner, CatatanItem data, int position) {
        this.binding = binding;
        this.owner = owner;
        this.data = data;
        this.position = position;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        CheckableEditBinding binding = this.binding;
        EditableNoteAdapter owner = this.owner;
        CatatanItem data = this.data;
        int position = this.position;

        // Other editor actions are ignored. On Done, an empty field sends nothing, so a blank name
        // never reaches onNoteRename; any non-empty text is sent as typed, with no trimming,
        // together with the item and its position.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            CharSequence currentText = binding.checkableEtEdit.getText();
            boolean hasText = currentText.length() > 0;

            if (hasText) {
                NoteActionListener actionListener = owner.listener;
                if (actionListener != null) {
                    String updatedName = binding.checkableEtEdit.getText().toString();
                    actionListener.onNoteRename(data, updatedName, position);
                }
            }
        }

        // Return false to allow the system to handle the event further
        return false;
    }
}
