/*
 * Builds, in the app's own Koin-provided stores, the state a signed-in client would have, so
 * screen tests can open without going through login. asClient reads a client record from the given
 * StubServer, copies two profile-field settings into preferences, stores one city, inserts a
 * profile and adds the payment entries the payment screen lists. pull fires a SwipeRefreshLayout's
 * refresh listener directly by reflection.
 */
package com.galrevan.pro.account

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.stubserver.StubServer
import org.koin.android.ext.android.getKoin
import org.robolectric.RuntimeEnvironment

/** The state that start-up and login leave for a client of the server: tenant settings and city, an authorised profile, its payments. */
object SignedIn {
    /**
     * The key the tests use to find the seeded client in server.clients.
     */
    const val DEMO_PHONE = "79990000001"

    /**
     * A getter that asks the current Robolectric application each time, so it always reaches the
     * Koin container of the running test.
     */
    val koin get() = RuntimeEnvironment.getApplication().getKoin()

    fun asClient(server: StubServer, phone: String = DEMO_PHONE): Profile {
        // getValue throws when the server has no client for the phone.
        val client = server.clients.getValue(phone)
        koin.get<PreferencesHelper>().apply {
            // Both settings are copied as the server holds them, under the same keys.
            for (key in listOf("SHOWING_PROFILE_FIELDS", "FILING_PROFILE_FIELDS")) saveText(key, server.settings[key])
        }
        // the seed's city 1, as get_tenant_city_list sends it
        koin.get<TenantRepository>().saveCityList(listOf(City().apply { cityId = "1"; cityName = "Northport"; lat = 55.7558; lon = 37.6173; currency = "RUB" }))
        // clientId is the server's numeric id as text, and authorized true marks the client as
        // signed in.
        val profile = Profile().apply {
            this.phone = phone; clientId = client.id.toString(); cityId = client.cityId; authorized = true
            name = client.name; surname = client.surname; email = client.email
            // Payment starts as CASH, and balance and bonus are the server's numbers rendered with
            // toString.
            paymentType = "CASH"; balanceCurrency = "RUB"; balanceValue = client.balance.toString(); bonusValue = client.bonus.toString()
        }
        koin.get<ProfileRepository>().apply {
            insertProfile(profile)
            // Adds a CASH entry, the personal account keyed by the phone with its balance in RUB,
            // and one CARD entry for each server card keyed by its number.
            addPaymentType("CASH", "CASH", null, null, null)
            addPaymentType(phone, "PERSONAL_ACCOUNT", null, profile.balanceValue, "RUB")
            client.cards.forEach { addPaymentType(it, "CARD", null, null, null) }
        }
        // Returns the profile as read back from the repository, not the object built above.
        return koin.get<ProfileRepository>().getProfile()
    }

    /** A pull-to-refresh gesture: the layout's listener, as the gesture's end calls it. */
    fun pull(swipe: SwipeRefreshLayout) {
        // Reads SwipeRefreshLayout's private mListener field. An absent field throws
        // NoSuchFieldException, and the cast below throws if no listener was set.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
