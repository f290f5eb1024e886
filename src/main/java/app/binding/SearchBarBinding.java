/*
 * Keeps one final reference per view of the record sheet, so screen code reaches each view through
 * a field instead of a fresh lookup. There is no bind method here: the caller finds every view and
 * passes it to the constructor, which sets each field once; no field changes afterwards. The
 * @NonNull marks are checked only by tooling, so a null passed in is stored as is and fails later,
 * at its first use.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

/**
 * Views of activity_add_catatan_lantavik, the add/edit record sheet. ActivityAddLantavikItem
 * looks each one up and builds this holder itself.
 */
public final class SearchBarBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button btnAddCategory;

    @NonNull
    public final Button btnSimpanCatatan;

    @NonNull
    public final CardView cvColorMark;

    @NonNull
    public final EditText etJumlah;

    @NonNull
    public final EditText etNamaCatatan;

    @NonNull
    public final ToolbarHeader headerView;

    @NonNull
    public final ImageView ivColorMark;

    @NonNull
    public final LinearLayout llCategory;

    @NonNull
    public final LinearLayout llCategoryUsed;

    @NonNull
    public final LinearLayout llJenisCatatan;

    @NonNull
    public final LinearLayout llListLastCategory;

    @NonNull
    public final LinearLayout llTanggal;

    @NonNull
    public final LinearLayout llTypePemasukkan;

    /**
     * Spelled llTypePengluaran, while the matching text view is tvTypePengeluaran, so search for
     * both spellings when tracing this row.
     */
    @NonNull
    public final LinearLayout llTypePengluaran;

    @NonNull
    public final Spinner spinnerKategori;

    @NonNull
    public final TextView tvDatePicker;

    @NonNull
    public final TextView tvTypePemasukkan;

    @NonNull
    public final TextView tvTypePengeluaran;

    /**
     * Arguments are positional and follow the field order. Eight are LinearLayout, three TextView,
     * two EditText and two Button, so swapping two of the same type still compiles but wires the
     * wrong view to a field. For example, passing llTanggal where llCategory belongs makes
     * category code act on the date row.
     */
    public SearchBarBinding(
            @NonNull final LinearLayout root,
            @NonNull final Button btnAddCategory,
            @NonNull final Button btnSimpanCatatan,
            @NonNull final CardView cvColorMark,
            @NonNull final EditText etJumlah,
            @NonNull final EditText etNamaCatatan,
            @NonNull final ToolbarHeader headerView,
            @NonNull final ImageView ivColorMark,
            @NonNull final LinearLayout llCategory,
            @NonNull final LinearLayout llCategoryUsed,
            @NonNull final LinearLayout llJenisCatatan,
            @NonNull final LinearLayout llListLastCategory,
            @NonNull final LinearLayout llTanggal,
            @NonNull final LinearLayout llTypePemasukkan,
            @NonNull final LinearLayout llTypePengluaran,
            @NonNull final Spinner spinnerKategori,
            @NonNull final TextView tvDatePicker,
            @NonNull final TextView tvTypePemasukkan,
            @NonNull final TextView tvTypePengeluaran) {
        this.root = root;
        this.btnAddCategory = btnAddCategory;
        this.btnSimpanCatatan = btnSimpanCatatan;
        this.cvColorMark = cvColorMark;
        this.etJumlah = etJumlah;
        this.etNamaCatatan = etNamaCatatan;
        this.headerView = headerView;
        this.ivColorMark = ivColorMark;
        this.llCategory = llCategory;
        this.llCategoryUsed = llCategoryUsed;
        this.llJenisCatatan = llJenisCatatan;
        this.llListLastCategory = llListLastCategory;
        this.llTanggal = llTanggal;
        this.llTypePemasukkan = llTypePemasukkan;
        this.llTypePengluaran = llTypePengluaran;
        this.spinnerKategori = spinnerKategori;
        this.tvDatePicker = tvDatePicker;
        this.tvTypePemasukkan = tvTypePemasukkan;
        this.tvTypePengeluaran = tvTypePengeluaran;
    }
}
