package com.galrevan.pro.tracking

import android.content.Intent
import com.galrevan.pro.TestHost
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.interfaces.ClientApi
import com.galrevan.pro.data.network.response.tenant.CityListItem
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.TenantCityToCityMapper
import com.galrevan.pro.ui.tracking.TrackingActivity
import io.reactivex.disposables.Disposable
import org.json.JSONArray
import org.json.JSONObject
import org.koin.android.ext.android.getKoin
import org.robolectric.RuntimeEnvironment

/**
 * The state the app has when an order is tracked: the demo client logged in, the tenant's cities and
 * settings stored as the splash screen stores them, and the order on the server and in the app's database
 * as the ordering screens leave it.
 */
class TrackingHost {
    val server = TestHost.startServer()
    val app = RuntimeEnvironment.getApplication()
    private val koin = app.getKoin()
    val orders = koin.get<OrderRepository>()
    val prefs = koin.get<PreferencesHelper>()
    private val api = koin.get<ClientApi>()
    val client = server.clients.getValue(PHONE)
    val profile = Profile().apply {
        phone = PHONE; clientId = client.id.toString(); cityId = "1"; authorized = true; balanceCurrency = "RUB"
    }

    init {
        koin.get<ProfileRepository>().upsertProfile(profile)
        var cities: List<CityListItem>? = null
        koin.get<TenantRepository>().getTenantCity(profile, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {}
            override fun onPostExecute() {}
            override fun onError(throwable: Throwable) = throw throwable
            @Suppress("UNCHECKED_CAST")
            override fun onSuccess(list: List<Any>) { cities = list as List<CityListItem> }
        })
        TestHost.idleUntil { cities != null }
        koin.get<TenantRepository>().saveCityList(TenantCityToCityMapper().responseToCachedList(cities!!))
        prefs.saveText("ORDER_REJECT_CAUSES", server.settings["ORDER_REJECT_CAUSES"])
        prefs.setPref("DISPLAY_TIPS", server.settings["DISPLAY_TIPS"] == "1")
        prefs.saveText("TIPS_VALUES", server.settings["TIPS_VALUES"])
        prefs.setPref("PREF_SHOW_COURIER_ON_THE_MAP", server.settings["TYPE_VIEW_ACTIVE_ORDER"] == "with_courier_on_map")
    }

    /** Places an order through create_order and keeps it locally with its route, as the ordering screens do. */
    fun order(tariffId: String = "1", payType: String = "CASH", offeredPrice: String? = null, deliveryInfo: String? = null, orderTime: String? = null): Order {
        val route = listOf(Address("Northport", "Park Lane", "27", "", "", "55.7402", "37.5901", "Park Lane"),
                Address("Northport", "Station Road", "3", "", "", "55.7765", "37.655", "North Station"))
        val points = JSONArray(route.map { JSONObject().put("city_id", "1").put("city", it.city).put("street", it.street)
                .put("house", it.house).put("lat", it.lat).put("lon", it.lon).put("label", it.label) })
        val created = api.createOrder(emptyMap(), null, JSONObject().put("address", points).toString(), null, "1", profile.clientId,
                offeredPrice, null, null, null, null, PHONE, null, null, null, deliveryInfo, null, null, null, "1", orderTime,
                if (payType == "CARD") client.cards.first() else null, payType, null, null, tariffId, null, "1", null)
                .blockingGet().result!!
        val order = Order("new").apply {
            orderId = created.orderId.toString(); orderNumber = created.orderNumber; this.tariffId = tariffId; paymentType = payType
            orderType = created.type; summaryCost = offeredPrice
        }
        order.id = orders.insertOrder(order)
        route.forEachIndexed { i, a -> orders.insertAddress(a.apply { orderId = order.id; position = i }) }
        return order
    }

    /** Books a seat on [tripId] through add_trip_client, as the trip screens do. */
    fun reserveTrip(tripId: String) = api.addTripClient(emptyMap(), JSONObject().put("trip_id", tripId).put("client_id", profile.clientId)
            .put("segment_id", "1").put("tariff_id", "1").put("count_of_reserved_seats", "1").put("payment", "CASH")
            .put("payment_status", "NOT_PAID").put("comment", "").toString(), profile.clientId, null, null).blockingGet()

    /** Runs the main looper, its clock [stepMs] on each time (the screens poll on timers), until [done] holds. */
    fun await(stepMs: Long = 500, done: () -> Boolean) = TestHost.settle(stepMs, done)

    /** The intent the app opens tracking with. */
    fun trackingIntent(id: String, number: String, type: String) = Intent(app, TrackingActivity::class.java)
            .putExtra("id", id).putExtra("number", number).putExtra("type", type)
            .putExtra("arg_allow_back_action", true).putExtra("arg_is_back_to_main", true)

    fun close() = TestHost.stop(server)

    companion object {
        const val PHONE = "79990000001"
    }
}
