package com.galrevan.pro.taxi

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.tenant.CityListItem
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.TenantCityToCityMapper
import com.galrevan.pro.stubserver.Call
import com.galrevan.pro.stubserver.StubServer
import com.galrevan.pro.ui.dialog.autocomplete.AutocompleteDialog
import com.galrevan.pro.ui.main.taxi.MainTaxiActivity
import com.galrevan.pro.ui.main.taxi.fragments.MainFragment
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.getKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** The state the splash leaves (a profile on the Yandex map, the tenant's cities in Room), then the main taxi screen and a user's moves on it. */
object TaxiHost {
    val koin get() = RuntimeEnvironment.getApplication().getKoin()
    const val PHONE = "79001112233"

    var server: StubServer? = null

    /** After a test: the looper runs once more (debounced clicks re-enable themselves there), then all stops. */
    fun finish(server: StubServer) {
        try {
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            TestHost.stop(server)
        }
    }

    fun prepare(authorized: Boolean = true, map: Int = 3): Profile {
        val profile = Profile().apply { phone = PHONE; cityId = "1"; this.map = map; paymentType = "CASH"; this.authorized = authorized }
        koin.get<ProfileRepository>().insertProfile(profile)
        koin.get<ProfileRepository>().addPaymentType("CASH", "CASH", null, null, null)
        val tenant = koin.get<TenantRepository>()
        var done = false
        tenant.getTenantCity(profile, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {}
            override fun onPostExecute() { done = true }
            override fun onError(throwable: Throwable) {}
            @Suppress("UNCHECKED_CAST")
            override fun onSuccess(list: List<Any>) { tenant.saveCityList(TenantCityToCityMapper().responseToCachedList(list as List<CityListItem>)) }
        })
        TestHost.idleUntil { done }
        return profile
    }

    /** Runs the main looper, its clock moving on (the map's and the dialogs' delays), until [done] holds. */
    fun settle(done: () -> Boolean): Boolean = TestHost.settle(100, done)

    /** Opens the screen as the splash does (or with the [intent] another screen starts it with) and waits until the pickup has been found from the map position and the tariffs are in. */
    fun open(intent: Intent? = null): MainTaxiActivity = screen(intent).get()

    /** [open], keeping the screen's lifecycle for a user who leaves it and comes back. */
    fun screen(intent: Intent? = null): ActivityController<MainTaxiActivity> {
        val screen = Robolectric.buildActivity(MainTaxiActivity::class.java, intent).setup()
        val activity = screen.get()
        check(settle { fragment(activity).addressList.firstOrNull()?.useType == "REVERSE" && fragment(activity).presenter.tariff != null &&
                activity.findViewById<RecyclerView>(R.id.rv_tariff_groups).adapter!!.itemCount > 0 }) {
            "pickup ${fragment(activity).addressList.map { it.useType + ":" + it.label }} tariff ${fragment(activity).presenter.tariff?.tariffName} " +
                    "fragments ${activity.supportFragmentManager.fragments} requests ${server?.received?.map { it.path }}"
        }
        return screen
    }

    fun fragment(activity: MainTaxiActivity) = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()

    inline fun <reified T : DialogFragment> dialog(activity: FragmentActivity): T {
        settle { findDialog<T>(activity) != null }
        return findDialog<T>(activity)!!
    }

    inline fun <reified T : DialogFragment> findDialog(activity: FragmentActivity): T? =
            (activity.supportFragmentManager.fragments + activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments })
                    .filterIsInstance<T>().lastOrNull { it.dialog?.isShowing == true }

    /** The list's rows, laid out. */
    fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 20000, 5000)
        return (0 until childCount).map { getChildAt(it) }
    }

    fun RecyclerView.rowWith(text: String): View = rows().first { row -> texts(row).any { it.contains(text) } }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Types [text] into the open autocomplete dialog and picks the result that shows [pick]. */
    fun autocomplete(activity: MainTaxiActivity, text: String, pick: String) {
        val dialog = dialog<AutocompleteDialog>(activity).dialog!!
        val list = dialog.findViewById<RecyclerView>(R.id.rv_addresses)
        settle { list.adapter!!.itemCount > 0 } // the saved, nearby and history addresses are in
        dialog.findViewById<TextView>(R.id.ed_street).text = text
        check(settle { list.adapter!!.itemCount > 0 && list.rows().any { row -> texts(row).any { it.contains(pick) } } })
        list.rowWith(pick).performClick()
    }

    /** Sets the destination by typing, as a user does from the "where to" field, and waits for the route's costing. */
    fun setDestination(activity: MainTaxiActivity, server: StubServer, text: String, pick: String): Call {
        val before = server.received.size
        activity.findViewById<View>(R.id.tv_add_address).performClick()
        autocomplete(activity, text, pick)
        // A costing of an earlier route may still be on its way: this one has every stop
        val quote = { server.received.drop(before).lastOrNull { it.path == "costing_order" && addresses(it).size == fragment(activity).addressList.size } }
        check(settle { quote() != null })
        return quote()!!
    }

    /** The stops that an order or a quote sends. */
    fun addresses(call: Call) = call.json("address")!!.asJsonObject.getAsJsonArray("address").map { it.asJsonObject }

    /** Taps the action button and waits for the order to be created. */
    fun order(activity: MainTaxiActivity, server: StubServer): Call {
        val (before, orders) = server.received.size to server.orders.size
        activity.findViewById<View>(R.id.action_button).performClick()
        val created = { server.received.drop(before).lastOrNull { it.path == "create_order" && it["type_request"] == "1" } }
        check(settle { created() != null && server.orders.size > orders })
        return created()!!
    }
}
