/*
 * A bottom-sheet dialog fragment lets the user pick an address, either from a list fetched when it
 * opens or from autocomplete results for the text typed into the street field. onCreate subscribes
 * to the view model's addresses LiveData, which replaces addressList and refreshes the adapter.
 * setupDialog reads the arguments, starts the first request, builds the adapter and wires the text
 * field. onCreateDialog makes the sheet full height and expanded. Choosing an entry hands the
 * address and the point index to listener and then dismisses the sheet.
 */
package com.galrevan.pro.ui.dialog.autocomplete

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.ui.dialog.autocomplete.list.AutocompleteAddressAdapter
import com.galrevan.pro.util.ui.UiUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.dialog_autocomplete.view.*
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import timber.log.Timber

class AutocompleteDialog : BottomSheetDialogFragment() {

    /**
     * Bound to the main looper so the delayed autocomplete requests posted from onTextChanged run
     * on the UI thread and can be cancelled as a group.
     */
    internal val handler: Handler = Handler(Looper.getMainLooper())
    private var label: String = ""
    private var index: Int = 0
    private var withCurrentLocation = false
    private var withMapSelection = false
    private var orderAddressSize: Int = 0
    private var addressList: MutableList<Address> = arrayListOf()
    private var addressAdapter: AutocompleteAddressAdapter? = null
    internal lateinit var userCoords: ArrayList<String>
    /**
     * Stays false until a slide first reaches offset 1.0; from then on every slide hides the
     * keyboard.
     */
    internal var isDataPrepared = false

    // di
    internal val profileRepository by inject<ProfileRepository>()

    interface OnAddressSelectedListener {
        fun onAddressSelected(address: Address, index: Int)
    }

    var listener: OnAddressSelectedListener? = null

    private val autocompleteViewModel by viewModel<AutocompleteViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null emissions are skipped; if data arrives before setupDialog has built the adapter,
        // only addressList is updated.
        autocompleteViewModel.addresses.observe(this, Observer {
            Timber.d("Observe addresses $it")
            it?.let {
                addressList = it.toMutableList()
                addressAdapter?.setItems(it)
            }
        })
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val view = View.inflate(context, R.layout.dialog_autocomplete, null)
        dialog.setContentView(view)

        (view.parent as View).setBackgroundColor(ResourcesCompat.getColor(resources, android.R.color.transparent, requireActivity().theme))

        // requireArguments throws when newInstance was given a null bundle, and the coordinates
        // list must be present or the !! throws.
        label = requireArguments().getString("point_label_key", "")
        index = requireArguments().getInt("point_num_key")
        userCoords = requireArguments().getStringArrayList("user_coords_key")!!
        withCurrentLocation = requireArguments().getBoolean("show_current_location")
        withMapSelection = requireArguments().getBoolean("show_map_selection")

        // A non-empty label prefills the field with the cursor at its end, opens the keyboard and
        // searches for that label; with no label the client's saved addresses are fetched, passing
        // the two flags that control the extra entries.
        if (label.isNotEmpty()) {
            view.ed_street.setText(label)
            view.ed_street.setSelection(label.length)
            view.ed_street.requestFocus()
            UiUtils.showKeyboard(requireContext(), view.ed_street)
            autocompleteViewModel.getAutocompleteResult(
                    label,
                    profileRepository.getProfile(),
                    LatLng(userCoords[0].toDouble(), userCoords[1].toDouble())
            )
        } else {
            autocompleteViewModel.fetchClientAddresses(
                    profileRepository.getProfile(),
                    LatLng(userCoords[0].toDouble(), userCoords[1].toDouble()),
                    withCurrentLocation, withMapSelection
            )
        }

        // When the profile has a phone, the adapter starts from a new empty list, so anything the
        // observer stored earlier is not shown.
        if (profileRepository.getProfile().phone.isNotEmpty()) {
            addressList = ArrayList()
        }

