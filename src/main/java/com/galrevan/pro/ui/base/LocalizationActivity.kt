package com.galrevan.pro.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate
import com.galrevan.pro.data.PreferencesHelper
import org.koin.android.ext.android.inject

/**
 * Non-Moxy activity shown in the language the user chose (see LocalizationActivityDelegate): an
 * activity made before a language change is recreated when it resumes.
 */
open class LocalizationActivity : AppCompatActivity() {

    private val localizationDelegate = LocalizationActivityDelegate(this)

    val preferencesHelper: PreferencesHelper by inject()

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

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
