/*
 * Shows the saved business profile on three card layouts, each carrying the same QR code built
 * from the profile. onCreate inflates the screen and finds the three card roots. Inside each card
 * it finds that card's views, wraps them in IncomeCardBinding, ExpenseCardBinding and
 * BalanceCardBinding, and wraps the whole screen in AdLayoutBinding. When "profileData" holds
 * JSON, it builds one BusinessCardData, renders one QR bitmap and fills every card, giving each
 * card root a click listener. The banner ad is loaded whether or not a profile exists.
 */
package com.elrodor.lantavik.feature.menu.toko

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import card.BusinessCardData
import app.click.ViewActionClickListener
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import app.binding.AdLayoutBinding
import app.binding.BalanceCardBinding
import app.binding.ExpenseCardBinding
import app.binding.IncomeCardBinding
import app.binding.ToolbarHeader
import app.list.RowClickListener
import app.listener.ActionClickListener
import app.model.BusinessInfo
import qr.QrCodeGenerator
import app.util.ViewFinder

class ActivityProfileBusinessCard : BaseActivity() {
    companion object{
        const val DEFAULT_CODE = 0
    }
    lateinit var binding: AdLayoutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nullHolder: ViewGroup? = null
        // Inflated with no parent and attachToRoot false, so the view stays detached until
        // setContentView is called on the binding root.
        val viewLayout = layoutInflater.inflate(R.layout.activity_profile_business_card, nullHolder, false)
        // Fails with the resource name of a view the given layout does not contain
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
        val adView = ViewFinder.findChildView(viewLayout, R.id.adView) as AdView?
            ?: missingView(viewLayout, R.id.adView)

        // The three cards reuse the same child IDs, such as R.id.iv_bisnis_qr. Each card's views
        // are therefore looked up inside that card's root, and missingView names the card it
        // searched.
        val cardModelA = ViewFinder.findChildView<View>(viewLayout, R.id.cardModelA)
            ?: missingView(viewLayout, R.id.cardModelA)
        val qrImageA = ViewFinder.findChildView(cardModelA, R.id.iv_bisnis_qr) as ImageView?
            ?: missingView(cardModelA, R.id.iv_bisnis_qr)
        val addressA = ViewFinder.findChildView(cardModelA, R.id.tv_bisnis_addr) as TextView?
            ?: missingView(cardModelA, R.id.tv_bisnis_addr)
        val emailA = ViewFinder.findChildView(cardModelA, R.id.tv_bisnis_email) as TextView?
            ?: missingView(cardModelA, R.id.tv_bisnis_email)
        val nameA = ViewFinder.findChildView(cardModelA, R.id.tv_bisnis_name) as TextView?
            ?: missingView(cardModelA, R.id.tv_bisnis_name)
        val ownerA = ViewFinder.findChildView(cardModelA, R.id.tv_bisnis_owner) as TextView?
            ?: missingView(cardModelA, R.id.tv_bisnis_owner)
        val phoneA = ViewFinder.findChildView(cardModelA, R.id.tv_bisnis_phone) as TextView?
            ?: missingView(cardModelA, R.id.tv_bisnis_phone)
        // cardModelA must be a LinearLayout or the cast throws ClassCastException. This card has
        // no web view, so incomeCard never shows the web address.
        val incomeCard = IncomeCardBinding(cardModelA as LinearLayout, qrImageA, addressA, emailA,
            nameA, ownerA, phoneA)

        // Card B is the only card that also needs a CardView and a FrameLayout background; if
        // either is missing, onCreate throws.
        val cardModelB = ViewFinder.findChildView<View>(viewLayout, R.id.cardModelB)
            ?: missingView(viewLayout, R.id.cardModelB)
        val cardViewB = ViewFinder.findChildView(cardModelB, R.id.cv_bisnis_card) as CardView?
            ?: missingView(cardModelB, R.id.cv_bisnis_card)
        val backgroundB = ViewFinder.findChildView(cardModelB, R.id.fl_background) as FrameLayout?
            ?: missingView(cardModelB, R.id.fl_background)
        val qrImageB = ViewFinder.findChildView(cardModelB, R.id.iv_bisnis_qr) as ImageView?
            ?: missingView(cardModelB, R.id.iv_bisnis_qr)
        val addressB = ViewFinder.findChildView(cardModelB, R.id.tv_bisnis_addr) as TextView?
            ?: missingView(cardModelB, R.id.tv_bisnis_addr)
        val emailB = ViewFinder.findChildView(cardModelB, R.id.tv_bisnis_email) as TextView?
            ?: missingView(cardModelB, R.id.tv_bisnis_email)
        val nameB = ViewFinder.findChildView(cardModelB, R.id.tv_bisnis_name) as TextView?
            ?: missingView(cardModelB, R.id.tv_bisnis_name)
        val ownerB = ViewFinder.findChildView(cardModelB, R.id.tv_bisnis_owner) as TextView?
            ?: missingView(cardModelB, R.id.tv_bisnis_owner)
        val phoneB = ViewFinder.findChildView(cardModelB, R.id.tv_bisnis_phone) as TextView?
            ?: missingView(cardModelB, R.id.tv_bisnis_phone)
        val webB = ViewFinder.findChildView(cardModelB, R.id.tv_bisnis_web) as TextView?
            ?: missingView(cardModelB, R.id.tv_bisnis_web)
        // cardModelB must be a LinearLayout, or this cast throws ClassCastException.
        val expenseCard = ExpenseCardBinding(cardModelB as LinearLayout, cardViewB, backgroundB, qrImageB,
            addressB, emailB, nameB, ownerB, phoneB, webB)