        val addressSelectedListener = object : AutocompleteAddressAdapter.AddressSelectedListener {
            override fun onAddressSelected(address: Address) {
                // Entries tagged SELECT_ON_THE_MAP or CURRENT keep their tag; every other chosen
                // address is retagged AUTOCOMPLETE before it reaches the listener.
                if (address.useType != "SELECT_ON_THE_MAP" && address.useType != "CURRENT") {
                    address.useType = "AUTOCOMPLETE"
                }
                listener?.onAddressSelected(address, index)
                UiUtils.hideKeyboard(requireContext(), view.ed_street)
                dismiss()
            }
        }
        addressAdapter = AutocompleteAddressAdapter(requireContext(), addressList, addressSelectedListener)
        view.rv_addresses.adapter = addressAdapter

        view.ed_street.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // The hit area is the right edge, twice as wide as the end drawable: with a field
                // width of 600 px and a 48 px drawable, touches at x >= 504 count.
                // compoundDrawables[2] must not be null here.
                if (event.x >= (view.ed_street.width - view.ed_street.compoundDrawables[2].bounds.width() * 2)) {
                    // tap on the end drawable: close when empty, otherwise clear the input
                    if (view.ed_street.text.isNullOrEmpty()) {
                        dismiss()
                    } else {
                        view.ed_street.text!!.clear()
                        // Clearing the text also fires onTextChanged with an empty string, which
                        // drops any pending delayed request before this refetch or emptying of the
                        // list.
                        if (profileRepository.getProfile().phone.isNotEmpty()) {
                            autocompleteViewModel.fetchClientAddresses(
                                    profileRepository.getProfile(),
                                    LatLng(userCoords[0].toDouble(), userCoords[1].toDouble()),
                                    withCurrentLocation, withMapSelection
                            )
                        } else {
                            addressList.clear()
                            addressAdapter?.setItems(addressList)
                        }
                    }
                }
            }
            // Returning false lets the EditText go on handling the touch, so focus and cursor
            // placement still work.
            return@setOnTouchListener false
        }

        view.ed_street.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every change is forwarded with postValue, whatever its length, while only the
                // debounced path below starts a search.
                autocompleteViewModel.mText.postValue(s.toString())
                // Only three or more characters trigger a request, and each change drops any
                // pending call and posts its own to run 500 ms later on the main looper.
                handler.removeCallbacksAndMessages(null)
                if ((s?.length ?: 0) >= 3) {
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            autocompleteViewModel.getAutocompleteResult(
                                    s.toString(),
                                    profileRepository.getProfile(),
                                    LatLng(userCoords[0].toDouble(), userCoords[1].toDouble())
                            )
                        }
                    }, 500)
                }
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The sheet container exists only once the dialog is shown, so height and state are set in
        // the show listener.
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheet)

            setupFullHeight(bottomSheet)
            bottomSheetBehaviour.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // With skipCollapsed set, a downward drag that ends in the collapsed state
                    // closes the dialog instead of leaving a partial sheet.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    if (isDataPrepared) {
                        UiUtils.hideKeyboard(requireActivity(), dialog.currentFocus)
                    }
                    // An offset of exactly 1.0 means the sheet reached full expansion.
                    if (slideOffset == 1.0f)
                        isDataPrepared = true
                }
            })
            bottomSheetBehaviour.skipCollapsed = true
            bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Back is handled on key up: the dialog is dismissed and the event consumed, while every
        // other key and the key-down event pass through unhandled.
        dialog.setOnKeyListener { di, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        return dialog
    }

    /**
     * Setting MATCH_PARENT and reassigning layoutParams makes the expanded sheet fill the screen;
     * changing the height without reassigning would not request a new layout.
     */
    internal fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    companion object {
        /**
         * The bundle should carry point_label_key, point_num_key, user_coords_key,
         * show_current_location and show_map_selection, which setupDialog reads.
         */
        fun newInstance(bundle: Bundle?): AutocompleteDialog {
            val frag = AutocompleteDialog()
            frag.arguments = bundle
            return frag
        }
    }
}
