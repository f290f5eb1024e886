/*
 * Shows the saved business profile with its logo and a QR code built from the profile, and opens
 * other actions through click listeners on its cards. onCreate inflates the layout, finds every
 * required view and builds ProfileBinding. It then sets the header title and back handler,
 * attaches listeners to the edit, bank account and business card cards, and loads the banner ad.
 * onResume reads the profile JSON each time the screen comes back. With no data it hides the
 * profile, QR and card sections and relabels the edit text; otherwise it fills the texts, decodes
 * the logo and draws the QR code. profileEditLauncher shows those sections again when a launched
 * screen returns RESULT_OK.
 */
package com.elrodor.lantavik.feature.menu.toko

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import card.BusinessCardData
import app.click.MultiActionClickListener
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import app.binding.ProfileBinding
import app.binding.ToolbarHeader
import app.listener.ActionClickListener
import app.listeners.ClickActionListener
import app.listeners.ClickListener
import app.listeners.NavClickListener
import app.model.BusinessInfo
import qr.QrCodeGenerator
import app.util.ViewFinder

class ActivityProfileBusiness : BaseActivity() {
    companion object {
        const val DEFAULT_CODE = 0
    }
    lateinit var binding: ProfileBinding

    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * created, before it starts. The callback reads binding, which onCreate sets. Only RESULT_OK
     * changes the views; any other result code leaves them as they are.
     */
    @JvmField
    val profileEditLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                with(binding) {
                    cvDataProfile.visibility = View.VISIBLE
                    cvShowKartuBisnis.visibility = View.VISIBLE
                    cvQrAjaib.visibility = View.VISIBLE
                    tvEditProfileBisnis.text = getString(R.string.edit)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nullHolder: ViewGroup? = null
        // Inflated with no parent and attachToRoot false, so the view stays detached until
        // setContentView gets the binding root.
        val viewLayout = layoutInflater.inflate(R.layout.activity_profile_business, nullHolder, false)
        // Fails with the resource name of a view the layout does not contain
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + viewLayout.resources.getResourceName(id))
        val adView = ViewFinder.findChildView(viewLayout, R.id.adView) as AdView?
            ?: missingView(R.id.adView)
        val cvBankAccount = ViewFinder.findChildView(viewLayout, R.id.cv_bank_account) as CardView?
            ?: missingView(R.id.cv_bank_account)
        val cvDataProfile = ViewFinder.findChildView(viewLayout, R.id.cv_data_profile) as CardView?
            ?: missingView(R.id.cv_data_profile)
        val cvEditProfile = ViewFinder.findChildView(viewLayout, R.id.cv_edit_profile) as CardView?
            ?: missingView(R.id.cv_edit_profile)
        val cvQrAjaib = ViewFinder.findChildView(viewLayout, R.id.cv_qr_ajaib) as CardView?
            ?: missingView(R.id.cv_qr_ajaib)
        val cvShowKartuBisnis = ViewFinder.findChildView(viewLayout, R.id.cv_show_kartu_bisnis) as CardView?
            ?: missingView(R.id.cv_show_kartu_bisnis)
        val headerView = ViewFinder.findChildView<View>(viewLayout, R.id.header) ?: missingView(R.id.header)
        val header = ToolbarHeader.bind(headerView)
        val ivLogoBisnis = ViewFinder.findChildView(viewLayout, R.id.iv_logo_bisnis) as ImageView?
            ?: missingView(R.id.iv_logo_bisnis)
        val ivQrAjaib = ViewFinder.findChildView(viewLayout, R.id.iv_qr_ajaib) as ImageView?
            ?: missingView(R.id.iv_qr_ajaib)
        val tvAddrBisnis = ViewFinder.findChildView(viewLayout, R.id.tv_addr_bisnis) as TextView?
            ?: missingView(R.id.tv_addr_bisnis)
        val tvBankAccount = ViewFinder.findChildView(viewLayout, R.id.tv_bank_account) as TextView?
            ?: missingView(R.id.tv_bank_account)
        val tvEditProfileBisnis = ViewFinder.findChildView(viewLayout, R.id.tv_edit_profile_bisnis) as TextView?
            ?: missingView(R.id.tv_edit_profile_bisnis)
        val tvNamaBisnis = ViewFinder.findChildView(viewLayout, R.id.tv_nama_bisnis) as TextView?
            ?: missingView(R.id.tv_nama_bisnis)
        val tvPhoneBisnis = ViewFinder.findChildView(viewLayout, R.id.tv_phone_bisnis) as TextView?
            ?: missingView(R.id.tv_phone_bisnis)
        // Views are passed to ProfileBinding by position, and the layout root must be a
        // LinearLayout or the cast throws ClassCastException.
        binding = ProfileBinding(viewLayout as LinearLayout, adView, cvBankAccount, cvDataProfile,
            cvEditProfile, cvQrAjaib, cvShowKartuBisnis, header, ivLogoBisnis, ivQrAjaib,
            tvAddrBisnis, tvBankAccount, tvEditProfileBisnis, tvNamaBisnis, tvPhoneBisnis)
        setContentView(binding.root)
        with(binding.header) {
            this.titleText.text = getString(R.string.profile_business)
            this.backIcon.setOnClickListener(ClickListener(this@ActivityProfileBusiness))
        }
        binding.cvEditProfile.setOnClickListener(ClickActionListener(this))
        binding.cvBankAccount.setOnClickListener(NavClickListener(this))
        binding.cvShowKartuBisnis.setOnClickListener(MultiActionClickListener(this))
        loadBannerAd(binding.adView)
    }
    /**
     * The profile is read here rather than in onCreate, so each return to the screen reloads
     * whatever is saved under "profileData" at that moment.
     */
    override fun onResume() {
        super.onResume()
        val sharedPref = getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
        val jsonString = sharedPref?.getString(
            "profileData", "")
        // A null result from the safe call and the empty default used when the key is absent both
        // lead to the same empty state.
        if(jsonString.isNullOrEmpty()){
            binding.cvQrAjaib.visibility = View.GONE
            binding.cvDataProfile.visibility = View.GONE
            binding.cvShowKartuBisnis.visibility = View.GONE
            binding.tvEditProfileBisnis.text = getString(R.string.set_business_profile)
        }else{
            // Gson maps the JSON fields onto BusinessInfo, and those fields feed both the text
            // views and the QR content below.
            val profile = Gson().fromJson(jsonString, BusinessInfo::class.java)
            binding.tvNamaBisnis.text = profile.bisnisName
            binding.tvAddrBisnis.text = profile.bisnisAddr
            binding.tvPhoneBisnis.text = profile.bisnisPhone
            // A null logo is treated like an empty one: decoding is skipped and the logo image
            // view is not touched.
            val base64String = profile.bisnisLogo ?: ""
            if(base64String.isNotEmpty()){
                var logoBitmap: Bitmap? = null
                try {
                    // Keeps only the text after the first comma, so a prefix such as
                    // "data:image/png;base64," is dropped. For example,
                    // "data:image/png;base64,xyz" becomes "xyz". With no comma, indexOf returns -1
                    // and substring(0) keeps the whole string.
                    val base64Data = base64String.substring(base64String.indexOf(",") + 1)
                    val bytes = Base64.decode(base64Data, Base64.DEFAULT)
                    // Base64.decode throws IllegalArgumentException on malformed input, and
                    // decodeByteArray returns null for bytes it can't read as an image; in both
                    // cases logoBitmap stays null.
                    logoBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                } catch (e: Exception) {
                    // The logo stays empty when the stored data can't be decoded
                }
                binding.ivLogoBisnis.setImageBitmap(logoBitmap)
            }
            // The card takes its texts from the profile, but logo is set to an empty string rather
            // than to profile.bisnisLogo.
            val businessCard = BusinessCardData(profile.ownerName).apply {
                this.email = profile.bisnisEmail
                this.address = profile.bisnisAddr
                this.logo = ""
                this.name = profile.bisnisName
                this.phone = profile.bisnisPhone
                this.web = profile.bisnisWeb
            }
            val qrCodeGenerator = QrCodeGenerator(businessCard.toContent()).apply {
                // The QR bitmap is requested at 250 by 250; ActivityProfileBusinessCard builds its
                // generator without setting a size.
                width = 250
                height = 250
            }
            val bitmap = qrCodeGenerator.generate()
            Glide.with(this).load(bitmap).into(binding.ivQrAjaib)
            // The QR image gets its click listener only when a profile exists, and the listener
            // receives the whole ProfileBinding.
            binding.ivQrAjaib.setOnClickListener(ActionClickListener(this, binding))
        }
    }

}
