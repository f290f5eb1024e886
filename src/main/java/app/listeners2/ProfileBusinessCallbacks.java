/*
 * Serves two unrelated screens through one Object field, whose real type depends on the
 * constructor used. Built with an ActivityProfileBusiness, it acts as an activity-result callback
 * that reveals three profile cards and changes the edit label when the result is OK. Built with an
 * ActivityListRencanaCatatanEditable, it acts as an observer of a note list: the first note
 * becomes the selected note, its items are requested from the view model while no note is selected
 * yet, and its title goes into the title field and the header. Each method casts owner to its own
 * screen type, so each instance must only be registered for the callback that matches its
 * constructor.
 */
package app.listeners2;

import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import app.binding.ActivityListRencanaBinding;
import app.binding.ProfileBinding;
import app.db.entity.Catatan;
import app.format.ViewExtensions;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable;
import com.elrodor.lantavik.feature.menu.toko.ActivityProfileBusiness;
import com.elrodor.lantavik.viewmodels.catatan.CatatanViewModel;
import com.elrodor.lantavik.viewmodels.catatan.CatatanViewModelGetListNoteByIdKt;

import java.util.List;

/**
 * Shows the profile sections after a successful result in ActivityProfileBusiness,
 * and observes the note list of ActivityListRencanaCatatanEditable.
 */
public final class ProfileBusinessCallbacks implements Observer, ActivityResultCallback {
    /**
     * Holds either screen; the cast in each callback depends on the matching constructor.
     */
    public final Object owner;

    @Override
    public void onActivityResult(Object result) {
        ActivityProfileBusiness activity = (ActivityProfileBusiness) owner;
        ActivityResult activityResult = (ActivityResult) result;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A result other than RESULT_OK, including a cancel, leaves the cards
        // and the title as they were.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            ProfileBinding binding = activity.binding;
            CardView cvDataProfile = binding.cvDataProfile;
            Intrinsics.checkNotNullExpressionValue(cvDataProfile, "cvDataProfile");
            // All three cards are shown together, and the title of the edit label changes only on
            // this same OK path.
            ViewExtensions.show(cvDataProfile);
            CardView cvShowKartuBisnis = binding.cvShowKartuBisnis;
            Intrinsics.checkNotNullExpressionValue(cvShowKartuBisnis, "cvShowKartuBisnis");
            ViewExtensions.show(cvShowKartuBisnis);
            CardView cvQrAjaib = binding.cvQrAjaib;
            Intrinsics.checkNotNullExpressionValue(cvQrAjaib, "cvQrAjaib");
            ViewExtensions.show(cvQrAjaib);
            binding.tvEditProfileBisnis.setText(activity.getString(R.string.edit));
        }
    }

    @Override
    public void onChanged(Object value) {
        ActivityListRencanaCatatanEditable activity = (ActivityListRencanaCatatanEditable) owner;
        List<Catatan> notes = (List<Catatan>) value;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String str = "CheckNotes C " + notes;
        // Each change prints the whole list to standard output through the list's toString.
        System.out.println(str);
        // No notes: nothing to show
        if (notes == null || notes.isEmpty()) return;
        // The first element may itself be null. The code below allows this by requesting id 0 and
        // setting a null title.
        Catatan selectedNoteTemp = notes.get(0);
        // First note list for this activity: load the items of the selected note
        if (activity.selectedNote == null) {
            // The load runs only while selectedNote is null. Once a non-null note is set, later
            // lists skip it and only change the selection and the titles.
            activity.selectedNote = selectedNoteTemp;
            CatatanViewModel viewModel = activity.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // A null first note requests id 0.
            CatatanViewModelGetListNoteByIdKt.getListNoteById(viewModel, selectedNoteTemp != null ? selectedNoteTemp.getId() : 0);
        }
        // Assigned again outside the if, so every later list moves the selection to its first
        // note.
        activity.selectedNote = selectedNoteTemp;
        // Set Initial Note Selected
        ActivityListRencanaBinding binding = activity.bind;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bind");
            throw null;
        }
        // setText(null) clears the field when the first note is null.
        binding.titleInput.setText(selectedNoteTemp == null ? null : selectedNoteTemp.getTitle());
        ActivityListRencanaBinding binding1 = activity.bind;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bind");
            throw null;
        }
        Catatan selectedNote = activity.selectedNote;
        // This reads the field just assigned above, so it shows the same title as titleInput.
        binding1.header.titleText.setText(selectedNote != null ? selectedNote.getTitle() : null);
    }

    /**
     * For use as the activity-result callback of the profile screen.
     */
    public ProfileBusinessCallbacks(ActivityProfileBusiness owner) {
        this.owner = owner;
    }

    /**
     * For use as the note-list observer of the editable notes screen.
     */
    public ProfileBusinessCallbacks(ActivityListRencanaCatatanEditable owner) {
        this.owner = owner;
    }
}
