package com.galrevan.pro.shop

import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.ui.shop.ShopRootActivity
import com.galrevan.pro.ui.shop.product.ProductDialogFragment
import com.galrevan.pro.util.ui.DebouncingOnClickListener
import com.galrevan.pro.TestHost
import com.galrevan.pro.data.const_.AppConstants
import com.galrevan.pro.stubserver.StubServer
import com.galrevan.pro.ui.main.provider.MainProviderActivity
import com.galrevan.pro.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.profile.ProfileRepository
import io.reactivex.plugins.RxJavaPlugins
import org.koin.android.ext.android.getKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** The texts of every row of a list, each bound as the list binds it. */
fun RecyclerView.rowTexts(): List<String> {
    val adapter = adapter ?: return emptyList()
    @Suppress("UNCHECKED_CAST")
    val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until a.itemCount).map { i ->
        val holder = a.createViewHolder(this, a.getItemViewType(i))
        a.bindViewHolder(holder, i)
        texts(holder.itemView).joinToString(" ")
    }
}

fun texts(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** The sum that the text view [id] of this screen shows, its digits read as one number. */
fun Activity.total(id: Int) = findViewById<TextView>(id).text.toString().filter { it.isDigit() }.toIntOrNull()

/** The app's start, logged in, with the tenant's first screen set to shop, the user declining location. */
fun openShopMain(server: StubServer): MainProviderActivity = startShopMain(server).get()

/** The shop main screen as [openShopMain] opens it, with its lifecycle to drive. */
fun startShopMain(server: StubServer): ActivityController<MainProviderActivity> {
    server.settings["FIRST_SCREEN"] = "shop"
    // An error in handling a reply is printed with its cause (the crash reporter has no default handler here)
    RxJavaPlugins.setErrorHandler { it.printStackTrace() }
    // A client who logged in earlier (the login screens store this profile, with the bonuses the server had for them)
    RuntimeEnvironment.getApplication().getKoin().get<ProfileRepository>()
        .insertProfile(Profile().apply { phone = "79001112233"; authorized = true; cityId = "1"
            server.clients[phone]?.let { bonusValue = it.bonus.toString() } })
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    assertTrue(TestHost.idleUntil { shadowOf(splash).peekNextStartedActivity() != null })
    val intent = shadowOf(splash).nextStartedActivity
    assertEquals(MainProviderActivity::class.java.name, intent.component?.className)
    val controller = Robolectric.buildActivity(MainProviderActivity::class.java, intent).setup()
    val main = controller.get()
    main.onRequestPermissionsResult(5702, AppConstants.LOCATION_PERMISSIONS, intArrayOf(PackageManager.PERMISSION_DENIED))
    // The city's centre becomes the delivery address once the geo service names it
    assertTrue(TestHost.idleUntil { main.findViewById<TextView>(R.id.tv_address).text.isNotEmpty() })
    // The shop's screens read the city's tariff, which comes in its own reply
    assertTrue(TestHost.idleUntil { RuntimeEnvironment.getApplication().getKoin().get<TenantRepository>().getTariffList().isNotEmpty() })
    return controller
}

/** Taps the first row whose texts contain [text], bound as the list binds it (the row's own click listener). */
fun RecyclerView.clickRow(text: String) {
    @Suppress("UNCHECKED_CAST")
    val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    val i = (0 until a.itemCount).first { i ->
        val holder = a.createViewHolder(this, a.getItemViewType(i))
        a.bindViewHolder(holder, i)
        text in texts(holder.itemView).joinToString(" ")
    }
    val holder = a.createViewHolder(this, a.getItemViewType(i))
    a.bindViewHolder(holder, i)
    holder.itemView.performClick()
    // The row was tapped off the window, so the re-enabling that a debounced click posts to its view
    // would never run: let that frame pass
    DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
}

/** The fragment of type [T] shown anywhere in the activity (dialogs included), or null. */
inline fun <reified T : Fragment> FragmentActivity.shown(): T? = shown(supportFragmentManager, T::class.java)

fun <T : Fragment> shown(fm: FragmentManager, type: Class<T>): T? =
    fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it) && !it.isRemoving) type.cast(it) else shown(it.childFragmentManager, type) }

/** The shop main screen of the one-shop tenant, its section [section] tapped: the catalog it opens. */
fun openCatalog(server: StubServer, section: String, main: MainProviderActivity = openShopMain(server)): ShopRootActivity {
    val content = main.findViewById<RecyclerView>(R.id.rv_content)
    assertTrue(TestHost.idleUntil { content.rowTexts().any { section in it } })
    content.clickRow(section)
    val shop = Robolectric.buildActivity(ShopRootActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    assertTrue(TestHost.idleUntil { shop.findViewById<RecyclerView>(R.id.rv_products)?.rowTexts()?.isNotEmpty() == true })
    return shop
}

/** Opens the product card of [product] in the shop's catalog and waits for its variants. */
fun openProduct(shop: ShopRootActivity, product: String): Dialog {
    shop.findViewById<RecyclerView>(R.id.rv_products).clickRow(product)
    assertTrue(TestHost.idleUntil { shop.shown<ProductDialogFragment>()?.dialog?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tv_cost)?.text?.isNotEmpty() == true })
    return shop.shown<ProductDialogFragment>()!!.dialog!!
}

fun cart(tariffId: String = "6") = RuntimeEnvironment.getApplication().getKoin().get<ShopRepository>().getCartList(tariffId)

/** The product card that is showing, once its cost is known. */
fun openProductShown(shop: ShopRootActivity): Dialog {
    assertTrue(TestHost.idleUntil { shop.shown<ProductDialogFragment>()?.dialog?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tv_cost)?.text?.isNotEmpty() == true })
    return shop.shown<ProductDialogFragment>()!!.dialog!!
}

