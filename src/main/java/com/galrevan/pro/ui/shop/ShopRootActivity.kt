package com.galrevan.pro.ui.shop

import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.dialog.provider_info.ProviderInfoDialog
import com.galrevan.pro.ui.shop.cart.CartFragment
import com.galrevan.pro.ui.shop.checkout.ShopCheckoutActivity
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show
import com.galrevan.pro.util.ui.getColorFromAttr
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show
import kotlinx.android.synthetic.main.activity_shop_root.*
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

/**
 * Hosts the shop screens (providers, sections, catalog, cart) in one navigation graph and the
 * bottom button that leads from the catalog to the cart and from the cart to checkout.
 *
 * Extras: "provider_id", "shop_screen_type" (the start destination, an R.id.nav_* id),
 * "shop_screen_caller", "shop_screen_title", "section_id". All extras are passed on to the start
 * destination as its arguments.
 */
class ShopRootActivity : MvpLocalizedCompatActivity(), ShopRootView {

    val presenter by moxyPresenter { get<ShopRootPresenter>() }

    private lateinit var navHostFragment: NavHostFragment
    private lateinit var navController: NavController
    private var currency = ""
    private var providerInfoDialog: ProviderInfoDialog? = null

    /**
     * True when the shop main screen (MainProviderActivity) opened this activity for its provider.
     */
    val isProviderMainMode: Boolean by lazy {
        intent.getStringExtra("shop_screen_caller") == "shop_screen_caller_provider"
    }

    /**
     * Set when the bottom button opened the cart from another shop screen.
     */
    var isCartScreenWasStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_root)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = intent.getStringExtra("shop_screen_title") ?: ""
        }

        navHostFragment = supportFragmentManager.findFragmentById(R.id.shop_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        val graph = navController.navInflater.inflate(R.navigation.shop_navigation)
        // Without a screen type, a tariff with its own provider opens that provider's catalog and
        // any other tariff opens the provider list.
        val providerId = intent.getStringExtra("provider_id")
        graph.startDestination = intent.getIntExtra("shop_screen_type",
            if (providerId.isNullOrEmpty() || providerId == "0") R.id.nav_providers else R.id.nav_catalog)
        navController.setGraph(graph, intent.extras)

        action_button.setOnClickListener {
            if (navController.currentDestination?.id == R.id.nav_cart) {
                startActivity(Intent(this, ShopCheckoutActivity::class.java))
            } else {
                isCartScreenWasStarted = true
                navController.navigate(R.id.nav_cart)
            }
        }
        // Leaving the cart brings back the cart total on the button; the presenter has the profile
        // only after the view first attached.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id != R.id.nav_cart && presenter.profile != null) checkCart("")
        }
    }

    override fun onResume() {
        super.onResume()
        // Checkout may have changed the profile, the provider address and the delivery type.
        presenter.updateProfile()
        presenter.checkDeliveryType()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onDestroy() {
        presenter.clearRequest()
        // The shop main screen keeps using the shop data, so only a shop opened from elsewhere
        // clears it.
        if (isFinishing && !isProviderMainMode) presenter.clearShopData()
        super.onDestroy()
    }

    override fun initVars(profile: Profile, order: Order, tariff: Tariff) {
        currency = BusinessUtils.getCurrencySymbol(this, profile.balanceCurrency)
        // The presenter is ready from here: the cart is priced on every destination, the cart screen too.
        checkCart("")
    }

    /**
     * Opens the destination whose label is fragment, with args as its arguments. A non-empty title
     * becomes the toolbar title.
     */
    fun changeFragment(fragment: String, title: String, args: Bundle) {
        val destination = navController.graph.firstOrNull { it.label?.toString() == fragment } ?: return
        if (title.isNotEmpty()) supportActionBar?.title = title
        navController.navigate(destination.id, args)
    }

    fun setOrderPromo(promo: String) {
        presenter.setOrderPromo(promo)
    }

    /**
     * Stores a non-empty delivery type, then shows the bottom button only for a non-empty cart. On
     * the cart screen the order is priced again; elsewhere the button shows the cart total.
     */
    fun checkCart(deliveryType: String) {
        if (deliveryType.isNotEmpty()) presenter.updateDeliveryType(deliveryType)
        val cartIsEmpty = presenter.getCart(presenter.tariffId).isEmpty()
        bottom_container.setVisibility(!cartIsEmpty)
        // Before the presenter has its profile and address (a cart screen that opens first), initVars checks the cart.
        if (cartIsEmpty || presenter.profile == null) return
        if (navController.currentDestination?.id == R.id.nav_cart) {
            presenter.getOrderPrice(this, presenter.tariffId, true)
        } else {
            showState("IDLE")
            setBottomButtonText("${RoundUtils.getCostInteger(presenter.getSummaryCost(presenter.tariffId))} $currency  |  ${getString(R.string.checkout)}")
        }
    }

    /**
     * Shows the info button of the provider whose catalog is open.
     */
    fun updateAppBarState(providerId: String) {
        iv_info.show()
        iv_info.setOnClickListener {
            if (providerInfoDialog.isNotShowing()) {
                providerInfoDialog = ProviderInfoDialog().apply {
                    arguments = Bundle().apply { putString("provider_id", providerId) }
                }
                providerInfoDialog?.show(supportFragmentManager)
            }
        }
    }

    override fun showReceivedCartItems(cartList: List<CartItem>, summaryCost: Double, summaryCostNoDiscount: Double?,
                                       deliveryCost: Double, deliveryType: String, discount: String?, comment: String?) {
        setBottomButtonText("${RoundUtils.getCostInteger(summaryCost)} $currency  |  ${getString(R.string.button_checkout)}")
        (navHostFragment.childFragmentManager.fragments.firstOrNull() as? CartFragment)
            ?.showReceivedCartItems(cartList, summaryCost, summaryCostNoDiscount, deliveryCost, deliveryType, discount, comment)
    }

    /**
     * "LOADING" disables the button and shows its progress, "BLOCKED" disables it and any other
     * state ("IDLE") enables it.
     */
    override fun showState(state: String) {
        presenter.buttonState = state
        val enabled = state != "LOADING" && state != "BLOCKED"
        action_button.isEnabled = enabled
        action_button.setCardBackgroundColor(getColorFromAttr(if (enabled) R.attr.accent_bg else R.attr.content_stroke2))
        progress_button.setVisibility(state == "LOADING")
        tv_button_text.setVisibility(state != "LOADING")
    }

    override fun setBottomButtonText(text: String) {
        tv_button_text.text = text
    }
}
