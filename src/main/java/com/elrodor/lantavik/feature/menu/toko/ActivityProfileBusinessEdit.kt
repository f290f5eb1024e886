/*
 * Shows a business-profile edit form and fills it from a saved JSON profile. It inflates the
 * layout by hand and requires every child view to build the binding. It then attaches separate
 * listener objects to the header back icon, the title and the save button. Fields are filled from
 * shared preferences, and any stored logo is decoded into the image view before a banner ad loads.
 * The logo string and an image-picker launcher, whose results go to ActivityResultHandler, are
 * exposed as plain Java fields.
 */
package com.elrodor.lantavik.feature.menu.toko

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBindings
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity
import com.google.android.gms.ads.AdView
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import app.binding.TransactionFormBinding
import app.binding.ToolbarHeader
import app.listener.ActionClickListener
import app.listeners.ClickActions
import app.listeners.MiscClickListener
import app.model.BusinessInfo
import app.sales.ui.ActivityResultHandler

class ActivityProfileBusinessEdit : BaseActivity() {
    lateinit var binding: TransactionFormBinding
    /**
     * Logo as Base64 text, possibly behind a prefix that ends in a comma; an empty string means no
     * logo.
     */
    @JvmField
    var imageBase64 = ""
    /**
     * Registered during construction, because registerForActivityResult must be called before the
     * activity reaches the started state.
     */
    @JvmField
    val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this)
    )

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_profile_business_edit, null, false)

        // Looks up a child view of the inflated layout, failing with the missing view's resource name
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Views are passed by position, and any missing ID throws at startup, naming the resource.
        binding = TransactionFormBinding(
            root as LinearLayout,
            requireView<AdView>(R.id.adView),
            requireView<Button>(R.id.btn_save_data),
            requireView<TextInputEditText>(R.id.et_alamat_bisnis),
            requireView<TextInputEditText>(R.id.et_email_bisnis),
            requireView<TextInputEditText>(R.id.et_nama_bisnis),
            requireView<TextInputEditText>(R.id.et_nama_lengkap),
            requireView<TextInputEditText>(R.id.et_telpon_bisnis),
            requireView<TextInputEditText>(R.id.et_web_bisnis),
            ToolbarHeader.bind(requireView<View>(R.id.header)),
            requireView<ImageView>(R.id.iv_logo_bisnis),
            requireView<TextView>(R.id.tv_logo_bisnis)
        )
        setContentView(binding.rootView)

        binding.header.apply {
            titleText.text = getString(R.string.profile_business)
            backIcon.setOnClickListener(ClickActions(this@ActivityProfileBusinessEdit))
        }
        binding.titleText.setOnClickListener(MiscClickListener(this@ActivityProfileBusinessEdit))
        binding.saveButton.setOnClickListener(ActionClickListener(binding, this))

        // Flag 0 equals Context.MODE_PRIVATE. The empty default means an absent profile skips all
        // the filling below.
        val sharedPref = getSharedPreferences("LantavikPreference", DEFAULT_FLAG)
        val json = sharedPref?.getString("profileData", "")
        if (!json.isNullOrEmpty()) {
            val convertJson = Gson()
            // Gson throws on malformed JSON, and nothing here catches it.
            val data = convertJson.fromJson(json, BusinessInfo::class.java)
            binding.apply {
                walletInput.setText(data.ownerName)
                categoryInput.setText(data.bisnisName)
                dateInput.setText(data.bisnisAddr)
                amountInput.setText(data.bisnisEmail)
                noteInput.setText(data.bisnisPhone)
                feeInput.setText(data.bisnisWeb)
                // A null logo becomes empty, so decoding runs only when text is present.
                imageBase64 = data.bisnisLogo ?: ""
                if (imageBase64.isNotEmpty()) {
                    val bitmap = try {
                        // For a string starting with data:image/png;base64, the comma is at index
                        // 21, so decoding starts at 22. With no comma, indexOf gives -1 and
                        // substring(0) keeps the whole string.
                        val commaIndex = imageBase64.indexOf(",")
                        val pureBase64 = imageBase64.substring(commaIndex + 1)
                        val decodedString = Base64.decode(pureBase64, Base64.DEFAULT)
                        BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                    } catch (e: Exception) {
                        // Invalid Base64 lands here. Undecodable bytes also give null, and
                        // setImageBitmap(null) leaves the view empty.
                        null
                    }
                    iconImage.setImageBitmap(bitmap)
                }
            }
        }
        // Runs whether or not a profile was found.
        loadBannerAd(binding.adView)
    }
}
