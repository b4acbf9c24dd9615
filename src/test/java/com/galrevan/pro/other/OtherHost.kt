package com.galrevan.pro.other

import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.profile.ProfileRepository
import org.koin.android.ext.android.getKoin
import org.robolectric.RuntimeEnvironment

/** The state that the app has when its side screens open: a logged-in client (seed demo client) after the splash screen. */
internal object OtherHost {
    const val PHONE = "79990000001"

    fun loggedIn(): Profile {
        val koin = RuntimeEnvironment.getApplication().getKoin()
        koin.get<PreferencesHelper>().saveText("lang", "ru")
        val profile = Profile().apply { phone = PHONE; cityId = "1"; authorized = true; tenantId = "YOUR_TENANT_ID"; map = 1 }
        koin.get<ProfileRepository>().insertProfile(profile)
        return koin.get<ProfileRepository>().getProfile()
    }
}
