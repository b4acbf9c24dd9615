/*
 * Application class that prepares process-wide services before any activity runs.
 * attachBaseContext first passes the base context through the localization delegate and then
 * installs MultiDex. onCreate then sets the default SSLContext to TLSv1.2 and asks Google Play
 * Services to update the security provider. After that it initializes Firebase, starts Koin with
 * the app and activity modules, plants a Timber debug tree and, depending on AppParams.MAPS, sets
 * the MapKit key. externalParams is a mutable slot on the single application instance that other
 * code can read or replace.
 */
package com.galrevan.pro

import android.content.Context
import android.os.StrictMode
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate
import com.akexorcist.localizationactivity.ui.LocalizationApplication
import com.galrevan.pro.data.model.shop.OrderExternalParams
import com.galrevan.pro.di.activityModules
import com.galrevan.pro.di.appModules
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.FirebaseApp
import com.yandex.mapkit.MapKitFactory
import org.koin.android.ext.android.startKoin
import timber.log.Timber
import java.security.NoSuchAlgorithmException
import java.util.Locale
import javax.net.ssl.SSLContext

class ClientApp : LocalizationApplication() {

    /**
     * Nullable and not synchronized; it stays null until some caller assigns it.
     */
    var externalParams: OrderExternalParams? = null

    private val localizationDelegate = LocalizationApplicationDelegate()

    override fun onCreate() {

        super.onCreate()

        // force TLSv1.2 and update the security provider
        initializeSSLContext()

        FirebaseApp.initializeApp(this)

        // start Koin Dependency Provider
        startKoin(this, appModules + activityModules)

        setupTimber()

        if (AppParams.MAPS.contains(3))
            MapKitFactory.setApiKey("YOUR_YANDEX_MAPKIT_API_KEY")
    }

    /**
     * Sets TLSv1.2 as the default SSLContext and installs the
     * Google Play Services security provider if needed.
     */
    private fun initializeSSLContext() {

        // Each failure is only logged, so startup continues with the platform's previous default
        // context.
        try {
            val sslContext: SSLContext = SSLContext.getInstance("TLSv1.2")
            // Null key managers, trust managers and random source make init fall back to the
            // default providers.
            sslContext.init(null, null, null)
            SSLContext.setDefault(sslContext)
        } catch (e: NoSuchAlgorithmException) {
            Timber.e("NoSuchAlgorithmException when turned on TLSv1.2")
            e.printStackTrace()
        }

        // Runs synchronously on the calling thread; repairable or missing Play Services errors are
        // logged and startup goes on.
        try {
            ProviderInstaller.installIfNeeded(this)
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
            Timber.e("GooglePlayServicesRepairableException")
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
            Timber.e("Google Play Services not available when provider installing")
        }
    }

    private fun setupTimber() {
        Timber.plant(Timber.DebugTree())
    }

    /**
     * Setup StrictMode with most strict conditions.
     */
    private fun enableStrictMode() {

        StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder()
                        .detectDiskReads()
                        .detectDiskWrites()
                        .detectNetwork()
                        .penaltyLog()
                        .build())

        StrictMode.setVmPolicy(
                StrictMode.VmPolicy.Builder()
                        .detectLeakedClosableObjects()
                        .penaltyLog()
                        .build())
    }

    override fun attachBaseContext(base: Context) {
        // Whatever context the localization delegate returns is what the application attaches, so
        // resources resolve through it.
        super.attachBaseContext(localizationDelegate.attachBaseContext(base))
        // Called after super.attachBaseContext, once the application has its base context.
        MultiDex.install(this)
    }

    override fun getDefaultLanguage(): Locale {
        return Locale("ru")
    }

    fun setDefaultLanguage(locale: Locale) {
        localizationDelegate.setDefaultLanguage(this, locale)
    }

    companion object {
        /**
         * Runs once when the ClientApp class is loaded, before any instance exists.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
