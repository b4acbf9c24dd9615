// Stand-in for Localization Activity (not served by any registry): an Application whose resources follow the chosen language.
package com.akexorcist.localizationactivity.ui

import android.app.Application
import android.content.Context
import com.akexorcist.localizationactivity.core.LanguageSetting
import java.util.Locale

abstract class LocalizationApplication : Application() {

    /** The language used until the user chooses one. */
    abstract fun getDefaultLanguage(): Locale

    override fun attachBaseContext(base: Context) {
        LanguageSetting.setDefaultLanguage(base, getDefaultLanguage())
        super.attachBaseContext(LanguageSetting.wrap(base))
    }
}
