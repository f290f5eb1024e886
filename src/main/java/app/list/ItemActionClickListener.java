/*
 * Forwards taps on a NoteAdapter row to the adapter's CategoryActionListener, carrying the row's
 * PlanItem, its index and its NoteListItemBinding. The two constructors differ only in parameter
 * order, and that order sets kind. Item, binding, index gives kind 0, which reports the tapped
 * action icon view. Item, index, binding gives kind 1, which reports the checkbox state. The
 * listener is read from the adapter at click time, so when it is null either tap does nothing.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;

import app.binding.NoteListItemBinding;
import app.db.entity.PlanItem;
import nullsafe.NullChecks;

public final class ItemActionClickListener implements View.OnClickListener {

    // 0: action icon tapped, otherwise: selection checkbox toggled
    public final int kind;
    public final NoteAdapter owner;
    public final PlanItem item;
    public final int index;
    public final NoteListItemBinding binding;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                NoteAdapter adapter = owner;
                PlanItem item = this.item;
                NoteListItemBinding binding = this.binding;
                int index = this.index;
                NullChecks.checkNotNullParameter(adapter, "this$0");
                NullChecks.checkNotNullParameter(item, "$item");
                NullChecks.checkNotNullParameter(binding, "$this_with");
                CategoryActionListener listener = adapter.listener;
                if (listener != null) {
                    // The icon view itself is passed along with the item and index, so the
                    // receiver gets the exact view that belongs to this row.
                    ImageView ivAction = binding.ivAction;
                    NullChecks.checkNotNullExpressionValue(ivAction, "ivAction");
                    listener.onNoteCategoryImageClick(item, ivAction, index);
                }
                return;
            default:
                NoteAdapter adapter1 = owner;
                PlanItem planItem = this.item;
                final int i = this.index;
                NoteListItemBinding binding1 = this.binding;
                NullChecks.checkNotNullParameter(adapter1, "this$0");
                NullChecks.checkNotNullParameter(planItem, "$item");
                NullChecks.checkNotNullParameter(binding1, "$this_with");
                CategoryActionListener listener1 = adapter1.listener;
                if (listener1 != null) {
                    // isChecked() is read when the click is handled, not when the listener was
                    // built, so the receiver gets the checkbox state at the moment of the tap.
                    listener1.onNoteCategoryToggle(planItem, i, binding1.cbSelect.isChecked());
                }
                return;
        }
    }

    public ItemActionClickListener(NoteAdapter owner, PlanItem item, int index, NoteListItemBinding binding) {
        this.kind = 1;
        this.owner = owner;
        this.item = item;
        this.index = index;
        this.binding = binding;
    }

    public ItemActionClickListener(NoteAdapter owner, PlanItem item, NoteListItemBinding binding, int index) {
        this.kind = 0;
        this.owner = owner;
        this.item = item;
        this.binding = binding;
        this.index = index;
    }
}
