/*
 * Gathers fifteen views of the business profile screen into one holder of final fields. These
 * include the ad banner, five cards, a ToolbarHeader and several text and image views. The class
 * does no inflation or lookup itself; the constructor only stores the references it is given.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdView;

/**
 * Views of activity_profile_business, in the order ActivityProfileBusiness passes them.
 */
public final class ProfileBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final AdView adView;
    @NonNull public final CardView cvBankAccount;
    @NonNull public final CardView cvDataProfile;
    @NonNull public final CardView cvEditProfile;
    @NonNull public final CardView cvQrAjaib;
    @NonNull public final CardView cvShowKartuBisnis;
    /**
     * Typed as ToolbarHeader rather than a platform view. Whatever builds this binding must supply
     * that object already made.
     */
    @NonNull public final ToolbarHeader header;
    @NonNull public final ImageView ivLogoBisnis;
    @NonNull public final ImageView ivQrAjaib;
    @NonNull public final TextView tvAddrBisnis;
    @NonNull public final TextView tvBankAccount;
    @NonNull public final TextView tvEditProfileBisnis;
    @NonNull public final TextView tvNamaBisnis;
    @NonNull public final TextView tvPhoneBisnis;

    public ProfileBinding(@NonNull LinearLayout root, @NonNull AdView adView, @NonNull CardView cvBankAccount,
            @NonNull CardView cvDataProfile, @NonNull CardView cvEditProfile, @NonNull CardView cvQrAjaib,
            @NonNull CardView cvShowKartuBisnis, @NonNull ToolbarHeader header, @NonNull ImageView ivLogoBisnis,
            @NonNull ImageView ivQrAjaib, @NonNull TextView tvAddrBisnis, @NonNull TextView tvBankAccount,
            @NonNull TextView tvEditProfileBisnis, @NonNull TextView tvNamaBisnis, @NonNull TextView tvPhoneBisnis) {
        this.root = root;
        this.adView = adView;
        this.cvBankAccount = cvBankAccount;
        this.cvDataProfile = cvDataProfile;
        this.cvEditProfile = cvEditProfile;
        this.cvQrAjaib = cvQrAjaib;
        this.cvShowKartuBisnis = cvShowKartuBisnis;
        this.header = header;
        this.ivLogoBisnis = ivLogoBisnis;
        this.ivQrAjaib = ivQrAjaib;
        this.tvAddrBisnis = tvAddrBisnis;
        this.tvBankAccount = tvBankAccount;
        this.tvEditProfileBisnis = tvEditProfileBisnis;
        this.tvNamaBisnis = tvNamaBisnis;
        this.tvPhoneBisnis = tvPhoneBisnis;
    }
}
