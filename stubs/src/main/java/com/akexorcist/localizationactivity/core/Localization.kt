// Stand-in for Localization Activity (not served by any registry): keeps the chosen locale in SharedPreferences and wraps contexts with it.
package com.akexorcist.localizationactivity.core

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** The stored languages: the one the user chose and the application's default for when none was chosen. */
internal object LanguageSetting {
    private const val PREFERENCES = "localization_activity"
    private const val KEY_LANGUAGE = "language"
    private const val KEY_DEFAULT_LANGUAGE = "default_language"

    private fun preferences(context: Context) = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private fun read(context: Context, key: String) = preferences(context).getString(key, null)?.let { Locale.forLanguageTag(it) }

    private fun write(context: Context, key: String, locale: Locale) =
            preferences(context).edit().putString(key, locale.toLanguageTag()).apply()

    fun setDefaultLanguage(context: Context, locale: Locale) = write(context, KEY_DEFAULT_LANGUAGE, locale)

    fun setLanguage(context: Context, locale: Locale) = write(context, KEY_LANGUAGE, locale)

    /** The chosen language, else the default, else the system's. */
    fun getLanguage(context: Context): Locale =
            read(context, KEY_LANGUAGE) ?: read(context, KEY_DEFAULT_LANGUAGE) ?: Locale.getDefault()

    /** [context] with its configuration (and the JVM default locale) set to the current language. */
    fun wrap(context: Context): Context {
        val locale = getLanguage(context)
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}

class LocalizationApplicationDelegate {
    fun attachBaseContext(context: Context): Context = LanguageSetting.wrap(context)

    fun setDefaultLanguage(context: Context, locale: Locale) = LanguageSetting.setDefaultLanguage(context, locale)
}

/** Call attachBaseContext, onCreate and onResume from the activity's own. */
class LocalizationActivityDelegate(private val activity: Activity) {
    private var createdLanguage: Locale? = null

    fun attachBaseContext(context: Context): Context = LanguageSetting.wrap(context)

    fun onCreate() {
        createdLanguage = getLanguage()
    }

    /** An activity made before the language changed (e.g. below the settings screen) is recreated in the new one. */
    fun onResume() {
        if (createdLanguage != null && createdLanguage != getLanguage()) activity.recreate()
    }

    fun getLanguage(): Locale = LanguageSetting.getLanguage(activity)

    fun setLanguage(language: String) = setLanguage(Locale(language))

    /** Stores [locale] and recreates the activity in it, if it is not the current language. */
    fun setLanguage(locale: Locale) {
        if (locale == getLanguage()) return
        LanguageSetting.setLanguage(activity, locale)
        activity.recreate()
    }
}
