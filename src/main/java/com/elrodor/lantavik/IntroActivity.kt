package com.elrodor.lantavik

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import app.binding.LanguageItemBinding
import app.listener.ClickActionListener
import app.listener.LanguageCheckListener
import app.model.MenuItem2
import app.tasks.TaskRunnable
import com.elrodor.lantavik.feature.base.BaseActivity
import com.google.gson.Gson

/**
 * Launcher and restart target. Applies the saved night mode and the default tab list, then either
 * forwards to MainActivity (intro already done) or asks for the language first.
 */
class IntroActivity : BaseActivity() {

    lateinit var view: LanguageItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        val sharedPref = getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
        // Set before the first screen is drawn, so every screen after it follows the saved theme.
        AppCompatDelegate.setDefaultNightMode(
            if (sharedPref.getBoolean("isDarkTheme", false)) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)

        // First run: every tab shown, settings (id 0) last because the last row cannot be hidden.
        if (sharedPref.getString("KeyFiturLantavik", "").isNullOrEmpty()) {
            val defaultMenu = arrayOf(1, 2, 3, 4, 0).map { MenuItem2().apply { id = it } }
            sharedPref.edit().putString("KeyFiturLantavik", Gson().toJson(defaultMenu)).apply()
        }

        if (sharedPref.getBoolean("isHaveIntro2", false)) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }

        view = LanguageItemBinding.inflate(layoutInflater)
        setContentView(view.root)
        view.rgLanguage.setOnCheckedChangeListener(LanguageCheckListener(view, this))
        view.btnLanjutkan.setOnClickListener(ClickActionListener(this))
        runOnUiThread(TaskRunnable(this, "Pilih bahasa / Choose your language"))
    }
}
