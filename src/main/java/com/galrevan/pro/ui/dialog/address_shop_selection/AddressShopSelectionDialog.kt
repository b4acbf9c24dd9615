package com.galrevan.pro.ui.dialog.address_shop_selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.base.Point
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.ui.dialog.address_shop_selection.fragment.ShopAddressListFragment
import com.galrevan.pro.util.CollectionHelper
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.ui.setVisibility
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

/**
 * Bottom sheet with one tab per delivery type of the provider. The "delivery" tab lists the
 * client's own addresses, the other tabs the provider's addresses. A chosen address and its
 * delivery type go to the listener and close the sheet.
 */
class AddressShopSelectionDialog : MvpBottomSheetDialogFragment, AddressShopSelectionView {

    constructor() : super()

    /**
     * selectedAddress is the address already chosen for the order, currentAddress the client's
     * location. totalCost is the cart total, compared with the provider's minimum delivery sum.
     * Without a provider only the "delivery" tab is offered.
     */
    constructor(
        provider: Provider?,
        selectedAddress: Point?,
        currentAddress: Point?,
        totalCost: Double,
        listener: OnAddressUpdatedListener
    ) : super() {
        this.provider = provider
        this.selectedAddress = selectedAddress
        this.currentAddress = currentAddress
        this.totalCost = totalCost
        this.listener = listener
    }

    interface OnAddressUpdatedListener {
        fun onAddressSelected(address: Point, deliveryType: String)
    }

    val presenter by moxyPresenter { get<AddressShopSelectionPresenter>() }

    private var provider: Provider? = null
    private var selectedAddress: Point? = null
    private var currentAddress: Point? = null
    private var totalCost = 0.0
    private var listener: OnAddressUpdatedListener? = null
    private var selectedDeliveryType = "delivery"
    private var profile: Profile? = null

    private val deliveryTypes: List<String> by lazy {
        provider?.let { CollectionHelper.convertStringToList(it.deliveryType) } ?: listOf("delivery")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the caller's listener is lost, so the sheet closes
        if (listener == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_address_shop_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabs = view.findViewById<TabLayout>(R.id.tl_delivery_types)
        deliveryTypes.forEach { tabs.addTab(tabs.newTab().setText(BusinessUtils.getDeliveryDescription(requireContext(), it))) }
        tabs.setVisibility(deliveryTypes.size > 1)
        // An unknown type falls back to the first tab. The listener is added after this first
        // selection, so the list below is built once.
        val index = deliveryTypes.indexOf(selectedDeliveryType).coerceAtLeast(0)
        tabs.getTabAt(index)?.select()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showAddressList(deliveryTypes[tab.position])
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        showAddressList(deliveryTypes[index])
    }

    override fun onStart() {
        super.onStart()
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Selects the tab of deliveryType once the sheet is shown; before that it only becomes the
     * first tab shown.
     */
    fun setSelectedDeliveryType(deliveryType: String) {
        selectedDeliveryType = deliveryType
        val index = deliveryTypes.indexOf(deliveryType)
        if (index >= 0) view?.findViewById<TabLayout>(R.id.tl_delivery_types)?.getTabAt(index)?.select()
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile
        view?.let { showMinimumSum(selectedDeliveryType) }
    }

    private fun showAddressList(deliveryType: String) {
        selectedDeliveryType = deliveryType
        showMinimumSum(deliveryType)
        val fragment = ShopAddressListFragment(deliveryType, provider?.providerId, deliveryType, selectedAddress, currentAddress,
            object : ShopAddressListFragment.OnAddressChangedListener {
                override fun onAddressSelected(address: Point, deliveryType: String) {
                    listener?.onAddressSelected(address, deliveryType)
                    dismiss()
                }
            })
        childFragmentManager.beginTransaction().replace(R.id.fl_addresses, fragment).commit()
    }

    /**
     * For delivery, a cart below the provider's minimum sum shows that minimum.
     */
    private fun showMinimumSum(deliveryType: String) {
        val minSum = provider?.minOrderSum?.toDoubleOrNull() ?: 0.0
        val minSumView = requireView().findViewById<TextView>(R.id.tv_min_sum)
        minSumView.text = "${getString(R.string.from_sum)} ${RoundUtils.normalizeCost(provider?.minOrderSum ?: "0")} " +
            BusinessUtils.getCurrencySymbol(requireContext(), profile?.balanceCurrency ?: "")
        minSumView.setVisibility(deliveryType == "delivery" && totalCost < minSum)
    }
}
