/*
 * Holds the supported language codes and finds the locale the app currently shows. The per-app
 * AppCompat locale comes first, then the device configuration. It also gives a short name for a
 * locale, written in that locale's own language.
 */
package com.evlarix.solitaire.android

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

object Locales
{
    val supported = listOf(
        "en", "ar", "da", "de", "es", "fi", "fr", "it", "ja", "ko", "nb", "nl", "pt", "ru", "sv", "th", "tr", "vi", "zh"
    )

    fun getCurrentLocale(context: Context): Locale {
        // App-specific locale first, otherwise the system configuration's locale
        val currentLocale = AppCompatDelegate.getApplicationLocales().get(0) ?: run {
            // API 24 and up reads the first entry of configuration.locales; older versions read
            // the single configuration.locale.
            val configuration = context.resources.configuration
            (if (Build.VERSION.SDK_INT >= 24) configuration.locales.get(0) else configuration.locale)!!
        }
        return currentLocale
    }

    fun getName(locale : Locale) : String {
        // Drops the part from the first "(" onward, so "English (United States)" becomes "English
        // " with its trailing space kept.
        return locale.getDisplayName(locale).split("(").first()
    }
}
