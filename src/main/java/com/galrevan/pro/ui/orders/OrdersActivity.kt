/*
 * Shows the user's orders in a list and opens a tracking or detail screen for the order that is
 * tapped. A Moxy presenter drives the screen through the view methods. It calls initVars to hand
 * over the profile, showScreenState to switch the loading and error overlay, and showOrderList to
 * deliver data. initVars has to come before the first non-empty list, because that list is passed
 * to the adapter together with the profile. Pull-to-refresh moves the presenter's end date to the
 * current time and asks it to reload.
 */
package com.galrevan.pro.ui.orders

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.const_.BusinessConstants
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.orders.list.OrderListAdapter
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.galrevan.pro.ui.tracking.detail_order.DetailOrderActivity
import com.galrevan.pro.ui.view.recyclerview.DividerItemDecorator
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.getColorFromAttr
import kotlinx.android.synthetic.main.activity_orders_list.*
import moxy.ktx.MoxyKtxDelegate
import org.koin.android.ext.android.get
import timber.log.Timber
import java.util.Date

class OrdersActivity: MvpLocalizedCompatActivity(), OrdersView {
    /**
     * The tag string names this presenter in Moxy's store; the Koin get() lambda supplies the
     * instance Moxy keeps under that tag.
     */
    val presenter: OrdersPresenter by MoxyKtxDelegate(mvpDelegate, OrdersPresenter::class.java.name + ".presenter") { get<OrdersPresenter>() }

    lateinit var adapter: OrderListAdapter

    /**
     * Stays null until initVars runs; showOrderList dereferences it with !! whenever the list is
     * not empty.
     */
    var profile: Profile? = null
    var orderList: List<Order> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orders_list)

        setTitle(R.string.menu_my_orders_title)

        // A refresh moves the window's end to now, so orders made since the screen opened show.
        swipe_orders_list.setOnRefreshListener { presenter.endDate = Date().time; presenter.getOrderList() }

        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The adapter receives whatever the fields hold now; the data actually shown arrives later
        // through setItems in showOrderList.
        adapter = OrderListAdapter(this, profile, orderList, object: OrderListAdapter.OrderListListener {
            override fun onOrderSelected(order: Order) {
                // SHOP orders always go to live tracking. TAXI orders branch on their status, and
                // any other order type does nothing on tap.
                if (order.orderType == "SHOP") {
                    startActivity(
                        Intent(this@OrdersActivity, TrackingActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("id", order.orderId)
                        .putExtra("number", order.orderNumber)
                        .putExtra("type", order.orderType)
                        .putExtra("arg_allow_back_action", true)
                        .putExtra("arg_is_back_to_main", false))

                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
                }
                else if (order.orderType == "TAXI") {
                    var intent: Intent

                    // A taxi order whose status is in STATUSES_EXECUTING opens live tracking. Any
                    // other status opens the detail screen, and only that path adds the
                    // back-action extras.
                    if (BusinessConstants.STATUSES_EXECUTING.contains(order.status)) {
                        intent = Intent(this@OrdersActivity, TrackingActivity::class.java)
                    } else {
                        intent = Intent(this@OrdersActivity, DetailOrderActivity::class.java)
                                .putExtra("arg_allow_back_action", true)
                                .putExtra("arg_is_back_to_main", false)
                    }

                    // These flags and the id, number and type extras are added in both taxi cases.
                    intent
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("id", order.orderId)
                        .putExtra("number", order.orderNumber)
                        .putExtra("type", "TAXI")

                    startActivity(intent)

                    // Called right after startActivity so the slide-up animation applies to this
                    // transition.
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
                }
            }
        })

        rv_orders.adapter = adapter

        rv_orders.addItemDecoration(DividerItemDecorator(this, false, false, null, null, true))

        rv_orders.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // -1 marks that no scroll callback has run yet.
            private var lastVisibleItemPosition = -1

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only vertical movement changes the shadow. A scrollState above zero means
                // dragging or settling, so elevation drops to zero when the list is back at its
                // top.
                if (dy != 0) {
                    // At the top of the list: no toolbar shadow
                    if (!rv_orders.canScrollVertically(-1) && recyclerView.scrollState > 0) {
                        toolbar.elevation = 0f
                    } else {
                        toolbar.elevation = resources.getDimension(R.dimen.space_small_ms)
                    }
                }

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                val visibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()

                // Example: with 20 items the check passes once the last fully visible index
                // reaches 15.
                if (visibleItemPosition >= recyclerView.adapter!!.itemCount - 5) {
                    if (lastVisibleItemPosition != -1)
                        presenter.isLoading
                }
                // Remembered so the next callback can tell the first scroll from later ones.
                lastVisibleItemPosition = visibleItemPosition
            }
        })
    }

    override fun showScreenState(screenState: ScreenState) {
        Timber.d("showScreenState: $screenState")
        // Every state change stops the pull-to-refresh spinner.
        swipe_orders_list.isRefreshing = false

        // Loading hides the list and opens the loading overlay. Warning changes nothing, and Error
        // shows the warning overlay with a generic error text. None of these branches makes the
        // list visible again; only showOrderList does that.
        when (screenState) {
            is ScreenState.Loading -> {
                UiUtils.hideKeyboard(this, null)
                rv_orders.visibility = View.GONE
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "LOADING", null, null)
            }
            is ScreenState.Warning -> {
            }
            is ScreenState.Error   -> {
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "WARNING", null, getString(R.string.error))
            }
            else -> {
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
            }
        }
    }

    override fun showOrderList(orderList: List<Order>) {
        this.orderList = orderList
        // For an empty list, the list keeps its current visibility, which stays hidden after
        // Loading, and the placeholder image shows on the stroke-coloured background instead.
        if (orderList.isNotEmpty()) {
            adapter.setItems(
                orderList,
                profile!!
            )

            rv_orders.visibility = View.VISIBLE
            iv_background.visibility = View.GONE
            (rv_orders.parent as View).setBackgroundColor(getColorFromAttr(R.attr.content_bg))
        } else {
            (rv_orders.parent as View).setBackgroundColor(getColorFromAttr(R.attr.content_stroke3))
            iv_background.visibility = View.VISIBLE
        }
    }

    /**
     * Stores the profile that showOrderList later passes to the adapter.
     */
    override fun initVars(profile: Profile) {
        this.profile = profile
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's Up arrow acts exactly like the back button.
        onBackPressed()
        return true
    }
}
