/*
 * Inflates the note screen layout and gathers its views into final fields through inflate. inflate
 * looks up each required id under the layout root with find, which throws a NullPointerException
 * naming the id as soon as one is missing, so no partly bound instance is returned. The header
 * include is passed to ToolbarHeader.bind and kept as that binding rather than as a raw view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.elrodor.lantavik.R;
import com.google.android.gms.ads.AdView;

/**
 * Views of activity_list_rencana (the note screen, ActivityListRencanaCatatanEditable).
 */
public final class ActivityListRencanaBinding {
    public final LinearLayout root;
    public final ToolbarHeader header;
    public final CardView cvUbahJudul;
    public final EditText titleInput;
    public final ImageView actionButton;
    public final ImageView navButton;
    public final ImageView rowButton;
    public final ImageView multiActionButton;
    public final ImageView ivSorting;
    public final LinearLayout llEmptyNotesItem;
    public final RecyclerView rvNote;
    public final EditText itemInput;
    public final TextView btnTambahItem;
    public final AdView adView;

    public ActivityListRencanaBinding(
            LinearLayout root,
            ToolbarHeader header,
            CardView cvUbahJudul,
            EditText titleInput,
            ImageView actionButton,
            ImageView navButton,
            ImageView rowButton,
            ImageView multiActionButton,
            ImageView ivSorting,
            LinearLayout llEmptyNotesItem,
            RecyclerView rvNote,
            EditText itemInput,
            TextView btnTambahItem,
            AdView adView) {
        this.root = root;
        this.header = header;
        this.cvUbahJudul = cvUbahJudul;
        this.titleInput = titleInput;
        this.actionButton = actionButton;
        this.navButton = navButton;
        this.rowButton = rowButton;
        this.multiActionButton = multiActionButton;
        this.ivSorting = ivSorting;
        this.llEmptyNotesItem = llEmptyNotesItem;
        this.rvNote = rvNote;
        this.itemInput = itemInput;
        this.btnTambahItem = btnTambahItem;
        this.adView = adView;
    }

    public static ActivityListRencanaBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the view comes back detached. The
        // cast needs the layout's top element to be a LinearLayout; otherwise a ClassCastException
        // is thrown before any lookup runs.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_list_rencana, null, false);
        // Lookups run top to bottom, so when several ids are missing the exception names only the
        // first one reached, starting with header. header is fetched as a plain View because only
        // ToolbarHeader.bind uses it.
        View header = find(root, R.id.header);
        CardView cvUbahJudul = find(root, R.id.cvUbahJudul);
        // Field names and ids differ here: titleInput is et_judul and itemInput is et_input.
        // Search by id when editing the layout.
        EditText titleInput = find(root, R.id.et_judul);
        ImageView actionButton = find(root, R.id.action_button);
        ImageView navButton = find(root, R.id.nav_button);
        ImageView rowButton = find(root, R.id.row_button);
        ImageView multiActionButton = find(root, R.id.multi_action_button);
        ImageView ivSorting = find(root, R.id.iv_sorting);
        LinearLayout llEmptyNotesItem = find(root, R.id.ll_empty_notes_item);
        RecyclerView rvNote = find(root, R.id.rv_note);
        EditText itemInput = find(root, R.id.et_input);
        TextView btnTambahItem = find(root, R.id.btn_tambah_item);
        AdView adView = find(root, R.id.adView);
        // ToolbarHeader.bind runs only after every other lookup has succeeded, so a failure inside
        // it comes last.
        return new ActivityListRencanaBinding(root, ToolbarHeader.bind(header), cvUbahJudul, titleInput, actionButton, navButton, rowButton, multiActionButton, ivSorting, llEmptyNotesItem, rvNote, itemInput, btnTambahItem, adView);
    }

    // Fails the way generated bindings do, naming the missing id
    private static <T extends View> T find(View root, int id) {
        // ViewBindings.findChildViewById searches beneath root's children, not root itself. T is
        // inferred from the assignment in inflate, so a view of another class fails there with
        // ClassCastException rather than here.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/name form for the
            // message.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
