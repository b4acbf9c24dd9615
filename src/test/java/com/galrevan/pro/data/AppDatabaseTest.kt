/*
 * Exercises the Room-backed repositories directly against the AppDatabase singleton under
 * Robolectric, with no server started. Each test builds a repository from the shared database's
 * DAOs, writes through it and reads back. The checks cover active orders returned with their
 * addresses, the defaults a profile reset restores, and tariffs looked up by city. The database is
 * closed after every test.
 */
package com.galrevan.pro.data

import com.galrevan.pro.data.const_.BusinessConstants
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.network.ServiceFactory
import com.galrevan.pro.data.repository.order.OrderRepositoryImpl
import com.galrevan.pro.data.repository.profile.ProfileRepositoryImpl
import com.galrevan.pro.data.repository.tenant.TenantRepositoryImpl
import com.galrevan.pro.data.storage.AppDatabase
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's Room database, opened through its checked-in AppDatabase_Impl, behind the repositories. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * getInstance returns the app's shared database instance, which close shuts after each test.
     */
    private val db = AppDatabase.getInstance(context)
    /**
     * Passed only because the repository constructors take it; no server runs in these tests.
     */
    private val api = ServiceFactory.makeService(false, context)

    @After
    fun close() = db.close()

    /**
     * The status doubles as the order id, so orders with different statuses get distinct keys.
     */
    private fun order(status: String) = Order().apply { this.status = status; orderId = status }

    @Test
    fun theActiveOrderComesBackWithItsRouteAndFinishedOrdersStayOut() {
        val orders = OrderRepositoryImpl(api, db.tenantDao, db.orderDao, context, PreferencesHelper(context))
        orders.insertOrder(order(BusinessConstants.STATUS_COMPLETED))
        // insertOrder returns the id that the addresses below are attached to.
        val id = orders.insertOrder(order(BusinessConstants.STATUS_ASSIGNED))
        // Positions 0 and 1 set the route order in which the addresses must come back.
        listOf("Lenina 1", "Pushkina 10").forEachIndexed { i, street ->
            orders.insertAddress(Address().apply { orderId = id; position = i; this.street = street })
        }

        val active = orders.getActiveOrder()!!
        // Only the ASSIGNED order counts as active; the COMPLETED one is left out here and in the
        // list below.
        assertEquals(BusinessConstants.STATUS_ASSIGNED, active.status)
        assertEquals(listOf("Lenina 1", "Pushkina 10"), active.addresses.map { it.street })
        assertEquals(1, orders.getActiveOrderList().size)
        // Neither order inserted here is a temp order, so none comes back.
        assertNull(orders.getTempOrder())
    }

    @Test
    fun theProfileIsKeptAndResetToItsDefaults() {
        val profiles = ProfileRepositoryImpl(context, api, db.profileDao, Gson())
        // upsert stores the profile whether or not one already exists.
        profiles.upsertProfile(Profile().apply { phone = "79001234567"; authorized = true; cityId = "26" })
        assertEquals("79001234567", profiles.getProfile().phone)

        // The reset leaves a profile to read, with its fields back to defaults: empty phone, not
        // authorised, CASH payment.
        profiles.resetProfile()
        val reset = profiles.getProfile()
        assertEquals("", reset.phone)
        assertFalse(reset.authorized)
        assertEquals("CASH", reset.paymentType)
    }

    @Test
    fun tariffsAndCitiesAreListedByCity() {
        val tenant = TenantRepositoryImpl(context, api, db.tenantDao)
        // A positional City constructor: id, name, latitude, longitude, currency, then two further
        // text values.
        tenant.saveCityList(listOf(City("26", "Moscow", 55.75, 37.62, "RUB", "+74950000000", "[]")))
        // Two tariffs belong to city 26 and one to city 27.
        listOf("1" to "26", "2" to "26", "3" to "27").forEach { (id, city) ->
            tenant.insertTariff(Tariff().apply { tariffId = id; tariffName = "Tariff $id"; cityId = city })
        }

        // The city query returns only city 26's tariffs, in the order of their ids.
        assertEquals(listOf("1", "2"), tenant.getCityTariffList("26").map { it.tariffId })
        // The unfiltered list holds all three.
        assertEquals(3, tenant.getTariffList().size)
        assertEquals("Moscow", tenant.getCity("26").cityName)
    }
}
