package app.tasks

import java.util.Locale

object LocaleUtils {
    /**
     * True when locale's language is language, e.g. ("en", Locale.US).
     */
    fun isLanguage(language: String, locale: Locale): Boolean = locale.language == language
}
