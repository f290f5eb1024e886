/*
 * Holds a row's root and three text labels, assigned once in the constructor. The fields are
 * final, so a holder always refers to the same four views.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class SummaryRow {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    /**
     * The three TextView arguments are positional and interchangeable by type, so their order
     * alone decides which label each field points at.
     */
    public SummaryRow(
            @NonNull final LinearLayout root,
            @NonNull final TextView firstText,
            @NonNull final TextView secondText,
            @NonNull final TextView thirdText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
