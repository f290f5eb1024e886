/*
 * Wraps one note list row, binding onto a row view that already exists rather than inflating one.
 * bind looks up eight required children, builds the binding through the nine-argument constructor
 * and throws naming the first id it cannot find. A second constructor also takes the recap strip
 * view, which is the only field allowed to be null.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elrodor.lantavik.R;

import app.util.ViewFinder;

public final class NoteListItemBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CheckBox cbSelect;

    @NonNull
    public final ImageView ivAction;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final ImageView ivItemJenisCatatan;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvItemJumlahCatatan;

    @NonNull
    public final TextView tvItemNamaCatatan;

    @NonNull
    public final TextView tvItemNamaKategori;

    /**
     * The type strip of recap rows (tv_sign_rekap); null when the row layout has none.
     */
    public final TextView tvSignRekap;

    /**
     * Delegates with null for tvSignRekap, so rows built this way must null-check that field
     * before use.
     */
    public NoteListItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
            @NonNull ImageView ivAction, @NonNull ImageView ivCheck,
            @NonNull ImageView ivItemJenisCatatan, @NonNull TextView tvDate,
            @NonNull TextView tvItemJumlahCatatan, @NonNull TextView tvItemNamaCatatan,
            @NonNull TextView tvItemNamaKategori) {
        this(rootView, cbSelect, ivAction, ivCheck, ivItemJenisCatatan, tvDate, tvItemJumlahCatatan,
                tvItemNamaCatatan, tvItemNamaKategori, null);
    }

    public NoteListItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
            @NonNull ImageView ivAction, @NonNull ImageView ivCheck,
            @NonNull ImageView ivItemJenisCatatan, @NonNull TextView tvDate,
            @NonNull TextView tvItemJumlahCatatan, @NonNull TextView tvItemNamaCatatan,
            @NonNull TextView tvItemNamaKategori, TextView tvSignRekap) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.ivAction = ivAction;
        this.ivCheck = ivCheck;
        this.ivItemJenisCatatan = ivItemJenisCatatan;
        this.tvDate = tvDate;
        this.tvItemJumlahCatatan = tvItemJumlahCatatan;
        this.tvItemNamaCatatan = tvItemNamaCatatan;
        this.tvItemNamaKategori = tvItemNamaKategori;
        this.tvSignRekap = tvSignRekap;
    }

    /**
     * Works on a view inflated elsewhere and inflates nothing, so each call only walks the
     * existing view tree.
     */
    @NonNull
    public static NoteListItemBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the error path can name it.
        int id;
        missingId: {
            // Lookups run in this fixed order and stop at the first null; the recap strip id is
            // never looked up here.
            id = R.id.cb_select;
            CheckBox cbSelect = (CheckBox) ViewFinder.findChildViewById(rootView, id);
            if (cbSelect != null) {
                id = R.id.iv_action;
                ImageView ivAction = (ImageView) ViewFinder.findChildViewById(rootView, id);
                if (ivAction != null) {
                    id = R.id.iv_check;
                    ImageView ivCheck = (ImageView) ViewFinder.findChildViewById(rootView, id);
                    if (ivCheck != null) {
                        id = R.id.iv_item_jenis_catatan;
                        ImageView ivItemJenisCatatan = (ImageView) ViewFinder.findChildViewById(rootView, id);
                        if (ivItemJenisCatatan != null) {
                            id = R.id.tv_date;
                            TextView tvDate = (TextView) ViewFinder.findChildViewById(rootView, id);
                            if (tvDate != null) {
                                id = R.id.tv_item_jumlah_catatan;
                                TextView tvItemJumlahCatatan = (TextView) ViewFinder.findChildViewById(rootView, id);
                                if (tvItemJumlahCatatan != null) {
                                    id = R.id.tv_item_nama_catatan;
                                    TextView tvItemNamaCatatan = (TextView) ViewFinder.findChildViewById(rootView, id);
                                    if (tvItemNamaCatatan != null) {
                                        id = R.id.tv_item_nama_kategori;
                                        TextView tvItemNamaKategori = (TextView) ViewFinder.findChildViewById(rootView, id);
                                        if (tvItemNamaKategori != null) {
                                            // bind always uses the nine-argument constructor, so
                                            // every binding it returns has tvSignRekap null even
                                            // if the row contains that view. The root cast to
                                            // LinearLayout happens only here, after all eight
                                            // lookups pass.
                                            return new NoteListItemBinding((LinearLayout) rootView, cbSelect, ivAction,
                                                    ivCheck, ivItemJenisCatatan, tvDate,
                                                    tvItemJumlahCatatan, tvItemNamaCatatan, tvItemNamaKategori);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs only after a failed lookup; full success returns above.
            break missingId;
        }
        // Example: a row layout without tv_date but with the four views before it leaves id at
        // R.id.tv_date, and the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so a wrong row layout surfaces as a crash at bind time rather than as a null
        // field later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
