/*
 * Shows a shop catalog as a horizontal strip of sections (rv_category) above a two-column product
 * grid (rv_products), both backed by lists held in the presenter, where productList mixes
 * CategoryTitle headers with Product items. Scrolling the grid selects the section whose header is
 * at the top or just before the snapped item, and tapping a section scrolls the grid to its header
 * while the sync listeners are detached until that scroll settles. initVars needs providerId and
 * sectionId, which onViewCreated reads from the arguments, and it then starts the presenter loads
 * that lead to showSectionList and showProvider. Product taps open ProductDialogFragment, whose
 * callbacks and onResume keep grid counts in line with the cart.
 */
package com.galrevan.pro.ui.shop.catalog

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.base.IHasId
import com.galrevan.pro.data.model.shop.CategoryTitle
import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.model.shop.ProductPhoto
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.model.shop.Section
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.ui.shop.ShopRootActivity
import com.galrevan.pro.ui.shop.catalog.list.CatalogAdapter
import com.galrevan.pro.ui.shop.catalog.list.SectionAdapter
import com.galrevan.pro.ui.shop.product.ProductDialogFragment
import com.galrevan.pro.util.AnalyticsHelper
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.ui.SnapOnScrollListener
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show

import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get

class CatalogFragment : MvpAppCompatFragment(), CatalogView {


    /**
     * Built lazily by Koin's get inside Moxy's delegate; the adapters are created from this
     * presenter's sectionList and productList, and every selection change goes back through
     * updateSectionCheck and onSelectCategory.
     */
    val presenter by moxyPresenter { get<CatalogPresenter>() }

