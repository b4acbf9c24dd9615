/*
 * Lists selectable addresses in a RecyclerView and reports the chosen one to an
 * OnAddressChangedListener together with deliveryType. For type "delivery" it shows the client's
 * own addresses: init asks the presenter for them and they reach the screen through
 * showAddressList. For any other type it shows the provider's addresses from the presenter and
 * preselects the one matching the presenter's order. Every tap goes through onAddressSelected,
 * which for a "CURRENT" own address first checks that location is enabled and permitted, falling
 * back to checkLocationPermissions. init must run before showAddressList, because only init
 * creates the adapters.
 */
package com.galrevan.pro.ui.dialog.address_shop_selection.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.data.const_.AppConstants
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.base.Point
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.dialog.address_provider_selection.list.ProviderAddressAdapter
import com.galrevan.pro.ui.main.provider.MainProviderActivity
import com.galrevan.pro.ui.own_addresses.list.OwnAddressAdapter
import com.galrevan.pro.util.LocationListenerMgr
import com.galrevan.pro.util.ui.UiUtils

import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.getKoin

class ShopAddressListFragment() :
    MvpAppCompatFragment(), ShopAddressListView {

    /**
     * Selects the list mode: "delivery" shows own addresses and any other value shows provider
     * addresses; showAddressList also reads it.
     */
    private var type = "delivery"
    private lateinit var deliveryType: String
    private var providerId: String? = null
    /**
     * Holds the last list passed through showAddressList, including a selected address that was
     * prepended there.
     */
    private var addressList: List<Address> = ArrayList()
    private var listener: OnAddressChangedListener? = null
    private var adapterOwn: OwnAddressAdapter? = null
    private var adapterProv: ProviderAddressAdapter? = null

    /**
     * Moxy calls the Koin lookup to create the presenter.
     */
    val presenter by moxyPresenter { getKoin().get<ShopAddressListPresenter>() }

    private lateinit var profile: Profile

    private var currentLocation: Point? = null
    /**
     * Holds the pre-chosen address passed in. It is replaced on each tap or by the order
     * preselection in init, and showAddressList uses it to mark the checked row.
     */
    private var selectedAddress: Point? = null
    /**
     * Set after the first direct permission request, so a later refusal without rationale opens
     * app settings instead of asking again.
     */
    private var locationPermissionRequested = false

    /**
     * These values arrive only through this constructor and are kept in fields, not in the
     * fragment's arguments.
     */
    constructor(
        type: String,
        providerId: String?,
        deliveryType: String,
        selectedAddress: Point?,
        currentLocation: Point?,
        listener: OnAddressChangedListener?
    ): this() {
        this.type = type
        this.deliveryType = deliveryType
        this.providerId = providerId
        this.listener = listener
        this.selectedAddress = selectedAddress
        this.currentLocation = currentLocation
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_shop_address_list, container, false)
    }

    /**
     * Must run after onCreateView because it calls requireView; it picks the adapter by type and
     * attaches an item decoration.
     */
    override fun init(profile: Profile) {
        this.profile = profile

        when (type) {
            "delivery" -> {
                adapterOwn = OwnAddressAdapter(
                    context = requireActivity(),
                    profile = profile,
                    addressList = emptyList(),
                    listener = object : OwnAddressAdapter.AddressSelectedListener {
                        // Tapping a real address checks only the equal entry in the presenter's
                        // list and records it. A "FAKE" entry of type "other" goes straight to the
                        // listener without the location checks, and any other "FAKE" entry is
                        // ignored.
                        override fun onAddressSelected(address: Address) {
                            if (address.useType != "FAKE") {
                                presenter.addressList.forEach {
                                    if (it == address) {
                                        selectedAddress = it
                                        it.isChecked = true
                                    } else it.isChecked = false
                                }
                                onAddressSelected()
                            } else if (address.type == "other")
                                listener?.onAddressSelected(address, deliveryType)
                        }

                    }
                )
                requireView().findViewById<RecyclerView>(R.id.rv_addresses).adapter = adapterOwn

                // The adapter starts empty; its rows come from showAddressList.
                presenter.getClientOwnAddresses(selectedAddress, currentLocation)
            }
            else -> {
                // Shadows the addressList field; each pair holds an address and whether it is
                // checked.
                val addressList = mutableListOf<Pair<ProviderAddress, Boolean>>()
                adapterProv = ProviderAddressAdapter(
                    addressList,
                    object: ProviderAddressAdapter.OnAddressUpdatedListener {
                        override fun onAddressUpdated(address: ProviderAddress) {
                            // Rewrites every pair so only the tapped address is true: after
                            // tapping B, [(A,true),(B,false)] becomes [(A,false),(B,true)].
                            for (i in addressList.indices) {
                                val pair = addressList[i]
                                addressList[i] = Pair(pair.first, addressList[i].first == address)
                            }
                            selectedAddress = address
                            onAddressSelected()
                        }

                        override fun getWorkingHours(address: ProviderAddress): Pair<String, String> {
                            return presenter.getWorkingHours(address)
                        }

                    }
                )
                requireView().findViewById<RecyclerView>(R.id.rv_addresses).adapter = adapterProv

                val providerAddressList = presenter.getProviderAddressList(providerId = providerId)

                // An entry is checked only when the presenter's order has a providerAddressId
                // equal to its addressId. That address also becomes selectedAddress, but the
                // listener is not notified.
                providerAddressList.forEach { address ->
                    var orderSetted = false
                    if (presenter.order?.providerAddressId != null && presenter.order?.providerAddressId == address.addressId) {
                        selectedAddress = address
                        orderSetted = true
                    }
                    addressList.add(Pair(address, orderSetted))
                }

                adapterProv?.setItems(addressList = addressList)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rv_addresses).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                if (position <= emptyList<Any>().size) {
                    outRect.bottom = resources.getDimensionPixelSize(R.dimen.divider_small)
                } else {
                    outRect.bottom = 0
                }
            }

            // Draws the divider below each visible child except the last, inset on both sides by
            // the list padding plus space_small_l.
            override fun onDraw(c: Canvas, parent: RecyclerView) {
                val divider = ContextCompat.getDrawable(parent.context, R.drawable.divider)
                divider?.let {
                    val left = parent.paddingLeft + resources.getDimensionPixelSize(R.dimen.space_small_l)
                    val right = parent.width - parent.paddingRight - resources.getDimensionPixelSize(R.dimen.space_small_l)

                    val childCount = parent.childCount
                    for (i in 0 until childCount - 1) {
                        val child: View = parent.getChildAt(i)
                        val dividerTop = child.bottom
                        val dividerBottom = dividerTop + divider.intrinsicHeight

                        divider.setBounds(left, dividerTop, right, dividerBottom)
                        divider.draw(c)
                    }
                }
            }

        })
    }

    /**
     * Does nothing when selectedAddress is null. A "CURRENT" address is forwarded only once
     * location services (checked only when the host is a MainProviderActivity) and fine location
     * permission are available. Otherwise the user is prompted and the tap is dropped, so it must
     * be repeated after granting.
     */
    private fun onAddressSelected() {
        selectedAddress?.let { address ->
            if (address is Address && address.useType == "CURRENT") {
                if (requireActivity() is MainProviderActivity) {
                    if (!LocationListenerMgr.isLocationEnabled(context = requireActivity())) {
                        (requireActivity() as MainProviderActivity).showGPSDisabledAlertToUser()
                        return@onAddressSelected
                    }
                }

                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    checkLocationPermissions()
                    return@onAddressSelected
                }
            }
            listener?.onAddressSelected(address = address, deliveryType = deliveryType)
        }
    }

    interface OnAddressChangedListener {
        fun onAddressSelected(address: Point, deliveryType: String)
    }

    /**
     * Only replaces the stored profile; the own-address adapter receives it again on the next
     * showAddressList.
     */
    override fun showProfile(profile: Profile) {
        this.profile = profile
    }

    /**
     * When fine location is missing, there are three outcomes: explain and then ask, ask directly
     * once, or send the user to the app's settings page.
     */
    private fun checkLocationPermissions() {
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // True after the user has refused once without choosing not to be asked again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                when {
                    // From Android 10, a dialog explains the need first and requests only on OK;
                    // older versions request immediately.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                        val builder = AlertDialog.Builder(requireActivity())
                            .setTitle(getString(R.string.required_location_permissions))
                            .setNegativeButton(getString(R.string.button_cancel)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .setPositiveButton(getString(R.string.button_ok)) { _, _ ->
                                ActivityCompat.requestPermissions(
                                    requireActivity(),
                                    AppConstants.LOCATION_PERMISSIONS,
                                    AppConstants.REQUEST_CODE_PERMISSION_LOCATION
                                )
                            }
                        val dialog = builder.create()
                        dialog.show()
                    }
                    else -> {
                        ActivityCompat.requestPermissions(
                            requireActivity(),
                            AppConstants.LOCATION_PERMISSIONS,
                            AppConstants.REQUEST_CODE_PERMISSION_LOCATION
                        )
                    }
                }
            } else if (!locationPermissionRequested) {
                // No rationale on the first request: ask for the permission directly
                locationPermissionRequested = true
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    AppConstants.LOCATION_PERMISSIONS,
                    AppConstants.REQUEST_CODE_PERMISSION_LOCATION
                )
            } else {
                // Already requested and no rationale: permission permanently denied, open the app's system settings page
                requireActivity().startActivity(Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + requireActivity().packageName)))
            }
        }
    }

    /**
     * Stores the list in every mode but displays it only for "delivery".
     */
    override fun showAddressList(addressList: List<Address>) {

        val updatedAddressList = addressList.toMutableList()
        when (type) {
            "delivery" -> {
                // Marks rows by hash: with list [A,B] and B selected, only B is checked. A
                // selected C that is absent from the list is prepended and checked, giving
                // [C,A,B].
                if (selectedAddress != null && selectedAddress is Address) {
                    var selectedAddressWasFound = false
                    updatedAddressList.forEach {
                        if ((selectedAddress as Address).hash == it.hash) {
                            it.isChecked = true
                            selectedAddressWasFound = true
                        } else {
                            it.isChecked = false
                        }
                    }

                    if (!selectedAddressWasFound) {
                        updatedAddressList.add(0, (selectedAddress as Address))
                        updatedAddressList[0].isChecked = true
                    }
                }

                // profile must have been set by init or showProfile before this runs.
                adapterOwn?.setItems(addressList = updatedAddressList, profile = profile)
            }
            else -> {}
        }
        this.addressList = updatedAddressList
    }

    override fun showScreenState(screenState: ScreenState) {
        when (screenState) {
            is ScreenState.Loading -> {
                // Loading only hides the keyboard; no progress indicator is shown here.
                UiUtils.hideKeyboard(activity = requireActivity(), view = null)
            }
            is ScreenState.Warning -> {
                // A null errorMessage shows an empty snackbar text; all other states are ignored.
                UiUtils.showSnackBar(message = screenState.errorMessage ?: "", activity = requireActivity())
            }
            else -> {}
        }
    }
}
