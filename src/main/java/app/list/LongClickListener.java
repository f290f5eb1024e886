/*
 * Handles long presses on two note lists. One path asks the listener to flip an item's selection;
 * the other flips a plan item's checked flag itself and then notifies its adapter's listener. Both
 * paths return true, so the long press counts as handled and no normal click follows it.
 */
package app.list;

import android.view.View;

import app.db.entity.CatatanItem;
import app.db.entity.PlanItem;
import kotlin.jvm.internal.Intrinsics;

public final class LongClickListener implements View.OnLongClickListener {

    // Selects which of the wrapped long-click handlers below runs
    private final int action;
    private final Object owner;
    private final Object data;
    private final int position;

    /**
     * The parameter names are swapped for this case: owner holds the PlanItem and data holds the
     * NoteAdapter, and onLongClick casts them that way.
     */
    public LongClickListener(PlanItem owner, NoteAdapter data, int position) {
        action = 1;
        this.owner = owner;
        this.data = data;
        this.position = position;
    }

    public LongClickListener(NoteAdapter2 owner, CatatanItem data, int position) {
        action = 0;
        this.owner = owner;
        this.data = data;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (action == 0) {
            NoteAdapter2 owner = (NoteAdapter2) this.owner;
            CatatanItem data = (CatatanItem) this.data;
            int position = this.position;
            NoteItemListener listenerAction = owner.listener;
            if (listenerAction != null) {
                boolean currentState = Intrinsics.areEqual(data.getIsChecked(), true);
                listenerAction.onNoteSelectChange(data, !currentState, position);
            }
            return true;
        } else {
            PlanItem item = (PlanItem) this.owner;
            NoteAdapter owner = (NoteAdapter) this.data;
            int position = this.position;
            // Unlike the other branch, the item is changed here before the listener is checked, so
            // the flag flips even when no listener is set; a null flag counts as false and becomes
            // true.
            boolean currentState = Intrinsics.areEqual(item.getIsChecked(), true);
            item.setIsChecked(!currentState);
            CategoryActionListener imgl = owner.listener;
            if (imgl != null) {
                imgl.onNoteCategoryClick(item, position);
            }
            return true;
        }
    }
}
