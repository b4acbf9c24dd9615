/*
 * A bottom sheet lists provider addresses, flags the one whose id matches selectedAddressId, and
 * hands the tapped address to the caller's listener before closing. setupDialog inflates the
 * layout, pairs each address with its selected flag, looks up the current address through the
 * presenter and gives the pairs to the adapter. The adapter's callbacks re-flag the pairs on a tap
 * and send working-hours queries to the presenter. The three-argument constructor must be used so
 * that the list, id and listener exist before setupDialog runs. After system recreation the
 * listener is null, so onCreate dismisses the sheet.
 */
package com.galrevan.pro.ui.dialog.address_provider_selection

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.ui.dialog.address_provider_selection.list.ProviderAddressAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.MoxyKtxDelegate
import org.koin.android.ext.android.getKoin

class AddressProviderSelectionDialog : MvpBottomSheetDialogFragment, AddressProviderSelectionView {
    constructor() : super()
    constructor(
        selectedAddressId: String,
        addressList: List<ProviderAddress>,
        listener: OnAddressUpdatedListener
    ) {
        this.addressList = addressList
        this.selectedAddressId = selectedAddressId
        this.listener = listener
    }

    private lateinit var adapter: ProviderAddressAdapter
    private lateinit var temporarySelected: ProviderAddress

    private val presenterFactory = {
        getKoin().get<AddressProviderSelectionPresenter>()
    }
    private val presenterDelegate = MoxyKtxDelegate(mvpDelegate, AddressProviderSelectionPresenter::class.java.name + ".presenter", presenterFactory)
    val presenter: AddressProviderSelectionPresenter by presenterDelegate

    /**
     * Each pair holds an address and whether it is shown as selected; setupDialog replaces this
     * empty default.
     */
    private var addressPairList = listOf<Pair<ProviderAddress, Boolean>>()
    private lateinit var addressList: List<ProviderAddress>
    private lateinit var selectedAddressId: String

    private var listener: OnAddressUpdatedListener? = null

    interface OnAddressUpdatedListener {
        fun onAddressUpdated(address: ProviderAddress)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the caller's listener is lost, so the sheet closes
        if (listener == null) dismiss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val contentView = View.inflate(requireContext(), R.layout.dialog_provider_address_selection, null)
        dialog.setContentView(contentView)
        (contentView.parent as View).setBackgroundColor(ResourcesCompat.getColor(resources, android.R.color.transparent, requireActivity().theme))

        // For example, ids A, B, C with selectedAddressId B give (A,false), (B,true), (C,false).
        val addressesPairList = addressList.map {
            Pair(it, it.addressId == selectedAddressId)
        }.toMutableList()
        addressPairList = addressesPairList
        // The repository must know selectedAddressId, because a null result makes the !! throw.
        temporarySelected = presenter.getProviderAddress(selectedAddressId)!!

        adapter = ProviderAddressAdapter(addressPairList, object : ProviderAddressAdapter.OnAddressUpdatedListener {
            override fun onAddressUpdated(address: ProviderAddress) {
                address?.let {
                    // Writes go into addressesPairList, the same list object addressPairList
                    // holds, and each pair equal (==) to the tapped address gets true.
                    for (pairIndex in addressPairList.indices) {
                        addressesPairList[pairIndex] = if (addressPairList[pairIndex].first == address) {
                            Pair(addressPairList[pairIndex].first, true)
                        }else {
                            Pair(addressPairList[pairIndex].first, false)
                        }
                    }
                    temporarySelected = it
                    onAddressSelected()
                }
            }

            override fun getWorkingHours(address: ProviderAddress): Pair<String, String> {
                return presenter.getWorkingHours(address)
            }
        })

        contentView.findViewById<RecyclerView>(R.id.rv_addresses).adapter = adapter
    }

    /**
     * Sends the chosen address to the listener, if one is set, and then closes the sheet.
     */
    private fun onAddressSelected(){
        listener?.onAddressUpdated(temporarySelected)
        dismiss()
    }

    /*
    Обработка нажатия кнопки
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // The back key is handled only on ACTION_UP, so one press dismisses once; returning
            // true consumes it, and other keys fall through to default handling.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    this@AddressProviderSelectionDialog.dismiss()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
        }


    }
}
