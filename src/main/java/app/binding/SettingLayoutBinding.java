/*
 * Binds the settings list's views from an inflated container and keeps them in final fields. bind
 * looks up each required view by id beneath the given root, in a fixed order, and builds the
 * holder only when all nine are found. The first missing view stops the walk and is named in the
 * thrown exception. Code that already holds the views can call the constructor directly instead.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import com.elrodor.lantavik.R;

/**
 * Holds the cards of the settings list inside FragmentSettingBinding (the setting_layout
 * container): rating, theme switch, language, ad removal, tab setup, privacy policy, feedback,
 * share and the version text.
 */
public final class SettingLayoutBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final CardView cvBlockAds;

    @NonNull
    public final CardView cvPrivacyPolicy;

    @NonNull
    public final CardView cvSettingRating;

    @NonNull
    public final CardView cvSettingSendFeedback;

    @NonNull
    public final CardView cvSetupFeature;

    @NonNull
    public final CardView cvSetupLanguage;

    @NonNull
    public final CardView cvShare;

    @NonNull
    public final Switch switchTheme;

    @NonNull
    public final TextView tvVersionApp;

    /**
     * Arguments are positional, and the seven CardView ones sit side by side. A swap therefore
     * compiles and leaves, say, cvShare pointing at the privacy card.
     */
    public SettingLayoutBinding(
            @NonNull final LinearLayout root,
            @NonNull final CardView cvBlockAds,
            @NonNull final CardView cvPrivacyPolicy,
            @NonNull final CardView cvSettingRating,
            @NonNull final CardView cvSettingSendFeedback,
            @NonNull final CardView cvSetupFeature,
            @NonNull final CardView cvSetupLanguage,
            @NonNull final CardView cvShare,
            @NonNull final Switch switchTheme,
            @NonNull final TextView tvVersionApp) {
        this.root = root;
        this.cvBlockAds = cvBlockAds;
        this.cvPrivacyPolicy = cvPrivacyPolicy;
        this.cvSettingRating = cvSettingRating;
        this.cvSettingSendFeedback = cvSettingSendFeedback;
        this.cvSetupFeature = cvSetupFeature;
        this.cvSetupLanguage = cvSetupLanguage;
        this.cvShare = cvShare;
        this.switchTheme = switchTheme;
        this.tvVersionApp = tvVersionApp;
    }

    /**
     * Returns a complete holder or throws; it never returns null. Each lookup runs only after the
     * previous view was found, so the nesting order is also the order in which missing views are
     * reported.
     */
    @NonNull
    public static SettingLayoutBinding bind(@NonNull final View rootView) {
        // id always holds the resource id of the lookup in progress. It starts at the first one so
        // that a missing cv_block_ads is still reported by name, even though no branch was
        // entered.
        int id = R.id.cv_block_ads;
        // ViewBindings.findChildViewById searches the children of rootView, not rootView itself,
        // and gives null when nothing matches. The cast throws ClassCastException if the id names
        // a view of another type.
        final CardView cvBlockAds = (CardView) ViewBindings.findChildViewById(rootView, R.id.cv_block_ads);

        if (cvBlockAds != null) {
            id = R.id.cv_privacy_policy;
            final CardView cvPrivacyPolicy = (CardView) ViewBindings.findChildViewById(rootView, R.id.cv_privacy_policy);

            if (cvPrivacyPolicy != null) {
                id = R.id.cv_setting_rating;
                final CardView cvSettingRating = (CardView) ViewBindings.findChildViewById(rootView, R.id.cv_setting_rating);

                if (cvSettingRating != null) {
                    id = R.id.cv_setting_send_feedback;
                    final CardView cvSettingSendFeedback = (CardView) ViewBindings.findChildViewById(rootView, R.id.cv_setting_send_feedback);

                    if (cvSettingSendFeedback != null) {
                        id = R.id.cv_setup_feature;
                        final CardView cvSetupFeature = (CardView) ViewBindings.findChildViewById(rootView, R.id.cv_setup_feature);

                        if (cvSetupFeature != null) {
                            id = R.id.cv_setup_language;
                            final CardView cvSetupLanguage = (CardView) ViewBindings.findChildViewById(rootView, R.id.cv_setup_language);

                            if (cvSetupLanguage != null) {
                                id = R.id.cv_share;
                                final CardView cvShare = (CardView) ViewBindings.findChildViewById(rootView, R.id.cv_share);

                                if (cvShare != null) {
                                    // Adding a view means adding another nested level: set id
                                    // first, then look it up, or a failure will name the previous
                                    // view.
                                    id = R.id.switch_theme;
                                    final Switch switchTheme = (Switch) ViewBindings.findChildViewById(rootView, R.id.switch_theme);

                                    if (switchTheme != null) {
                                        id = R.id.tv_version_app;
                                        final TextView tvVersionApp = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_version_app);

                                        if (tvVersionApp != null) {
                                            // The root is cast to LinearLayout without a check, so
                                            // a container of another type throws
                                            // ClassCastException here even when every child was
                                            // found.
                                            return new SettingLayoutBinding(
                                                    (LinearLayout) rootView,
                                                    cvBlockAds,
                                                    cvPrivacyPolicy,
                                                    cvSettingRating,
                                                    cvSettingSendFeedback,
                                                    cvSetupFeature,
                                                    cvSetupLanguage,
                                                    cvShare,
                                                    switchTheme,
                                                    tvVersionApp);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id into its full
        // resource name. For example, if cv_share is absent, id was set to R.id.cv_share just
        // before the failed lookup, so the message ends with that name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
