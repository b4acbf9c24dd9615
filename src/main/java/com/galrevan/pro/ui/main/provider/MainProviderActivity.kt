/*
 * Runs a home screen that shows an address bar, a drawer menu, a banner strip, a section strip and
 * one content grid, and fills them from a presenter that calls back through MainProviderView. Each
 * show* callback stores its data in the presenter's shared lists and then calls updateContentList,
 * which joins providers or sections, products and news into the single list behind the grid. The
 * section strip and the grid stay in step through scroll listeners: snapping the grid selects the
 * matching section, and tapping a section scrolls the grid with those listeners detached until it
 * settles. Device location comes from the fused location client, is kept in currentLocation and is
 * passed to the presenter. onStart and onStop start and stop location updates and bring the cart
 * button in line with the cart.
 */
package com.galrevan.pro.ui.main.provider

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.data.const_.AppConstants
import com.galrevan.pro.data.const_.BusinessConstants
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.base.IHasId
import com.galrevan.pro.data.model.base.Point
import com.galrevan.pro.data.model.shop.CategoryTitle
import com.galrevan.pro.data.model.shop.News
import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.model.shop.Section
import com.galrevan.pro.data.model.shop.Specialization
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.base.recyclerview.BaseItemsAdapter
import com.galrevan.pro.ui.base.recyclerview.OnItemClickListener
import com.galrevan.pro.ui.base.recyclerview.ViewHolderFactory
import com.galrevan.pro.ui.dialog.ContactUsDialog
import com.galrevan.pro.ui.dialog.address_shop_selection.AddressShopSelectionDialog
import com.galrevan.pro.ui.dialog.autocomplete.AutocompleteDialog
import com.galrevan.pro.ui.dialog.news_read.NewsReaderDialog
import com.galrevan.pro.ui.login.LoginActivity
import com.galrevan.pro.ui.main.provider.list.single.ProviderBannerAdapter
import com.galrevan.pro.ui.main.provider.list.single.ProviderSectionAdapter
import com.galrevan.pro.ui.main.taxi.list.NavigationAdapter
import com.galrevan.pro.ui.orders.OrdersActivity
import com.galrevan.pro.ui.other.browse.BrowseActivity
import com.galrevan.pro.ui.other.coupons.CouponActivity
import com.galrevan.pro.ui.other.news.NewsActivity
import com.galrevan.pro.ui.other.referral.ReferralActivity
import com.galrevan.pro.ui.other.settings.SettingsActivity
import com.galrevan.pro.ui.own_addresses.OwnAddressActivity
import com.galrevan.pro.ui.payment.PaymentActivity
import com.galrevan.pro.ui.profile.ProfileActivity
import com.galrevan.pro.ui.shop.ShopRootActivity
import com.galrevan.pro.ui.shop.product.ProductDialogFragment
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.galrevan.pro.ui.tracking.detail_order.DetailOrderActivity
import com.galrevan.pro.ui.trips.TripsActivity
import com.galrevan.pro.ui.view.SideNavItem
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show
import com.galrevan.pro.util.GlideApp
import com.galrevan.pro.util.LocationListenerMgr
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.ui.DebouncingOnClickListener
import com.galrevan.pro.util.ui.SnapOnScrollListener
import com.galrevan.pro.util.ui.dimBehind
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show
import com.galrevan.pro.util.ui.UiUtils
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable

import kotlinx.android.synthetic.main.activity_main_provider.*
import kotlinx.android.synthetic.main.popup_shop_address_not_supported.view.*

import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get

/**
 * The activity keeps almost no list state of its own: the product, section, news, provider and
 * specialization lists live on the presenter and are both read and replaced from here, so the
 * presenter and this class must agree on their contents.
 */
class MainProviderActivity : MvpLocalizedCompatActivity(), MainProviderView {

    /**
     * The presenter comes from the Koin container inside Moxy's moxyPresenter delegate; it is
     * first built when the delegate is read.
     */
    val presenter: MainProviderPresenter by moxyPresenter { get<MainProviderPresenter>() }

    /**
     * Holds the newest known position; it stays null until a first fix arrives, and while it is
     * null the address search and the specialization filter do nothing.
     */
    var currentLocation: LatLng? = null

    /**
     * Asks for high-accuracy fixes about every 5000 ms, which is five seconds; used by both places
     * that call requestLocationUpdates.
     */
    private var locationRequest: LocationRequest = LocationRequest.create().apply {
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        interval = 5000
    }

