package app.list;

import android.view.KeyEvent;
import android.view.View;

import app.binding.CheckableEditBinding;
import app.db.entity.CatatanItem;

/**
 * Listens to key events on the editable note row.
 */
public final class NoteKeyListener implements View.OnKeyListener {

    private final CheckableEditBinding binding;
    private final EditableNoteAdapter owner;
    private final CatatanItem data;
    private final int position;

    public NoteKeyListener(CheckableEditBinding binding, EditableNoteAdapter owner, CatatanItem data, int position) {
        this.binding = binding;
        this.owner = owner;
        this.data = data;
        this.position = position;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        CheckableEditBinding binding = this.binding;
        EditableNoteAdapter owner = this.owner;
        CatatanItem data = this.data;
        int position = this.position;

        // Backspace on an empty field asks to delete the item
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the down event of one press reaches this test,
            // so onNoteDelete is called once per press.
            CharSequence currentText = binding.checkableEtEdit.getText();
            boolean isTextEmpty = currentText.length() == 0;

            if (isTextEmpty) {
                NoteActionListener actionListener = owner.listener;
                if (actionListener != null) {
                    actionListener.onNoteDelete(data, position);
                }
            }
        }
        return false; // Return false to pass the event to the next views
    }
}
