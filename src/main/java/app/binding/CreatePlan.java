/*
 * Inflates the plan-creation layout and binds its create button, note-name field and title.
 * inflate looks up the three views in order and records each ID in id before its lookup, so the
 * exception at the end names the first one missing. Nothing is built unless all three are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ViewFinder;

import com.elrodor.lantavik.R;

public final class CreatePlan {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button createButton;

    @NonNull
    public final EditText noteNameInput;

    @NonNull
    public final TextView titleText;

    public CreatePlan(
            @NonNull final LinearLayout root,
            @NonNull final Button createButton,
            @NonNull final EditText noteNameInput,
            @NonNull final TextView titleText) {
        this.root = root;
        this.createButton = createButton;
        this.noteNameInput = noteNameInput;
        this.titleText = titleText;
    }

    @NonNull
    public static CreatePlan inflate(@NonNull final LayoutInflater inflater) {
        // The returned tree is unattached; root must be set as content or added to a parent before
        // it is shown.
        final View rootView = inflater.inflate(R.layout.activity_create_rencana, null, false);

        // For example, if btn_create_planing is found but et_nama_catatan is not, id was last set
        // to R.id.et_nama_catatan. The message reports that ID, and tv_title_add_plan is never
        // looked up.
        int id = R.id.btn_create_planing;
        final Button createButton = (Button) ViewFinder.findDescendantView(rootView, R.id.btn_create_planing);

        if (createButton != null) {
            id = R.id.et_nama_catatan;
            final EditText noteNameInput = (EditText) ViewFinder.findDescendantView(rootView, R.id.et_nama_catatan);

            if (noteNameInput != null) {
                id = R.id.tv_title_add_plan;
                final TextView titleText = (TextView) ViewFinder.findDescendantView(rootView, R.id.tv_title_add_plan);

                if (titleText != null) {
                    // The root cast comes after all three lookups, so a missing view is reported
                    // before a wrong root type would throw ClassCastException.
                    return new CreatePlan(
                            (LinearLayout) rootView,
                            createButton,
                            noteNameInput,
                            titleText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
