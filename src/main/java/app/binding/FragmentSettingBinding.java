/*
 * Inflates the settings layout without a parent and gathers its views into one holder, failing
 * fast if any expected view is absent. inflate looks up each child by id in a fixed order. Each
 * later lookup is nested inside the success of the one before, and the id being checked is kept so
 * the thrown message can name the first missing view. The included setting_layout view is wrapped
 * in its own SettingLayoutBinding through bind, and the holder exposes that nested binding as a
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import com.elrodor.lantavik.R;
import com.google.android.gms.ads.AdView;

/**
 * Holds the views of the settings tab: the account card (signed out) or account row with
 * sign-out, backup entry and restore progress (signed in), the settings list and the banner.
 */
public final class FragmentSettingBinding {
    /**
     * This is the root of the inflated layout. inflate casts it to ScrollView, so the layout's top
     * element must be a ScrollView or a ClassCastException is thrown.
     */
    @NonNull
    public final ScrollView root;

    @NonNull
    public final AdView adView;

    @NonNull
    public final Button btnConnectAccount;

    @NonNull
    public final CardView cvViewOnSignout;

    @NonNull
    public final ImageView ivProfile;

    @NonNull
    public final ImageView ivSignOut;

    @NonNull
    public final LinearLayout llPencadangan;

    @NonNull
    public final LinearLayout llViewLogin;

    /**
     * This is the nested binding for the included setting_layout subtree, not a raw view.
     * SettingLayoutBinding.bind builds it during inflate.
     */
    @NonNull
    public final SettingLayoutBinding settingLayout;

    @NonNull
    public final TextView tvBeckupProgress;

    @NonNull
    public final TextView tvUserEmail;

    @NonNull
    public final TextView tvUserName;

    public FragmentSettingBinding(
            @NonNull final ScrollView root,
            @NonNull final AdView adView,
            @NonNull final Button btnConnectAccount,
            @NonNull final CardView cvViewOnSignout,
            @NonNull final ImageView ivProfile,
            @NonNull final ImageView ivSignOut,
            @NonNull final LinearLayout llPencadangan,
            @NonNull final LinearLayout llViewLogin,
            @NonNull final SettingLayoutBinding settingLayout,
            @NonNull final TextView tvBeckupProgress,
            @NonNull final TextView tvUserEmail,
            @NonNull final TextView tvUserName) {
        this.root = root;
        this.adView = adView;
        this.btnConnectAccount = btnConnectAccount;
        this.cvViewOnSignout = cvViewOnSignout;
        this.ivProfile = ivProfile;
        this.ivSignOut = ivSignOut;
        this.llPencadangan = llPencadangan;
        this.llViewLogin = llViewLogin;
        this.settingLayout = settingLayout;
        this.tvBeckupProgress = tvBeckupProgress;
        this.tvUserEmail = tvUserEmail;
        this.tvUserName = tvUserName;
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull final LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root view, not yet
        // attached. The caller must place it in a hierarchy itself.
        final View rootView = inflater.inflate(R.layout.fragment_setting, null, false);

        // id always holds the resource id of the lookup in progress, and each step reassigns it
        // before searching. That way the final throw can report exactly which view was missing.
        int id = R.id.adView;
        final AdView adView = (AdView) ViewBindings.findChildViewById(rootView, R.id.adView);

        if (adView != null) {
            id = R.id.btn_connect_account;
            final Button btnConnectAccount = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_connect_account);

            if (btnConnectAccount != null) {
                id = R.id.cv_view_on_signout;
                final CardView cvViewOnSignout = (CardView) ViewBindings.findChildViewById(rootView, R.id.cv_view_on_signout);

                if (cvViewOnSignout != null) {
                    id = R.id.iv_profile;
                    final ImageView ivProfile = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_profile);

                    if (ivProfile != null) {
                        id = R.id.iv_sign_out;
                        final ImageView ivSignOut = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_sign_out);

                        if (ivSignOut != null) {
                            id = R.id.ll_pencadangan;
                            final LinearLayout llPencadangan = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_pencadangan);

                            if (llPencadangan != null) {
                                id = R.id.ll_view_login;
                                final LinearLayout llViewLogin = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_view_login);

                                if (llViewLogin != null) {
                                    id = R.id.setting_layout;
                                    // This view is fetched as a plain View and handed to
                                    // SettingLayoutBinding.bind. The nested binding is therefore
                                    // built only once the included root is known to exist.
                                    final View settingLayoutView = ViewBindings.findChildViewById(rootView, R.id.setting_layout);

                                    if (settingLayoutView != null) {
                                        final SettingLayoutBinding settingLayout = SettingLayoutBinding.bind(settingLayoutView);
                                        id = R.id.tv_beckup_progress;
                                        final TextView tvBeckupProgress = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_beckup_progress);

                                        if (tvBeckupProgress != null) {
                                            id = R.id.tv_user_email;
                                            final TextView tvUserEmail = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_user_email);

                                            if (tvUserEmail != null) {
                                                id = R.id.tv_user_name;
                                                final TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_user_name);

                                                if (tvUserName != null) {
                                                    // Reached only when all eleven child lookups
                                                    // succeeded. The root cast is done here, last, so a
                                                    // missing child is reported before a wrong root type
                                                    // would be.
                                                    return new FragmentSettingBinding(
                                                            (ScrollView) rootView,
                                                            adView,
                                                            btnConnectAccount,
                                                            cvViewOnSignout,
                                                            ivProfile,
                                                            ivSignOut,
                                                            llPencadangan,
                                                            llViewLogin,
                                                            settingLayout,
                                                            tvBeckupProgress,
                                                            tvUserEmail,
                                                            tvUserName);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed null check falls through to here, and getResourceName turns the saved id
        // into its full resource name. For example, if tv_user_email is missing, id was set to
        // R.id.tv_user_email just before that lookup, so the message ends with that resource's
        // name and the later tv_user_name check never runs.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