        // Card C needs the same views as card A plus a web text view.
        val cardModelC = ViewFinder.findChildView<View>(viewLayout, R.id.cardModelC)
            ?: missingView(viewLayout, R.id.cardModelC)
        val qrImageC = ViewFinder.findChildView(cardModelC, R.id.iv_bisnis_qr) as ImageView?
            ?: missingView(cardModelC, R.id.iv_bisnis_qr)
        val addressC = ViewFinder.findChildView(cardModelC, R.id.tv_bisnis_addr) as TextView?
            ?: missingView(cardModelC, R.id.tv_bisnis_addr)
        val emailC = ViewFinder.findChildView(cardModelC, R.id.tv_bisnis_email) as TextView?
            ?: missingView(cardModelC, R.id.tv_bisnis_email)
        val nameC = ViewFinder.findChildView(cardModelC, R.id.tv_bisnis_name) as TextView?
            ?: missingView(cardModelC, R.id.tv_bisnis_name)
        val ownerC = ViewFinder.findChildView(cardModelC, R.id.tv_bisnis_owner) as TextView?
            ?: missingView(cardModelC, R.id.tv_bisnis_owner)
        val phoneC = ViewFinder.findChildView(cardModelC, R.id.tv_bisnis_phone) as TextView?
            ?: missingView(cardModelC, R.id.tv_bisnis_phone)
        val webC = ViewFinder.findChildView(cardModelC, R.id.tv_bisnis_web) as TextView?
            ?: missingView(cardModelC, R.id.tv_bisnis_web)
        // cardModelC must be a LinearLayout, or this cast throws ClassCastException.
        val balanceCard = BalanceCardBinding(cardModelC as LinearLayout, qrImageC, addressC, emailC,
            nameC, ownerC, phoneC, webC)

        val headerView = ViewFinder.findChildView<View>(viewLayout, R.id.header)
            ?: missingView(viewLayout, R.id.header)
        val header = ToolbarHeader.bind(headerView)
        // The screen root must be a LinearLayout, and the three card bindings are passed by
        // position after the ad view.
        binding = AdLayoutBinding(viewLayout as LinearLayout, adView, incomeCard, expenseCard, balanceCard, header)
        setContentView(binding.rootView)
        val sharedPref = getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
        val jsonString = sharedPref?.getString("profileData", "")

        // With no saved profile, the header title and back icon listener are never set, the cards
        // keep their layout text and get no click listeners, and only the ad is loaded.
        if(!jsonString.isNullOrEmpty()){
            val profile: BusinessInfo = Gson().fromJson(jsonString, BusinessInfo::class.java)
            // The card takes its texts from the profile, but logo is set to an empty string rather
            // than taken from profile.bisnisLogo.
            val businessCard = BusinessCardData(profile.ownerName).apply {
                this.email = profile.bisnisEmail
                this.address = profile.bisnisAddr
                this.logo = ""
                this.name = profile.bisnisName
                this.phone = profile.bisnisPhone
                this.web = profile.bisnisWeb
            }
            // No width or height is set here, unlike in ActivityProfileBusiness, so the generator
            // uses whatever size it has when neither is assigned.
            val qrCodeGenerator = QrCodeGenerator(businessCard.toContent())
            // One bitmap is generated and reused by all three cards, so each card shows the same
            // QR content.
            val bitmap = qrCodeGenerator.generate()
            with(binding.header){
                this.titleText.text = getString(R.string.business_card)
                this.backIcon.setOnClickListener(ViewActionClickListener(this@ActivityProfileBusinessCard))
            }

            // Card A fills name, owner, address, email and phone only; it has no web field.
            with(binding.incomeCard) {
                // Bind data to views
                name.text = profile.bisnisName
                owner.text = profile.ownerName
                address.text = profile.bisnisAddr
                email.text = profile.bisnisEmail
                phone.text = profile.bisnisPhone
                Glide.with(this@ActivityProfileBusinessCard).load(bitmap).into(qrImage)
                // this here is the IncomeCardBinding from the with block, so the listener receives
                // the card binding rather than the screen binding.
                root.setOnClickListener(RowClickListener(this@ActivityProfileBusinessCard, this))
            }
            with(binding.expenseCard) {
                name.text = profile.bisnisName
                owner.text = profile.ownerName
                address.text = profile.bisnisAddr
                email.text = profile.bisnisEmail
                phone.text = profile.bisnisPhone
                web.text = profile.bisnisWeb
                Glide.with(this@ActivityProfileBusinessCard).load(bitmap).into(qrImage)
                // Card B uses ActionClickListener, the same listener type ActivityProfileBusiness
                // sets on its QR image, here given the ExpenseCardBinding.
                root.setOnClickListener(ActionClickListener(this@ActivityProfileBusinessCard, this))
            }

            with(binding.balanceCard) {
                // Bind data to views
                name.text = profile.bisnisName
                owner.text = profile.ownerName
                address.text = profile.bisnisAddr
                email.text = profile.bisnisEmail
                phone.text = profile.bisnisPhone
                web.text = profile.bisnisWeb
                Glide.with(this@ActivityProfileBusinessCard).load(bitmap).into(qrImage)
                // Card C gets the same RowClickListener type as card A, given its own
                // BalanceCardBinding.
                root.setOnClickListener(RowClickListener(this@ActivityProfileBusinessCard, this))
            }

        }
        // This runs outside the profile check, so the ad loads even when the cards stay empty.
        loadBannerAd(binding.adView)
    }


}
