/*
 * Forwards a tap on one BankSetupAdapter row to that adapter's OnBankActionListener, passing the
 * row index captured at construction. A kind of 0 calls onShareClick and any other value calls
 * onCopyClick. The listener is read from the adapter when the tap happens, so a null listener
 * makes the tap do nothing.
 */
package app.list;

import android.view.View;

import nullsafe.NullChecks;

public final class IndexClickListener implements View.OnClickListener {

    // 0: share action, otherwise: copy action
    public final int kind;
    public final BankSetupAdapter owner;
    public final int index;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BankSetupAdapter adapter = owner;
                int index = this.index;
                NullChecks.checkNotNullParameter(adapter, "this$0");
                OnBankActionListener listener = adapter.listener;
                if (listener != null) {
                    listener.onShareClick(index);
                }
                return;
            default:
                BankSetupAdapter adapter1 = owner;
                int index1 = this.index;
                NullChecks.checkNotNullParameter(adapter1, "this$0");
                OnBankActionListener listener1 = adapter1.listener;
                if (listener1 != null) {
                    listener1.onCopyClick(index1);
                }
                return;
        }
    }

    /**
     * The index is stored as a final int, so it stays the position the row had when this listener
     * was built, even if rows move later.
     */
    public IndexClickListener(BankSetupAdapter owner, int index, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }
}
