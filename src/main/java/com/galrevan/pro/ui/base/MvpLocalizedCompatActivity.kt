package com.galrevan.pro.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.AttrRes
import androidx.core.content.res.ResourcesCompat
import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate
import com.galrevan.pro.R
import com.galrevan.pro.data.PreferencesHelper
import moxy.MvpAppCompatActivity
import org.koin.android.ext.android.inject
import java.util.Locale

/**
 * Moxy activity shown in the language the user chose (see LocalizationActivityDelegate): an
 * activity made before a language change is recreated when it resumes.
 *
 * currentLanguage, primaryColor and secondaryColor can also be called as getters
 * (getCurrentLanguage() etc.), as subclasses do both.
 */
open class MvpLocalizedCompatActivity : MvpAppCompatActivity() {

    private val localizationDelegate = LocalizationActivityDelegate(this)

    val preferencesHelper: PreferencesHelper by inject()

    val currentLanguage: Locale
        @JvmName("currentLanguageLocale") get() = getCurrentLanguage()

    /** The theme's content_text colour, used for the main line of text. */
    val primaryColor: Int
        @JvmName("primaryColorValue") get() = getPrimaryColor()

    /** The theme's content_stroke colour, used for secondary lines of text. */
    val secondaryColor: Int
        @JvmName("secondaryColorValue") get() = getSecondaryColor()

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(localizationDelegate.attachBaseContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        localizationDelegate.onCreate()
    }

    override fun onResume() {
        super.onResume()
        localizationDelegate.onResume()
    }

    /** Stores the language and recreates this activity in it. */
    fun setLanguage(language: String) = localizationDelegate.setLanguage(language)

    fun setLanguage(locale: Locale) = localizationDelegate.setLanguage(locale)

    fun getCurrentLanguage(): Locale = localizationDelegate.getLanguage()

    fun getPrimaryColor(): Int = getThemeColor(R.attr.content_text)

    fun getSecondaryColor(): Int = getThemeColor(R.attr.content_stroke)

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** An unset attribute gives textColorBlack, as in the app's adapters. */
    private fun getThemeColor(@AttrRes attr: Int): Int {
        val array = obtainStyledAttributes(intArrayOf(attr))
        try {
            return ResourcesCompat.getColor(resources, array.getResourceId(0, R.color.textColorBlack), theme)
        } finally {
            array.recycle()
        }
    }
}