    /**
     * Walks every location in the batch, so the last non-null one wins; it only updates the field
     * and does not notify the presenter.
     */
    private var locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            for (location in locationResult.locations) {
                location?.let { loc ->
                    currentLocation = LatLng(loc.latitude, loc.longitude)
                }
            }
        }
    }

    /**
     * Time in milliseconds of the last back press made while the drawer was closed; 0 means none
     * yet, so the first press always shows the hint.
     */
    private var backPressed: Long = 0

    var dialogProduct: ProductDialogFragment? = null

    private var fusedLocationClient: FusedLocationProviderClient? = null
    var newsReaderDialog: NewsReaderDialog? = null
    var shopSelectionDialog: AddressShopSelectionDialog? = null
    private var contactUsDialog: ContactUsDialog? = null
    private var specializationAdapter: BaseItemsAdapter? = null
    /**
     * Stays empty until getDispatcherPhone supplies a number; it is handed to each new
     * ContactUsDialog.
     */
    private var dispatcherPhone = ""
    /**
     * Must be set by initVars or showProfile before any code that reads it runs (banners,
     * sections, drawer items); reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile

    /**
     * Adapter behind rv_content; the grid's span lookup asks it for view types, so spans depend on
     * what it currently holds.
     */
    var contentAdapter: BaseItemsAdapter? = null
    /**
     * Grid manager for rv_content; its span count is set at creation and can later change through
     * configContentSpanSize.
     */
    private var layoutManagerContent: GridLayoutManager? = null
    /**
     * Detects which grid item snaps into place and selects the matching section; it is detached
     * while a tap-driven scroll runs.
     */
    private var onScrollSnapListener: SnapOnScrollListener? = null
    /**
     * Built in showCatalogView; it syncs the section at the top of the list and re-expands the app
     * bar, and is also detached during tap-driven scrolls.
     */
    private var onScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * One-shot listener that puts the other two back once a tap-driven scroll goes idle.
     */
    private var onScrollListenerOnSection: RecyclerView.OnScrollListener? = null
    /**
     * Shared smooth scroller that aligns its target with the start; used both for the grid and,
     * through scrollSection, for the section strip.
     */
    private var smoothProductScroller: RecyclerView.SmoothScroller? = null

    private var bannerAdapter: ProviderBannerAdapter? = null
    private var providerSectionAdapter: ProviderSectionAdapter? = null
    /**
     * The exact list last given to contentAdapter; section taps and onStart look up adapter
     * positions in it, so it must match what the grid shows.
     */
    private var contentList: MutableList<IHasId> = ArrayList()

    /**
     * Each drawer row click goes to closeDrawer, which closes the drawer and opens a screen chosen
     * by the item id.
     */
    private val sideNavAdapter: NavigationAdapter =
        NavigationAdapter(object : NavigationAdapter.OnClickListener {
            override fun onClick(item: SideNavItem) {
                closeDrawer(item)
            }
        })

    // Tapping the address opens the address search
    private val touchListener = View.OnTouchListener { view, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            // performClick keeps accessibility click handling; returning true below consumes every
            // event, so the TextView handles no touches itself.
            view.performClick()
            // The dialog opens only when a location is known; otherwise the tap has no effect.
            openAutocompleteDialog(tv_address.text.toString())
        }
        true
    }

    /**
     * Sets up views and listeners, then starts location handling; the calls run in order because
     * each later step uses views or fields set up by an earlier one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main_provider)

        // SNAP_TO_START makes the target item end flush with the top (or left) edge rather than
        // just coming into view.
        smoothProductScroller = object : LinearSmoothScroller(this) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }

        // The snapped adapter position is used directly as an index into presenter.productList,
        // and the item just before it is checked for a category title.
        onScrollSnapListener = SnapOnScrollListener(
            PagerSnapHelper(),
            0,
            true,
            object : SnapOnScrollListener.OnChangeListener {
                override fun onSnapped(position: Int) {
                    // Example: productList = [Title "Soups", p1, p2, Title "Salads", p3]; snapping
                    // to 1 finds "Soups" at 0, snapping to 4 finds "Salads" at 3, and snapping to
                    // 2 matches nothing because item 1 is a product.
                    if (position > 0 && position < presenter.productList.size &&
                        presenter.productList[position - 1] is CategoryTitle
                    ) {
                        val sectionActual = presenter.getSectionByName(
                            (presenter.productList[position - 1] as CategoryTitle).text
                        )
                        // indexOf returns -1 when the name lookup gives a section not present in
                        // sectionList, and then nothing changes.
                        if (presenter.sectionList
                                .indexOf(sectionActual) != -1
                        ) {
                            val section = presenter.sectionList[presenter.sectionList
                                .indexOf(sectionActual)]
                            // Nothing is redrawn when the snapped section is already selected, so
                            // repeated snaps within one category cost nothing.
                            if (presenter.selectedCategoryId != section.sectionId) {
                                // The identity check marks exactly one section, scrolls the strip
                                // to it and unchecks the rest; every section's new state is pushed
                                // to the presenter.
                                for (i in 0 until presenter.sectionList.size) {
                                    val item = presenter.sectionList[i]
                                    if (section === item) {
                                        scrollSection(i)
                                        item.isChecked = true
                                    } else item.isChecked = false
                                    presenter.updateSectionCheck(item)
                                }
                                presenter.onSelectCategory(section.sectionId)
                                providerSectionAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            },
        )

        // Opens the cart screen of the shop flow for the current provider id;
        // overridePendingTransition(0, 0) turns off the transition animation.
        action_button.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    ShopRootActivity::class.java,
                ).putExtra(
                    "shop_screen_type", R.id.nav_cart,
                ).putExtra(
                    "shop_screen_caller",
                    "shop_screen_caller_provider",
                ).putExtra(
                    "provider_id",
                    presenter.providerId,
                ),
            )
            overridePendingTransition(0, 0)
        }

        // configContent runs after configRecyclerView so that the adapter is attached to a grid
        // whose layout manager and decorations are already set.
        setupWindow()
        configRecyclerView()
        configContent()

        // The shimmer runs until showAddress receives the first address and stops it.
        shimmer.startShimmerAnimation()

        // With location services off the user is asked to open settings, but the permission flow
        // below still runs.
        if (!LocationListenerMgr.isLocationEnabled(this)) {
            showGPSDisabledAlertToUser()
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Without fine-location permission a request is made and the outcome arrives in
        // onRequestPermissionsResult; with it, only a one-off fix is fetched here, since onStart
        // starts the continuous updates.
        fusedLocationClient?.let { client ->
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    AppConstants.LOCATION_PERMISSIONS,
                    AppConstants.REQUEST_CODE_PERMISSION_LOCATION,
                )
            } else {
                getLastLocationIfApiAvailable()
                    .addOnSuccessListener { location: Location? ->
                        if (location != null) {
                            val latLng = LatLng(location.latitude, location.longitude)
                            presenter.locationSetup(latLng, true)
                            currentLocation = latLng
                        }
                    }
            }
        }
    }

    /**
     * Only the column count changes; full-width items still use presenter.getSpanCount() in the
     * lookup, so the two values should match.
     */
    override fun configContentSpanSize(spanSize: Int) {
        layoutManagerContent?.spanCount = spanSize
    }

    private fun configRecyclerView() {
        // Banner spacing: the first item gets a wide left and a small right gap, the last a wide
        // right gap, the rest a small right gap. With 3 banners that gives 0 = left ml / right s,
        // 1 = right s, 2 = right ml. A single banner matches the first case, because when checks
        // its branches in order.
        rv_banner.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                when (parent.getChildAdapterPosition(view)) {
                    0 -> {
                        outRect.left = resources.getDimensionPixelSize(R.dimen.space_medium_ml)
                        outRect.right = resources.getDimensionPixelSize(R.dimen.space_small_s)
                    }
                    presenter.bannerList.size - 1 -> {
                        outRect.right = resources.getDimensionPixelSize(R.dimen.space_medium_ml)
                    }
                    else -> {
                        outRect.right = resources.getDimensionPixelSize(R.dimen.space_small_s)
                    }
                }
            }
        })

        // Same scheme as the banners, except that the last section ends with space_medium_s; a
        // lone section also takes the first branch.
        rv_section.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                when (parent.getChildAdapterPosition(view)) {
                    0 -> {
                        outRect.left = resources.getDimensionPixelSize(R.dimen.space_medium_ml)
                        outRect.right = resources.getDimensionPixelSize(R.dimen.space_small_s)
                    }
                    presenter.sectionList.size - 1 -> {
                        outRect.right = resources.getDimensionPixelSize(R.dimen.space_medium_s)
                    }
                    else -> {
                        outRect.right = resources.getDimensionPixelSize(R.dimen.space_small_s)
                    }
                }
            }
        })

        // The initial column count comes from the presenter when the grid is built.
        layoutManagerContent =
            GridLayoutManager(this@MainProviderActivity, presenter.getSpanCount())
        // Titles, providers and news fill a whole row; large sections, products, specializations
        // and unknown types take one cell. With 2 columns, [Title, p1, p2, p3] lays out as Title
        // alone, then p1 and p2, then p3.
        layoutManagerContent?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewHolderType: Int? =
                    contentAdapter?.getItemViewType(position)

                return when {
                    (viewHolderType ==
                            ViewHolderFactory.VHOLDER_SECTION_LARGE) -> 1
                    (viewHolderType ==
                            ViewHolderFactory.VHOLDER_PRODUCT) -> 1
                    (viewHolderType ==
                            ViewHolderFactory.VHOLDER_PRODUCT_SECTION_TITLE) -> presenter.getSpanCount()
                    (viewHolderType ==
                            ViewHolderFactory.VHOLDER_SPECIALIZATION) -> 1
                    (viewHolderType ==
                            ViewHolderFactory.VHOLDER_PROVIDER) -> presenter.getSpanCount()
                    (viewHolderType == ViewHolderFactory.VHOLDER_TITLE) -> presenter.getSpanCount()
                    (viewHolderType == ViewHolderFactory.VHOLDER_NEWS) -> presenter.getSpanCount()
                    else -> 1
                }
            }
        }

        rv_content.layoutManager = layoutManagerContent

        // Keeps up to 10 spare product holders in the pool so fast scrolling reuses them instead
        // of inflating new ones.
        rv_content.recycledViewPool
            .setMaxRecycledViews(
                ViewHolderFactory.VHOLDER_PRODUCT,
                10,
            )

        // Subclassed only for its offsets; the empty onDraw below draws no line.
        rv_content.addItemDecoration(object : DividerItemDecoration(
            this, DividerItemDecoration.VERTICAL,
        ) {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                val position = parent.getChildAdapterPosition(view)

                // Views being removed have no adapter position and get no offsets.
                if (position != RecyclerView.NO_POSITION) {
                    val viewHolderType: Int? =
                        parent.adapter?.getItemViewType(position)

                    val spacingTiny =
                        resources.getDimensionPixelSize(R.dimen.space_small_ms)
                    val spacingNormal =
                        resources.getDimensionPixelSize(R.dimen.space_small_s)
                    val spacingLarge =
                        resources.getDimensionPixelSize(R.dimen.space_small_l)
                    val spacingMedium =
                        resources.getDimensionPixelSize(R.dimen.space_medium_s)
                    val spacingML =
                        resources.getDimensionPixelSize(R.dimen.space_medium_m)
                    val spacingBig =
                        resources.getDimensionPixelSize(R.dimen.space_medium_ml)
                    val spacingHuge =
                        resources.getDimensionPixelSize(R.dimen.space_medium_xl)

                    when {
                        (viewHolderType ==
                                ViewHolderFactory.VHOLDER_SECTION_LARGE) -> {
                            // Large sections take their column from a 3-wide layout: column 0 gets
                            // an outer left gap, column 2 an outer right gap, and the middle
                            // column small gaps on both sides.
                            when {
                                (layoutManagerContent?.spanSizeLookup?.getSpanIndex(
                                    position,
                                    3,
                                ) == 0) -> {
                                    outRect.left = spacingML
                                }
                                (layoutManagerContent?.spanSizeLookup?.getSpanIndex(
                                    position,
                                    3,
                                ) == 2) -> {
                                    outRect.right = spacingML
                                }
                                else -> {
                                    outRect.left = spacingNormal
                                    outRect.right = spacingNormal
                                }
                            }
                        }
                        (viewHolderType ==
                                ViewHolderFactory.VHOLDER_PRODUCT) -> {
                            // Products sit in two columns: the left column gets the medium gap
                            // outside and the tiny gap inside, the right column the mirror, so
                            // neighbours are two tiny gaps apart.
                            when {
                                (layoutManagerContent?.spanSizeLookup?.getSpanIndex(
                                    position,
                                    2,
                                ) == 0) -> {
                                    outRect.left = spacingMedium
                                    outRect.right = spacingTiny
                                }
                                else -> {
                                    outRect.left = spacingTiny
                                    outRect.right = spacingMedium
                                }
                            }
                        }
                        (viewHolderType ==
                                ViewHolderFactory.VHOLDER_PRODUCT_SECTION_TITLE) -> {
                            outRect.left = spacingMedium
                            outRect.right = spacingMedium
                        }
                        (viewHolderType == ViewHolderFactory.VHOLDER_TITLE) -> {
                            outRect.left = spacingBig
                            outRect.right = spacingBig
                        }
                        (viewHolderType == ViewHolderFactory.VHOLDER_NEWS) -> {
                            outRect.top = spacingLarge
                            outRect.bottom = spacingLarge
                            outRect.left = spacingHuge
                            outRect.right = spacingHuge
                        }
                        (viewHolderType ==
                                ViewHolderFactory.VHOLDER_PROVIDER) -> {
                            outRect.top = spacingLarge
                            outRect.bottom = spacingLarge
                            outRect.left = spacingML
                            outRect.right = spacingML
                        }
                    }
                }
            }

            // Only offsets are applied; no divider is drawn
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            }
        })
    }

    /**
     * The search dialog gets the current coordinates as strings, the label shown in the address
     * bar and point index 0, and can offer current location and map picking. Without a known
     * location nothing opens.
     */
    fun openAutocompleteDialog(label: String) {
        currentLocation?.run {
            val bundle = Bundle().apply {
                putStringArrayList(
                    "user_coords_key",
                    arrayListOf(
                        this@run.latitude.toString(),
                        this@run.longitude.toString(),
                    ),
                )
                putString("point_label_key", label)
                putInt("point_num_key", 0)
                putBoolean("show_current_location", true)
                putBoolean("show_map_selection", true)
            }

            val dialog = AutocompleteDialog.newInstance(bundle)

            dialog.listener =
                object : AutocompleteDialog.OnAddressSelectedListener {
                    override fun onAddressSelected(point: Address, index: Int) {
                        dialog.dismiss()

                        // An address in a different city sets cityIdWasChanged, clears the cart of
                        // the current tariff, restarts location setup for the new point and hides
                        // the cart button; otherwise the address is only stored as the delivery
                        // address.
                        if (presenter.checkIfAddressInDifferentCity(point.location)) {
                            presenter.cityIdWasChanged = true
                            presenter.tariffId?.let {
                                presenter.clearCart(it)
                            }
                            presenter.locationSetup(point.location, false)
                            bottom_container.hide()
                        } else {
                            presenter.setAddress(
                                point,
                                "delivery",
                            )
                        }
                    }
                }

            dialog.show(supportFragmentManager)
        }
    }

    /**
     * Handles the map picker's result with the same city-change branch as the address search, so
     * the two paths must be changed together.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode &&
            AppConstants.REQUEST_CODE_ACTIVITY_MAP == requestCode
        ) {
            data?.extras?.run {
                val point = getParcelable<Address>("selected_address")
                if (point != null) {
                    if (presenter.checkIfAddressInDifferentCity(point.location)) {
                        presenter.cityIdWasChanged = true
                        presenter.tariffId?.let {
                            presenter.clearCart(it)
                        }
                        presenter.locationSetup(point.location, false)
                        bottom_container.hide()
                    } else {
                        presenter.setAddress(
                            point,
                            "delivery",
                        )
                    }
                }
            }
        }
    }

    /**
     * Collapses the app bar when there are no banners; the profile must already be set for the
     * adapter.
     */
    override fun showBannerList(newsList: List<News>) {
        bannerAdapter?.setItems(newsList, profile)
        if (newsList.isEmpty()) {
            appBarLayout.setExpanded(false, true)
        }
    }

    /**
     * The argument is not used; the grid is rebuilt from presenter.providerList.
     */
    override fun showProviderList(provideList: List<Pair<Provider, ProviderAddress?>>) {
        updateContentList()
    }

    override fun showSpecializationList(specializationList: List<IHasId>) {
        specializationAdapter?.setItem(specializationList.toMutableList())
    }

    /**
     * With a provider selected, sections become grid rows through updateContentList; without one
     * they fill the horizontal section strip.
     */
    override fun showSectionList(sectionList: List<Section>) {
        presenter.sectionList = sectionList.toMutableList()

        if (presenter.providerId != null) {
            updateContentList()
        } else {
            providerSectionAdapter?.setItems(sectionList, profile)
        }
    }

    /**
     * Replaces products and sections and rebuilds the grid. The strip is only refilled when there
     * are at least two sections, and the first section becomes the default category when none is
     * selected.
     */
    override fun showProductList(
        sectionList: List<Section>,
        products: List<IHasId>,
    ) {
        presenter.sectionList = sectionList.toMutableList()

        if (sectionList.size > 1) {
            providerSectionAdapter?.setItems(sectionList, profile)
            providerSectionAdapter?.notifyDataSetChanged()
        }

        if (presenter.selectedCategoryId == null && sectionList.isNotEmpty()) {
            presenter.selectedCategoryId = sectionList[0].sectionId
        }

        // An empty section list only shows a toast; productList and the grid keep their previous
        // contents.
        if (sectionList.isEmpty()) {
            Toast.makeText(this, getString(R.string.empty_list), Toast.LENGTH_LONG).show()
        } else {
            presenter.productList.clear()
            presenter.productList.addAll(products)
            // Removing before adding means each listener is attached once, however often this
            // runs; a listener still detached by a section tap is attached here as well.
            onScrollListener?.let {
                rv_content.removeOnScrollListener(it)
                rv_content.addOnScrollListener(it)
            }

            onScrollSnapListener?.let {
                rv_content.removeOnScrollListener(it)
                rv_content.addOnScrollListener(it)
            }
            updateContentList()
        }
    }

    override fun showNewsList(newsList: List<News>) {
        presenter.newsList.clear()
        presenter.newsList.addAll(newsList)
        updateContentList()
    }

    /**
     * Builds the grid list as header part + products + news. The header part is a menu title plus
     * sections when a provider with a "section" catalog has sections, empty for any other
     * provider, and the provider list when no provider is chosen. Example: such a provider with 2
     * sections, no products and 3 news gives [Menu, S1, S2, News, N1, N2, N3], 7 rows.
     */
    private fun updateContentList() {

        val providerListContent: List<IHasId> = when {
            presenter.providerId != null &&
                    presenter.sectionList.isNotEmpty() &&
                    presenter.provider?.catalogType == "section" -> with(
                presenter,
            ) {
                listOf<IHasId>(ViewHolderFactory.FullSpanTitle(getString(R.string.menu))) + sectionList
            }
            presenter.providerId != null -> emptyList()
            else -> presenter.providerList
        }

        val newsListContent: List<IHasId> = if (presenter.newsList.isNotEmpty()) {
            listOf<IHasId>(ViewHolderFactory.FullSpanTitle(getString(R.string.news))) +
                    presenter.newsList
        } else {
            emptyList()
        }

        contentList =
            (providerListContent + presenter.productList + newsListContent).toMutableList()
        contentAdapter?.setItem(contentList)
        // Each rebuild jumps to the top and expands the app bar, so old scroll positions never
        // point into a different list.
        rv_content.scrollToPosition(0)
        appBarLayout.setExpanded(true)
    }

    /**
     * Only grantResults[0] is read; an empty array, as when the request is interrupted, changes
     * nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        if (requestCode == AppConstants.REQUEST_CODE_PERMISSION_LOCATION) {

            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Fine location is checked again by name before updates start; if it is
                    // missing the method returns without telling the presenter.
                    if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return
                    }
                    fusedLocationClient?.requestLocationUpdates(
                        locationRequest,
                        locationCallback,
                        Looper.getMainLooper(),
                    )
                    getLastLocationIfApiAvailable()
                        .addOnSuccessListener { location: Location? ->
                            if (location != null) {
                                val currentLocation =
                                    LatLng(location.latitude, location.longitude)
                                presenter.locationSetup(currentLocation, true)
                                this.currentLocation = currentLocation
                            }
                        }
                } else {
                    // A denial tells the presenter that no device location is available.
                    presenter.locationSetup(null, false)
                }
            }
        }
    }

    /**
     * Wires the drawer, the menu button and the contact button, rounds the drawer's right corners
     * and attaches the side menu list.
     */
    private fun setupWindow() {
        drawer_layout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {}
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerClosed(drawerView: View) {}
            override fun onDrawerOpened(drawerView: View) {}
        })

        fab_menu.setOnClickListener(
            object : DebouncingOnClickListener() {
                override fun doClick(view: View) {
                    drawer_layout.open()
                }
            },
        )

        ll_contact_us_provider.setOnClickListener(
            object : DebouncingOnClickListener() {
                override fun doClick(v: View) {
                    // A new contact dialog is made only when none is showing, so repeated taps
                    // don't stack dialogs.
                    if (contactUsDialog.isNotShowing()) {
                        contactUsDialog = ContactUsDialog()
                        contactUsDialog?.setPhone(dispatcherPhone)
                        contactUsDialog?.show(supportFragmentManager)
                    }
                }
            },
        )

        val cornerSize = resources.getDimension(R.dimen.space_medium_s)
        val navView = nav_view
        // The cast requires the drawer's background to be a MaterialShapeDrawable; any other
        // background throws ClassCastException.
        val navViewBackground = navView.background as MaterialShapeDrawable
        val navAppearance = navViewBackground.shapeAppearanceModel

        navViewBackground.shapeAppearanceModel = navAppearance.toBuilder()
            .setTopRightCorner(CornerFamily.ROUNDED, cornerSize)
            .setBottomRightCorner(CornerFamily.ROUNDED, cornerSize)
            .build()

        rv_side_nav_options?.layoutManager = LinearLayoutManager(
            this@MainProviderActivity,
            LinearLayoutManager.VERTICAL,
            false,
        )

        rv_side_nav_options?.adapter = sideNavAdapter
    }

    /**
     * Shows the label, or falls back to "street, house" when the label is empty: street "Main",
     * house "5" gives "Main, 5". Resetting the minimum widths drops the placeholder width.
     */
    override fun showAddress(
        address: Point,
    ) {
        val addressLabel = if (address.label.isNotEmpty()) {
            address.label
        } else {
            "${address.street}, ${address.house}"
        }

        tv_address.text = addressLabel
        tv_address.minWidth = 0
        tv_address.minimumWidth = 0

        // Only the first address, while the shimmer still runs, attaches the touch listener and
        // the arrow icon; later calls just replace the text.
        if (shimmer.isAnimationStarted) {
            shimmer.stopShimmerAnimation()
            tv_address.background = null
            tv_address.setOnTouchListener(touchListener)
            tv_address.setCompoundDrawablesWithIntrinsicBounds(
                0, 0,
                R.drawable.arrow_bottom, 0,
            )
        }
    }

    /**
     * Builds the drawer rows in display order; each id must match a branch in closeDrawer. Trips,
     * cargo trips and news depend on preference flags; orders, addresses and coupons need an
     * authorized profile; payment, help and settings are always added. An unauthorized user with
     * no flags set gets payment (1), help (7), settings (5).
     */
    private fun prepareNavItems(): List<SideNavItem> {
        val navItemList = ArrayList<SideNavItem>()

        if (preferencesHelper.isPrefEnabled(
                "DISPLAY_TRIPS",
            )
        ) {
            navItemList.add(
                SideNavItem(
                    4,
                    resources.getString(R.string.menu_trips),
                    "",
                ),
            )
        }

        if (preferencesHelper.isPrefEnabled(
                "DISPLAY_CARGO_TRIPS",
            )
        ) {
            navItemList.add(
                SideNavItem(
                    14,
                    resources.getString(R.string.menu_trips_cargo),
                    "",
                ),
            )
        }

        // The payment row's subtitle shows the label for the profile's current payment type.
        navItemList.add(
            SideNavItem(
                1,
                resources.getString(R.string.menu_payment_title),
                BusinessUtils.getPaymentLabel(this, profile.paymentType),
            ),
        )

        if (profile.authorized) {
            navItemList.add(
                SideNavItem(
                    3,
                    resources.getString(R.string.menu_my_orders_title),
                    "",
                ),
            )

            navItemList.add(
                SideNavItem(
                    2,
                    resources.getString(R.string.menu_my_addresses_title),
                    "",
                ),
            )
        }

        if (profile.authorized) {
            navItemList.add(
                SideNavItem(
                    8,
                    resources.getString(R.string.menu_coupons),
                    "",
                ),
            )
        }

        if (preferencesHelper.isPrefEnabled(
                "DISPLAY_NEWS",
            )
        ) {
            navItemList.add(
                SideNavItem(
                    13,
                    resources.getString(R.string.news_and_promotions),
                    "",
                ),
            )
        }

        navItemList.add(
            SideNavItem(
                7,
                resources.getString(R.string.menu_help),
                "",
            ),
        )

        navItemList.add(
            SideNavItem(
                5,
                resources.getString(R.string.menu_options_title),
                "",
            ),
        )

        return navItemList
    }

    /**
     * Closes the drawer, then opens the screen for the item id; an id with no branch opens
     * nothing, but the transition is still overridden.
     */
    fun closeDrawer(item: SideNavItem) {
        drawer_layout?.closeDrawer(GravityCompat.START)
        when (item.id) {
            1 -> {
                startActivity(Intent(this, PaymentActivity::class.java))
            }
            2 -> {
                startActivity(Intent(this, OwnAddressActivity::class.java))
            }
            3 -> {
                startActivity(Intent(this, OrdersActivity::class.java))
            }
            4 -> {
                startActivity(Intent(this, TripsActivity::class.java))
            }
            // Opens the same trips screen as id 4, with the cargo extra set.
            14 -> {
                startActivity(
                    Intent(this, TripsActivity::class.java)
                        .putExtra("is_cargo", true),
                )
            }
            7 -> {
                startActivity(
                    Intent(this, BrowseActivity::class.java)
                        .putExtra(
                            "type",
                            "ABOUT",
                        )
                        .putExtra(
                            "title",
                            getString(R.string.menu_help),
                        ),
                )
            }
            5 -> {
                startActivity(Intent(this, SettingsActivity::class.java))
            }
            9 -> {
                startActivity(
                    Intent(this, BrowseActivity::class.java)
                        .putExtra(
                            "type",
                            "BUILDER",
                        )
                        .putExtra("title", "Отсутствует"),
                )
            }
            11 -> {
                startActivity(Intent(this, ReferralActivity::class.java))
            }
            13 -> {
                startActivity(Intent(this, NewsActivity::class.java))
            }
            8 -> {
                startActivity(Intent(this, CouponActivity::class.java))
            }
            // Sends plain-text share content through the system chooser, so the user picks the
            // receiving app.
            12 -> {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_text) + "\n" +
                            "https://play.google.com/store/apps/details?id=" +
                            "com.galrevan.pro"
                    )
                    putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                    type = "text/plain"
                }

                val shareIntent = Intent.createChooser(
                    sendIntent,
                    getString(R.string.select_application)
                )
                startActivity(shareIntent)
            }
        }
        overridePendingTransition(0, 0)
    }

    /**
     * Shows a note below the address area; -2 and -1 are WRAP_CONTENT and MATCH_PARENT. It is
     * neither focusable nor closed by outside touches, so only its close button dismisses it.
     */
    override fun displayPopupWindow() {
        val popupWindow = PopupWindow(this)
        val view = layoutInflater.inflate(R.layout.popup_shop_address_not_supported, null)
        view.popup_card_view.alpha = 0.9f

        view.btn_close.setOnClickListener { popupWindow.dismiss() }

        popupWindow.contentView = view
        popupWindow.height = -2
        popupWindow.width = -1
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = false
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        popupWindow.showAsDropDown(shimmer)

        val param =
            resources.getDimensionPixelSize(R.dimen.space_large_s)

        // The layout params are read after showAsDropDown, once the content view is attached, and
        // the cast needs them to support margins.
        val layoutParams = popupWindow.contentView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(
            param,
            0,
            param,
            0,
        )
        popupWindow.contentView.layoutParams = layoutParams

        popupWindow.dimBehind()
    }

    /**
     * An open drawer is closed first. Otherwise a second press within 2000 ms sends the user to
     * the home screen without finishing this activity. Example: presses at 10000 and 11500 ms give
     * 12000 > 11500, so the second one leaves; every press, including that one, resets the
     * timestamp.
     */
    override fun onBackPressed() {

        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else {
            if (backPressed + 2000 > System.currentTimeMillis()) {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } else {
                Toast.makeText(
                    this, getString(R.string.click_again_to_exit),
                    Toast.LENGTH_SHORT,
                ).show()
            }
            backPressed = System.currentTimeMillis()
        }
    }

    /**
     * The adapter starts with the same list object as contentList; item clicks go to
     * MainProviderContentListener. The cart button shows only when a tariff is known and its cart
     * is not empty.
     */
    private fun configContent() {
        contentAdapter =
            BaseItemsAdapter(contentList, MainProviderContentListener(this))
        rv_content.adapter = contentAdapter

        presenter.tariffId?.let { tariffId ->
            bottom_container.setVisibility(!presenter.getCart(tariffId).isEmpty())
        }
    }

    /**
     * A banner tap opens a news reader for that banner unless one is already added; the dialog is
     * kept so the check works on the next tap.
     */
    override fun configBanners() {
        val adapter = ProviderBannerAdapter(
            this@MainProviderActivity,
            presenter.bannerList,
            profile,
            object : ProviderBannerAdapter.ProviderBannerListener {
                override fun onItemClick(banner: News) {
                    if (newsReaderDialog == null || !(newsReaderDialog?.isAdded!!)) {
                        val dialog = NewsReaderDialog()
                        dialog.arguments = Bundle().apply {
                            putString("news_id", banner.newsId)
                        }
                        dialog.show(supportFragmentManager)
                        newsReaderDialog = dialog
                    }
                }
            },
        )
        rv_banner.adapter = adapter
        bannerAdapter = adapter
    }

    /**
     * Tapping a specialization flips its check and asks for providers near the current location,
     * filtered by its id when checked and unfiltered when unchecked; other specializations keep
     * their state. Without a location no request is sent, but the tapped row still redraws.
     */
    override fun configSpecialization() {
        specializationAdapter = BaseItemsAdapter(
            presenter.specializationList,
            object : OnItemClickListener {
                override fun onItemClick(item: IHasId) {
                    with(item as Specialization) {
                        isChecked = !isChecked
                        val filterList = if (isChecked) {
                            specializationId
                        } else {
                            null
                        }
                        currentLocation?.let { currentLocation ->
                            presenter.requestProviderList(
                                null,
                                filterList,
                                Address(currentLocation),
                            )
                        }
                    }
                    specializationAdapter?.notifyItemChanged(
                        presenter.specializationList.indexOf(item),
                    )
                }
            })
        rv_specialization.apply {
            adapter = specializationAdapter
        }
        rv_specialization.show()
    }

    override fun showCatalogView() {
        // The listeners of an earlier catalog view come off before new ones are made
        onScrollListener?.let { rv_content.removeOnScrollListener(it) }
        onScrollListenerOnSection?.let { rv_content.removeOnScrollListener(it) }
        // These counters are captured by the new listener and start from zero each time
        // showCatalogView runs.
        var mScrollY = 0
        var oldScrollY = 0
        onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy != 0) {
                    // Runs only when the list is at its top, the scroll comes from a drag or
                    // settle (state above idle) and the first product is a category title; then
                    // the first title's section becomes selected.
                    if (!rv_content.canScrollVertically(-1) && recyclerView.scrollState > 0 &&
                        presenter.productList.firstOrNull() is CategoryTitle
                    ) {

                        val sectionActual = presenter.getSectionByName(
                            (presenter.productList[0] as CategoryTitle)
                                .text,
                        )
                        val sectionIndex = presenter.sectionList
                            .indexOf(sectionActual)
                        if (sectionIndex != -1) {
                            val section = presenter.sectionList[sectionIndex]
                            if (sectionIndex == 0) {
                                scrollSection(0)
                            }
                            if (presenter.selectedCategoryId !=
                                section.sectionId
                            ) {
                                for (item in presenter.sectionList) {
                                    item.isChecked = section == item
                                    presenter.updateSectionCheck(item)
                                }
                            }
                            presenter.onSelectCategory(section.sectionId)
                            providerSectionAdapter?.notifyDataSetChanged()
                        }
                    }
                }
                // mScrollY sums every dy since the listener was made. The app bar expands when
                // that sum is back to 0 after an upward step larger than 10 px that follows
                // another upward step. Example: dy of -20 then -15 ending at 0 expands it.
                mScrollY += dy
                if (mScrollY == 0 && dy < -10 && oldScrollY < 0) {
                    appBarLayout.setExpanded(true, true)
                }
                oldScrollY = dy
            }
        }

        // Restores the content listeners once the scroll started by a section click has settled
        onScrollListenerOnSection = object : RecyclerView.OnScrollListener() {
            // On idle it removes itself and re-adds the snap and content listeners; the casts
            // assume both were created, which showCatalogView does before any section tap.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.removeOnScrollListener(this)
                    recyclerView.addOnScrollListener(
                        onScrollSnapListener as RecyclerView.OnScrollListener,
                    )
                    recyclerView.addOnScrollListener(
                        onScrollListener as RecyclerView.OnScrollListener,
                    )
                }
            }
        }

        // The strip adapter gets the presenter's current section list, the profile and the tap
        // handler; the value 1010 is passed as it stands.
        providerSectionAdapter = ProviderSectionAdapter(
            this@MainProviderActivity,
            presenter.sectionList,
            1010,
            profile,
            object : ProviderSectionAdapter.ProviderSectionListener {
                // Centres the tapped chip: offset = strip width / 2 - chip width / 2, so a 1080 px
                // strip and a 200 px chip give 440 px. This works only when the chip is laid out;
                // any exception is printed and the rest of the handler still runs.
                override fun onItemClick(section: Section) {
                    try {
                        val layoutManager =
                            rv_section.layoutManager as LinearLayoutManager
                        val firstVisibleItemView: View? =
                            layoutManager.findViewByPosition(presenter.sectionList.indexOf(section))
                        if (firstVisibleItemView != null) {
                            val recyclerViewPos =
                                rv_section.getChildPosition(firstVisibleItemView)
                            val offset =
                                rv_section.width / 2 - firstVisibleItemView.width / 2
                            layoutManager.isSmoothScrollbarEnabled = true
                            layoutManager.scrollToPositionWithOffset(recyclerViewPos, offset)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // The target is the position of the title whose text equals the section name.
                    // It is looked up in the content grid list.
                    val positionActual =
                        contentList.indexOf(CategoryTitle(section.name))
                    if (positionActual != -1) {
                        smoothProductScroller?.targetPosition = positionActual
                        layoutManagerContent?.startSmoothScroll(smoothProductScroller)
                        // The snap and content scroll listeners are removed while the programmatic
                        // scroll runs. Otherwise every title passing the top would reselect a section
                        // mid-flight. onScrollListenerOnSection adds both back once the list goes
                        // idle, so these calls must stay together.
                        rv_content.removeOnScrollListener(onScrollSnapListener!!)
                        rv_content.removeOnScrollListener(onScrollListener!!)
                        rv_content.removeOnScrollListener(onScrollListenerOnSection!!)
                        rv_content.addOnScrollListener(onScrollListenerOnSection!!)
                    }

                    // Marks only the tapped section as checked and pushes each state to the
                    // presenter; the category is selected and the strip redrawn even when it was
                    // already selected.
                    if (presenter.selectedCategoryId != section.sectionId) {
                        for (sectionItem in presenter.sectionList) {
                            sectionItem.isChecked = section == sectionItem
                            presenter.updateSectionCheck(sectionItem)
                        }
                    }
                    presenter.onSelectCategory(section.sectionId)
                    providerSectionAdapter?.notifyDataSetChanged()
                }
            },
        )
        // The strip is shown and given its adapter before items are requested, so the later show*
        // callbacks find it ready.
        rv_section.show()
        rv_section.adapter = providerSectionAdapter
        presenter.requestProviderItems()
    }

    /**
     * Hides both strips, empties every presenter list, collapses the app bar through the empty
     * banner list and gives the grid an empty list.
     */
    override fun clearContentList() {
        rv_specialization.hide()
        rv_section.hide()
        presenter.specializationList.clear()
        presenter.providerList.clear()
        presenter.productList.clear()
        presenter.sectionList.clear()
        presenter.newsList.clear()
        showBannerList(emptyList())
        contentAdapter?.setItem(ArrayList())
    }

    /**
     * The contact button shows only when the phone contains at least one digit: "abc1" shows it,
     * while "" or "none" hides it.
     */
    override fun getDispatcherPhone(phone: String) {
        dispatcherPhone = phone
        ll_contact_us_provider.setVisibility(phone.matches(Regex(".*\\d.*")))
    }

    /**
     * Refreshes the profile, checks order and address status unless the city was just changed (the
     * intent extra defaults to true), syncs the cart button and product counts, and resumes
     * location updates.
     */
    override fun onStart() {
        super.onStart()

        presenter.checkProfileUpdates()

        if (!presenter.cityIdWasChanged) {
            presenter.checkOrderAndAddress(
                intent?.extras?.getBoolean(
                    "arg_checking_order_status_required",
                    true,
                ) ?: true,
            )
        }

        // An empty cart hides the button and zeroes every product's count; otherwise each cart
        // item except the "cutlery" entry copies its quantity onto the matching product.
        if (presenter.tariffId != null) {
            presenter.tariffId?.let<String, Unit> { tariffId ->
                val cartIsEmpty = presenter.getCart(tariffId).isEmpty()
                bottom_container.visibility = if (!cartIsEmpty) View.VISIBLE else View.GONE
                if (cartIsEmpty) {
                    for (item in presenter.productList) {
                        if (item is Product) {
                            item.count = 0
                            contentAdapter?.notifyItemChanged(contentList.indexOf(item))
                        }
                    }
                    contentAdapter?.notifyDataSetChanged()
                } else {
                    var reCountQuantity = false
                    for (cartItem in presenter.cartList) {
                        if (cartItem.productId != "cutlery") {
                            val product = presenter.getProduct(cartItem)
                            if (product != null) {
                                val index = presenter.productList.indexOf(product)
                                if (index != -1) {
                                    val cartItemProducer =
                                        presenter.getCartItem(cartItem)
                                    (presenter.productList[index] as Product)
                                        .count = cartItemProducer?.quantity ?: 0
                                    contentAdapter?.notifyItemChanged(contentList.indexOf(product))
                                } else {
                                    // A cart product missing from productList makes the presenter
                                    // refresh the cart list once after the loop, instead of per
                                    // item.
                                    reCountQuantity = true
                                }
                            }
                        }
                    }
                    presenter.tariffId?.let { tariffId ->
                        val summaryCost = RoundUtils.getCostInteger(
                            presenter.getSummaryCost(
                                tariffId,
                            ),
                        )
                        // The button reads "<cost> <currency symbol>  |  <checkout text>", using
                        // the summary cost rounded by RoundUtils.
                        tv_button_text.text =
                            "$summaryCost ${BusinessUtils.getCurrencySymbol(
                                this@MainProviderActivity,
                                presenter.profile
                                    .balanceCurrency,
                            )}  |  ${
                                getString(
                                    R.string.checkout,
                                )
                            }"
                    }
                    if (reCountQuantity) {
                        presenter.refreshCartList()
                    }
                }
            }
        } else {
            bottom_container.hide()
        }

        // Updates start only with fine-location permission; onStop removes them, so they run only
        // while the screen is visible.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fusedLocationClient?.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper(),
            )
        }
    }

    /**
     * Scrolls the section strip with the shared start-snapping scroller, so the chip ends at the
     * strip's left edge.
     */
    private fun scrollSection(position: Int) {
        smoothProductScroller?.targetPosition = position
        val layoutManager =
            rv_section.layoutManager as LinearLayoutManager
        layoutManager.startSmoothScroll(smoothProductScroller)
    }

    /**
     * The prompt cannot be dismissed by tapping outside; OK opens the system location settings and
     * reject just closes it.
     */
    fun showGPSDisabledAlertToUser() {
        val alertDialogBuilder =
            AlertDialog.Builder(this)
        alertDialogBuilder.setMessage(getString(R.string.determine_current_location_question))
            .setCancelable(false)
            .setPositiveButton(
                getString(
                    R.string.button_ok,
                ),
            ) { _: DialogInterface?, _: Int ->
                val callGPSSettingIntent =
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(callGPSSettingIntent)
            }
            .setNegativeButton(
                getString(
                    R.string.button_reject,
                ),
            ) { dialog: DialogInterface, _: Int ->
                dialog.cancel()
            }
        val alert: AlertDialog = alertDialogBuilder.create()
        alert.show()
    }

    /**
     * initVars and showProfile do the same thing: store the profile and rebuild the drawer from
     * it.
     */
    override fun initVars(profile: Profile) {
        this.profile = profile

        handleProfile()
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile

        handleProfile()
    }

    override fun showCurrentLocation(location: LatLng) {
        currentLocation = location
    }

    /**
     * Rebuilds the drawer items, then fills the header. Signed in: photo, "name surname" (name
     * "Ann", surname "Lee" gives "Ann Lee"; both empty gives the profile label), "+"-prefixed
     * phone, and a header that opens the profile. Signed out: placeholder photo, sign-in text and
     * a header that opens login with a slide-up animation.
     */
    private fun handleProfile() {
        sideNavAdapter.setNavItemsData(prepareNavItems())
        if (profile.authorized) {
            GlideApp.with(this)
                .load(Uri.parse(profile.photo))
                .placeholder(R.drawable.placeholder_profile)
                .circleCrop()
                .into(img_profile)
            val text = StringBuilder()
            if (profile.name.isNotEmpty()) text.append(profile.name)
            if (profile.surname.isNotEmpty()) text.append(" ").append(profile.surname)
            tv_name.text =
                if (text.isNotEmpty()) text.toString() else getString(R.string.profile)
            tv_phone.text = "+" + profile.phone
            tv_phone.show()

            findViewById<View>(R.id.header).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        drawer_layout?.closeDrawer(GravityCompat.START)
                        startActivity(
                            Intent(
                                this@MainProviderActivity,
                                ProfileActivity::class.java,
                            )
                                .putExtra("arg_is_back_to_main", false),
                        )
                        overridePendingTransition(0, 0)
                    }
                },
            )
        } else {
            GlideApp.with(this)
                .load(R.drawable.placeholder_profile)
                .circleCrop()
                .into(img_profile)

            tv_phone.hide()

            tv_name.text = getString(R.string.menu_sign_in_action)

            header.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        startActivity(
                            Intent(this@MainProviderActivity, LoginActivity::class.java)
                                .putExtra("arg_allow_back_action", true),
                        )
                        overridePendingTransition(
                            R.anim.slide_in_up,
                            R.anim.slide_out_up,
                        )
                    }
                },
            )
        }
    }

    /**
     * Checks that the Play services API behind the client is available, then asks for a fresh
     * high-accuracy fix with no cancellation token. Failures are only printed, and success may
     * carry a null location, which callers skip. It relies on fusedLocationClient being set in
     * onCreate.
     */
    private fun getLastLocationIfApiAvailable(): Task<Location> {
        return GoogleApiAvailability.getInstance()
            .checkApiAvailability(fusedLocationClient)
            .onSuccessTask(object : SuccessContinuation<Void, Location> {
                override fun then(result: Void?): Task<Location> {
                    return fusedLocationClient!!.getCurrentLocation(
                        LocationRequest.PRIORITY_HIGH_ACCURACY,
                        null,
                    )
                }
            })
            .addOnFailureListener { it.printStackTrace() }
    }

    /**
     * SHOP orders and TAXI orders in an executing status open tracking; other TAXI orders open
     * order details with back flags. An unknown type starts nothing, yet the slide animation is
     * still applied.
     */
    override fun startTracking(
        orderId: String,
        orderNumber: String,
        orderType: String,
        orderStatus: String,
        offeredPrice: String?,
    ) {
        val intent = when (orderType) {
            "SHOP" -> {
                Intent(
                    this,
                    TrackingActivity::class.java,
                )
            }
            "TAXI" -> {
                if (BusinessConstants.STATUSES_EXECUTING.contains(orderStatus)) {
                    Intent(
                        this,
                        TrackingActivity::class.java,
                    )
                } else {
                    Intent(
                        this,
                        DetailOrderActivity::class.java,
                    ).putExtra("arg_allow_back_action", true)
                        .putExtra("arg_is_back_to_main", true)
                }
            }
            else -> {
                null
            }
        }

        intent?.run {
            // CLEAR_TOP with NEW_TASK reuses an existing tracking or detail screen in the task
            // instead of stacking another copy on top of it.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("id", orderId)
            putExtra("number", orderNumber)
            if (orderType == "SHOP") {
                putExtra("type", "SHOP")
                putExtra("arg_allow_back_action", true)
                putExtra("arg_is_back_to_main", true)
            } else {
                putExtra("type", "TAXI")
            }
            startActivity(this)
        }
        overridePendingTransition(
            R.anim.slide_in_up,
            R.anim.slide_out_up,
        )
    }

    override fun showSnackbar(text: String) {
        UiUtils.showSnackBar(text, this)
    }

    /**
     * Stops location updates to match the ones started in onStart and onRequestPermissionsResult.
     */
    override fun onStop() {
        super.onStop()
        fusedLocationClient?.removeLocationUpdates(locationCallback)
    }
}
