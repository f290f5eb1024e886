/*
 * Inflates the intro layout without attaching it and collects its button, two radio buttons, radio
 * group and description text into one holder. inflate checks each child in turn, nesting every
 * later lookup inside the success of the one before, and reports the first missing id by name. The
 * constructor stores views without checks, so inflate is the path that backs the @NonNull fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.elrodor.lantavik.R;

/**
 * Holds the views of the intro screen: the typed description, the language choice and the
 * continue button, which stays hidden until a language is picked.
 */
public final class LanguageItemBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button btnLanjutkan;

    @NonNull
    public final RadioButton rbEnglish;

    @NonNull
    public final RadioButton rbIndonesia;

    @NonNull
    public final RadioGroup rgLanguage;

    @NonNull
    public final TextView tvDesc;

    /**
     * The two RadioButton parameters share a type, so rbEnglish must come before rbIndonesia. If
     * they are swapped, the code compiles but each language field holds the other's button.
     */
    public LanguageItemBinding(
            @NonNull final LinearLayout root,
            @NonNull final Button btnLanjutkan,
            @NonNull final RadioButton rbEnglish,
            @NonNull final RadioButton rbIndonesia,
            @NonNull final RadioGroup rgLanguage,
            @NonNull final TextView tvDesc) {
        this.root = root;
        this.btnLanjutkan = btnLanjutkan;
        this.rbEnglish = rbEnglish;
        this.rbIndonesia = rbIndonesia;
        this.rgLanguage = rgLanguage;
        this.tvDesc = tvDesc;
    }

    @NonNull
    public static LanguageItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's root unattached. The caller
        // must place it in a hierarchy itself.
        final View rootView = inflater.inflate(R.layout.activity_intro, null, false);

        // Holds the id of the current lookup so the throw at the end can name it. It is reassigned
        // just before each findChildViewById.
        int id = R.id.btn_lanjutkan;
        final Button btnLanjutkan = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_lanjutkan);

        if (btnLanjutkan != null) {
            id = R.id.rb_english;
            final RadioButton rbEnglish = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.rb_english);

            if (rbEnglish != null) {
                id = R.id.rb_indonesia;
                final RadioButton rbIndonesia = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.rb_indonesia);

                if (rbIndonesia != null) {
                    id = R.id.rg_language;
                    final RadioGroup rgLanguage = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.rg_language);

                    if (rgLanguage != null) {
                        id = R.id.tv_desc;
                        final TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_desc);

                        if (tvDesc != null) {
                            // The root cast runs only after all five children are found. A layout
                            // whose top element is not a LinearLayout therefore throws
                            // ClassCastException here rather than the missing-view error.
                            return new LanguageItemBinding(
                                    (LinearLayout) rootView,
                                    btnLanjutkan,
                                    rbEnglish,
                                    rbIndonesia,
                                    rgLanguage,
                                    tvDesc);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