    /**
     * Set only in initVars; onResume, product taps and the dialog callbacks read tariff.tariffId,
     * so they throw if initVars has not run yet.
     */
    private lateinit var tariff: Tariff
    private var profile: Profile? = null
    /**
     * Both ids come from the fragment arguments in onViewCreated; initVars force-unwraps
     * providerId, so the "provider_id" argument must be present.
     */
    private var sectionId: String? = null
    private var providerId: String? = null
    private lateinit var root: View
    private var sectionAdapter: SectionAdapter? = null
    /**
     * Kept so that a second tap while the dialog is still showing does not open another one.
     */
    private var dialogProduct: ProductDialogFragment? = null
    private var catalogAdapter: CatalogAdapter? = null
    private var isProviderTariff: Boolean = false
    private var order: Order? = null
    private var currentAddress: Address? = null
    /**
     * onScrollListener and onScrollSnapListener are attached together in showSectionList; a
     * section tap swaps them for onScrollListenerOnSection until the grid is idle again.
     */
    private var onScrollListener: RecyclerView.OnScrollListener? = null
    private var onScrollListenerOnSection: RecyclerView.OnScrollListener? = null
    private var onScrollSnapListener: SnapOnScrollListener? = null
    /**
     * Shared by section taps (grid) and scrollSection (strip); every use overwrites its
     * targetPosition.
     */
    private var smoothProductScroller: RecyclerView.SmoothScroller? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_shop_catalog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        root = view
        providerId = requireArguments().getString("provider_id")
        sectionId = requireArguments().getString("section_id")
        // Reacts only to vertical movement: when the grid cannot scroll further up and is dragging
        // or settling, the shadow is hidden and the section named by the first item is selected;
        // otherwise the shadow is shown.
        onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy != 0) {

                    val canScrollVertically = root.findViewById<RecyclerView>(R.id.rv_products).canScrollVertically(-1)
                    val state = recyclerView.scrollState
                    // scrollState 0 is SCROLL_STATE_IDLE, so a value above zero means dragging (1)
                    // or settling (2).
                    if (!canScrollVertically && state > 0) {
                        requireView().findViewById<View>(R.id.view_shadow).hide()
                        // At the top of the grid only the first item is examined; if it is a
                        // header, its text names the section to select.
                        if (presenter.productList[0] is CategoryTitle) {
                            val categoryTitle = (presenter.productList[0] as CategoryTitle).text
                            val topSection = presenter.getSectionByName(categoryTitle)
                            if (presenter.sectionList.indexOf(topSection) != -1) {
                                val sectionResult = presenter.sectionList[presenter.sectionList.indexOf(topSection)]
                                // For example, if the header at the top belongs to the first
                                // section, the strip is scrolled back to index 0 so that chip is
                                // visible.
                                if (presenter.sectionList.indexOf(topSection) == 0) {
                                    scrollSection(0)
                                }
                                // Check flags are rewritten and saved only when the selection
                                // actually changes; onSelectCategory and the strip refresh still
                                // run every time.
                                if (presenter.selectedCategoryId != sectionResult.sectionId) {
                                    for (section in presenter.sectionList) {
                                        section.isChecked = sectionResult == section
                                        presenter.updateSectionCheck(section)
                                    }
                                }
                                presenter.onSelectCategory(sectionResult.sectionId)
                                sectionAdapter?.notifyDataSetChanged()
                            }
                        }
                    } else {
                        requireView().findViewById<View>(R.id.view_shadow).show()
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
        }

        // onSnapped receives the snapped grid position; the item just before it is tested, so a
        // section counts as reached when its first item after the header snaps.
        onScrollSnapListener = SnapOnScrollListener(
            PagerSnapHelper(),
            0,
            true,
            object : SnapOnScrollListener.OnChangeListener {
                override fun onSnapped(position: Int) {
                    // Position 0 has no previous item and is ignored. Example: with [Title A, p1,
                    // p2, Title B, p3], snapping to 4 reads index 3 (Title B), selects B and
                    // scrolls the strip to B's index.
                    if (position > 0) {
                        if (presenter.productList[position - 1] is CategoryTitle) {
                            val sectionResult = presenter.getSectionByName((presenter.productList[position - 1] as CategoryTitle).text)
                            if (presenter.sectionList.indexOf(sectionResult) != -1) {
                                val sectionPosition = presenter.sectionList[presenter.sectionList.indexOf(sectionResult)]
                                if (presenter.selectedCategoryId != sectionPosition.sectionId) {
                                    // The loop walks by index so the matching section's strip
                                    // position can be passed to scrollSection.
                                    for (i in presenter.sectionList.indices) {
                                        val section = presenter.sectionList[i]
                                        if (sectionResult == section) {
                                            scrollSection(i)
                                            section.isChecked = true
                                        } else {
                                            section.isChecked = false
                                        }
                                        presenter.updateSectionCheck(section)
                                    }
                                    presenter.onSelectCategory(sectionPosition.sectionId)
                                    sectionAdapter?.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
        )
        // Puts the regular listeners back once a scroll started by a section click has settled
        onScrollListenerOnSection = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Removing itself first makes it fire only once per section tap; the two sync
                    // listeners are re-added in the same order showSectionList uses.
                    recyclerView.removeOnScrollListener(this)
                    onScrollSnapListener?.let { recyclerView.addOnScrollListener(it) }
                    onScrollListener?.let { recyclerView.addOnScrollListener(it) }
                }
            }
        }

        // SNAP_TO_START places the target item at the top of the grid, so a tapped section's
        // header lands at the top rather than anywhere in view.
        smoothProductScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }



        // Gets whatever profile the field holds at this point; showSectionList passes the profile
        // again through setItems.
        sectionAdapter = SectionAdapter(requireContext(), presenter.sectionList, profile, object : SectionAdapter.SectionListener {
            override fun onItemClick(section: Section) {
                try {
                    // Centres the tapped chip: the offset is half the strip width minus half the
                    // chip width, e.g. 1080 px strip and 200 px chip give 540 - 100 = 440. If the
                    // chip is off-screen, findViewByPosition returns null and no centring happens;
                    // any exception here is printed and the rest of the tap still runs.
                    val ll = root.findViewById<RecyclerView>(R.id.rv_category)?.layoutManager as LinearLayoutManager
                    val obj = ll.findViewByPosition(presenter.sectionList.indexOf(section))
                    obj?.let {
                        val i = requireView().findViewById<RecyclerView>(R.id.rv_category).getChildPosition(obj)
                        val rvW = requireView().findViewById<RecyclerView>(R.id.rv_category).width / 2
                        val tvW = it.width / 2
                        val positionToCenter = rvW - tvW
                        ll.isSmoothScrollbarEnabled = true
                        ll.scrollToPositionWithOffset(i, positionToCenter)
                    }
                    // The shadow stays hidden only when the first section is chosen.
                    requireView().findViewById<View>(R.id.view_shadow).setVisibility(presenter.sectionList.indexOf(section) != 0)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The lookup compares against a newly built CategoryTitle, so it finds the header
                // only when CategoryTitle equality compares the text. With -1, or with one section
                // or fewer, the grid is not scrolled.
                val sectionPosition: Int = presenter.productList.indexOf(CategoryTitle(section.name))
                if (presenter.sectionList.size > 1 && sectionPosition != -1) {
                    val sm = root.findViewById<RecyclerView>(R.id.rv_products).layoutManager as StaggeredGridLayoutManager
                    smoothProductScroller?.targetPosition = sectionPosition
                    sm.startSmoothScroll(smoothProductScroller)
                }
                // All three listeners are removed before the new one is added, so rapid taps never
                // register onScrollListenerOnSection twice and the sync listeners cannot reselect
                // sections as headers pass during the programmatic scroll.
                root.findViewById<RecyclerView>(R.id.rv_products).removeOnScrollListener(onScrollListener!!)
                root.findViewById<RecyclerView>(R.id.rv_products).removeOnScrollListener(onScrollSnapListener!!)
                root.findViewById<RecyclerView>(R.id.rv_products).removeOnScrollListener(onScrollListenerOnSection!!)
                root.findViewById<RecyclerView>(R.id.rv_products).addOnScrollListener(onScrollListenerOnSection!!)
                if (presenter.selectedCategoryId != section.sectionId) {
                    for (item in presenter.sectionList) {
                        item.isChecked = section == item
                        presenter.updateSectionCheck(item)
                    }
                }
                presenter.onSelectCategory(section.sectionId)
                sectionAdapter?.notifyDataSetChanged()
            }
        })
        root.findViewById<RecyclerView>(R.id.rv_category).adapter = sectionAdapter
        root.findViewById<RecyclerView>(R.id.rv_category).setHasFixedSize(true)
        // Chip spacing: position 0 gets a large left and small right gap, the last position a
        // medium right gap, all others a small right gap. With a single section the position-0
        // branch wins because when checks branches in order.
        root.findViewById<RecyclerView>(R.id.rv_category).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                when (parent.getChildAdapterPosition(view)) {
                    0 -> {
                        outRect.left = resources.getDimensionPixelSize(R.dimen.space_large_s)
                        outRect.right = resources.getDimensionPixelSize(R.dimen.space_small_s)
                    }
                    presenter.sectionList.size - 1 -> outRect.right = resources.getDimensionPixelSize(R.dimen.space_medium_m)
                    else -> outRect.right = resources.getDimensionPixelSize(R.dimen.space_small_s)
                }
            }
        })


        catalogAdapter = CatalogAdapter(requireContext(), presenter.productList, object : CatalogAdapter.ProductListener {

            override fun getProvider(): Provider? {
                return presenter.shopProvider
            }

            override fun getCurrency(): String {
                // Uses the presenter's profile currency, not the fragment's profile field.
                return BusinessUtils.getCurrencySymbol(requireActivity(), presenter.profile.balanceCurrency)
            }

            override fun onClickProduct(product: Product, index: Int) {

                // Arguments for the product dialog; "index" is the product's position in the grid,
                // returned later as index2.
                val b = Bundle().apply {
                    putSerializable("product", product)
                    putString("tariff_id", tariff.tariffId)
                    putString("section_id", product.sectionId)
                    putInt("index", index)
                }
                if (dialogProduct.isNotShowing()) {
                    dialogProduct = ProductDialogFragment.createInstance(b, object : ProductDialogFragment.OnProductUpdatedListener {


                        // If the cart has exactly one entry and findCutlery finds something for
                        // this tariff, the whole cart is cleared; otherwise presenter.cartList is
                        // replaced by a mutable copy of the fetched list.
                        override fun onUpdatedProduct(delete: Boolean, index2: Int, productCount: Int) {
                            val list = presenter.getCartList(tariff.tariffId)
                            if (list.size == 1 && presenter.findCutlery(tariff.tariffId) != null) {
                                presenter.clearCart(tariff.tariffId)
                            } else {
                                presenter.cartList = list.toMutableList()
                            }

                            // Every Product entry whose productId matches gets the new count and
                            // its own item refresh, not just the tapped entry.
                            for ((position, i) in presenter.productList.withIndex()) {
                                if (i is Product) {
                                    if (i.productId == product.productId) {
                                        (presenter.productList[position] as Product).count = productCount
                                        catalogAdapter?.notifyItemChanged(position)
                                    }
                                }
                            }


                            (presenter.productList[index2] as Product).count = productCount
                            // After the per-item refreshes, the whole list is handed to the
                            // adapter again, so the entry at index2 shows the count set just
                            // above.
                            catalogAdapter?.setItems(presenter.productList)
                        }

                        // Refreshes the activity's cart state after the dialog closes; the cast
                        // throws if the host is not ShopRootActivity.
                        override fun onDialogDismiss() {
                            val mainActivity = activity as ShopRootActivity
                            mainActivity.checkCart("")
                        }
                    })
                    dialogProduct?.show(childFragmentManager)
                }
            }

            override fun checkProductPhotos(product: Product): List<ProductPhoto> {
                return presenter.findProductPhotos(product)
            }

            override fun checkCartCount(productId: String, tariffId: String): Int {
                return presenter.getCartItemCount(productId, tariffId)
            }

            override fun onClickCategory(categoryTitle: CategoryTitle) {}


        })

        root.findViewById<RecyclerView>(R.id.rv_products)
            .setItemAnimator(DefaultItemAnimator())


        // Two vertical columns; GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the manager move items
        // between columns to close gaps left after scrolling.
        val sllm = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        sllm.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        root.findViewById<RecyclerView>(R.id.rv_products)
            .layoutManager = sllm
        root.findViewById<RecyclerView>(R.id.rv_products).adapter = catalogAdapter


    }

    /**
     * A providerId of "0" marks a non-provider tariff: then the provider is looked up from the
     * argument id; otherwise the presenter loads the provider list for the tariff's provider and
     * address. Items are then loaded for the argument provider and section.
     */
    override fun initVars(profile: Profile, order: Order, currentAddress: Address, tariff: Tariff) {
        this.currentAddress = currentAddress
        this.profile = profile
        this.order = order
        this.tariff = tariff

        isProviderTariff = tariff.providerId != "0"

        if (isProviderTariff) {
            presenter.getProvidersList(tariff.providerId, currentAddress)
        } else {
            presenter.shopProvider = presenter.getProvider(providerId!!)
        }


        presenter.getProvidersItems(providerId!!, sectionId)
        // If productList is still empty right after the load request, the fullscreen overlay is
        // shown; showSectionList later hides it or turns it into an empty-list warning.
        if (presenter.productList.isEmpty()) {
            requireView().findViewById<View>(R.id.fullscreen_dialog).show()
        }

        // The "view_item_list" event always carries city and client ids, plus provider_id for
        // provider tariffs or the looked-up provider_name otherwise.
        val b = Bundle().apply {
            putString("city_id", profile.cityId)
            putString("client_id", profile.clientId)
        }
        if (isProviderTariff)
            b.putString("provider_id", providerId)
        else {
            val provider = presenter.getProvider(providerId!!)
            b.putString("provider_name", provider?.name)
        }
        AnalyticsHelper.pushEvent(requireActivity(), "view_item_list", b)

    }

    override fun showSectionList(sectionList: List<Section>, products: List<IHasId>) {
        // In provider main mode, a single section or none hides the strip entirely instead of
        // filling the adapter.
        if ((requireActivity() as ShopRootActivity).isProviderMainMode && sectionList.size <= 1) {
            root.findViewById<RecyclerView>(R.id.rv_category).hide()
        } else {
            sectionAdapter?.setItems(sectionList, profile!!)
        }
        // The first non-empty call selects the first section by default. In every other case the
        // shadow is hidden and the overlay is switched to the empty-list warning; for a non-empty
        // list the overlay is hidden again at the end of the method.
        if (presenter.selectedCategoryId == null && sectionList.isNotEmpty()) {
            presenter.selectedCategoryId = sectionList[0].sectionId
        } else {
            requireView().findViewById<View>(R.id.view_shadow).hide()
            UiUtils.changeFullscreenDialogState(
                requireView().findViewById<View>(R.id.fullscreen_dialog),
                "WARNING", null,
                requireContext().getString(R.string.empty_list)
            )

        }
        // With no sections the method stops here, leaving the warning overlay visible and no sync
        // listeners attached.
        if (sectionList.isEmpty()) return
        catalogAdapter?.notifyDataSetChanged()
        root.findViewById<RecyclerView>(R.id.rv_products)?.addOnScrollListener(onScrollListener!!)
        root.findViewById<RecyclerView>(R.id.rv_products)?.addOnScrollListener(onScrollSnapListener!!)


        requireView().findViewById<View>(R.id.fullscreen_dialog).hide()
    }

    /**
     * Passes the provider id to the activity's app bar; the title shows the provider name only
     * outside provider main mode.
     */
    override fun showProvider(pair: Pair<Provider, ProviderAddress?>) {

        if (requireActivity() is ShopRootActivity) {
            val mainActivity = activity as ShopRootActivity
            mainActivity.updateAppBarState(pair.first.providerId)
            if (!mainActivity.isProviderMainMode)
                mainActivity.supportActionBar?.title = pair.first.name
        }

    }

    /**
     * Refreshes the activity's cart state, then resyncs grid counts with the cart: an empty cart
     * for this tariff zeroes every Product, and otherwise each cart entry that maps to a grid
     * product gets its count (or 0 when getCart finds nothing).
     */
    override fun onResume() {
        super.onResume()
        val mainActivity = activity as ShopRootActivity
        mainActivity.checkCart("")

        if (presenter.getCartList(tariff.tariffId).isEmpty()) {
            for (i in presenter.productList) {
                if (i is Product) {
                    i.count = 0
                    // indexOf is a linear search, so this refresh is quadratic in the list length.
                    catalogAdapter?.notifyItemChanged(presenter.productList.indexOf(i))
                }
            }
        } else {
            for (i in presenter.cartList) {
                val product = presenter.getProduct(i)
                if (product != null) {
                    val position = presenter.productList.indexOf(product)
                    if (position != -1) {
                        if (presenter.getCart(i) != null) {
                            (presenter.productList[position] as Product).count = product.count
                            catalogAdapter?.notifyItemChanged(position)
                        } else {
                            (presenter.productList[position] as Product).count = 0
                            catalogAdapter?.notifyItemChanged(position)
                        }
                    }
                }
            }

        }
        // Resets the activity flag once the catalog is visible again.
        if (mainActivity.isCartScreenWasStarted) {
            mainActivity.isCartScreenWasStarted = false
        }
    }

    /**
     * Smoothly scrolls the section strip, not the grid, to the given index, reusing the shared
     * smoothProductScroller and so overwriting its target.
     */
    private fun scrollSection(position: Int) {
        val sm = root.findViewById<RecyclerView>(R.id.rv_category).layoutManager as LinearLayoutManager
        smoothProductScroller?.targetPosition = position
        sm.startSmoothScroll(smoothProductScroller)
    }


}
