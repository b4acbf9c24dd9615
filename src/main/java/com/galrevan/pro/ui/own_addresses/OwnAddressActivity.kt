/*
 * Shows the user's saved addresses in a list and lets them open an existing one for editing or add
 * a new one through an autocomplete dialog. The presenter pushes data back through showCity,
 * showProfile, showAddressList and showScreenState; the activity keeps city and profile in fields
 * and hands the list to the adapter. The list is requested again on every onStart and on each
 * swipe-to-refresh. Both add paths read the stored city's coordinates, so showCity must have run
 * before the user taps a "FAKE" item or the add menu entry, or city!! throws.
 */
package com.galrevan.pro.ui.own_addresses

import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.dialog.autocomplete.AutocompleteDialog
import com.galrevan.pro.ui.own_addresses.address_edit.AddressEditActivity
import com.galrevan.pro.ui.own_addresses.list.OwnAddressAdapter
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.setVisibility

import org.koin.android.ext.android.get

import moxy.ktx.moxyPresenter

import timber.log.Timber

class OwnAddressActivity : MvpLocalizedCompatActivity(), OwnAddressView {

    val presenter: OwnAddressPresenter by moxyPresenter { get<OwnAddressPresenter>() }

    var dialogAutocomplete: AutocompleteDialog? = null

    /**
     * Replaced by showAddressList; the item decoration reads its size to find the last row.
     */
    private var addressList = mutableListOf<Address>()

    lateinit var adapter: OwnAddressAdapter

    /**
     * Still null when the adapter is built in onCreate unless set earlier; showAddressList passes
     * the profile to the adapter directly.
     */
    private var profile: Profile? = null

    /**
     * Set by showCity and read for the coordinates handed to the autocomplete dialog.
     */
    var city: City? = null

    private lateinit var dividerDrawable: Drawable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_own_addresses)

        setTitle(R.string.menu_my_addresses_title)

        dividerDrawable = ContextCompat.getDrawable(
            this, R.drawable.divider
        )!!

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adapter = OwnAddressAdapter(this, profile, addressList, object : OwnAddressAdapter.AddressSelectedListener {
            override fun onAddressSelected(address: Address) {
                // An item whose useType is "FAKE" starts creation of a new address of that item's
                // type; every other item opens the edit screen.
                if (address.useType == "FAKE") {
                    val args = Bundle()
                    // Coordinates travel as strings, e.g. lat 55.75 and lon 37.61 become ["55.75",
                    // "37.61"].
                    val userCoords: ArrayList<String> = arrayListOf(city!!.lat.toString(), city!!.lon.toString())
                    args.putStringArrayList(
                        "user_coords_key",
                        userCoords
                    )
                    args.putBoolean("show_current_location", false)
                    args.putBoolean("show_map_selection", false)
                    // Without this guard a second tap while the dialog is up would create and show
                    // another one.
                    if (dialogAutocomplete.isNotShowing()) {
                        dialogAutocomplete = AutocompleteDialog.newInstance(args)
                        dialogAutocomplete?.listener = object : AutocompleteDialog.OnAddressSelectedListener {
                            override fun onAddressSelected(newAddress: Address, index: Int) {
                                newAddress.type = address.type
                                // The street falls back to the label when the picked result has no
                                // street.
                                if (newAddress.street.isEmpty()) {
                                    newAddress.street = newAddress.label
                                }
                                // Only "home" and "work" get a hint text as comment; any other
                                // type gets an empty comment.
                                val comment = when (address.type) {
                                    "home" -> getString(R.string.hint_address_home)
                                    "work" -> getString(R.string.hint_address_work)
                                    else -> ""
                                }
                                newAddress.comment = comment
                                // The presenter sends the new address; this activity changes
                                // nothing locally.
                                presenter.createClientAddressRequest(newAddress)
                            }
                        }
                        dialogAutocomplete?.show(supportFragmentManager)
                    }
                } else {
                    val intent = Intent(this@OwnAddressActivity, AddressEditActivity::class.java)
                    // The extra is keyed by the Address class's canonical name, so the edit screen
                    // must read it with the same key.
                    intent.putExtra(Address::class.java.canonicalName, address)
                    startActivity(intent)
                }
            }

        })

        val recyclerView = findViewById<RecyclerView>(R.id.rv_addresses)
        recyclerView.adapter = adapter
        findViewById<RecyclerView>(R.id.rv_addresses).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Every row but the last gets a bottom gap of space_small_ms; with 3 addresses,
                // positions 0 and 1 get the gap and position 2 gets 0.
                if (parent.getChildAdapterPosition(view) == addressList.size - 1) {
                    outRect.bottom = 0
                } else {
                    outRect.bottom = resources.getDimensionPixelSize(R.dimen.space_small_ms)
                }
            }
        })
        // A pull reloads the list; showScreenState turns the spinner off when any state arrives.
        findViewById<SwipeRefreshLayout>(R.id.swipe).setOnRefreshListener {
            presenter.getClientOwnAddresses()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_own_addresses, menu)
        menu.findItem(R.id.action_add_address).apply {
            setOnMenuItemClickListener {
                val args = Bundle()
                val userCoords: ArrayList<String> = arrayListOf(city!!.lat.toString(), city!!.lon.toString())
                args.putStringArrayList(
                    "user_coords_key",
                    userCoords
                )
                args.putBoolean("show_current_location", false)
                args.putBoolean("show_map_selection", false)
                if (dialogAutocomplete.isNotShowing()) {
                    dialogAutocomplete = AutocompleteDialog.newInstance(args)
                    dialogAutocomplete?.listener = object : AutocompleteDialog.OnAddressSelectedListener {
                        override fun onAddressSelected(newAddress: Address, index: Int) {
                            // Addresses added from the menu are always typed "other" with an empty
                            // comment, unlike the "FAKE" item path.
                            newAddress.type = "other"
                            if (newAddress.street.isEmpty()) {
                                newAddress.street = newAddress.label
                            }
                            newAddress.comment = ""
                            presenter.createClientAddressRequest(newAddress)
                        }
                    }
                    dialogAutocomplete?.show(supportFragmentManager)
                }
                // Returning false leaves the click unconsumed, so normal menu handling still runs.
                false
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun showScreenState(screenState: ScreenState) {
        Timber.d("showScreenState: $screenState")
        // Cleared on every state so a pull-to-refresh never leaves the spinner running.
        findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = false
        // True only while loading, so the list is hidden while the loading overlay is shown.
        val isContentContainerVisible = screenState is ScreenState.Loading
        findViewById<RecyclerView>(R.id.rv_addresses).setVisibility(!isContentContainerVisible)
        if (isContentContainerVisible) {
            UiUtils.hideKeyboard(this, null)
            UiUtils.changeFullscreenDialogState(
                findViewById(R.id.fullscreen_dialog),
                "LOADING",
                null, null
            )
        } else {
            // Warning hides the overlay and shows a snackbar, Error shows a full-screen warning,
            // and any other state just hides the overlay.
            if (screenState is ScreenState.Warning) {
                UiUtils.changeFullscreenDialogState(
                    findViewById(R.id.fullscreen_dialog),
                    "HIDDEN",
                    null, null
                )
                UiUtils.showSnackBar(getString(R.string.error_while_account_changing), this)
            } else if (screenState is ScreenState.Error) {
                UiUtils.changeFullscreenDialogState(
                    findViewById(R.id.fullscreen_dialog),
                    "WARNING",
                    null, getString(R.string.error)
                )
            } else {
                UiUtils.changeFullscreenDialogState(
                    findViewById(R.id.fullscreen_dialog),
                    "HIDDEN",
                    null, null
                )
            }
        }
    }

    override fun showAddressList(addressList: List<Address>, profile: Profile) {
        // Stored as a copy so the decoration's last-row check follows the new item count.
        this.addressList = addressList.toMutableList()
        adapter.setItems(addressList, profile)
    }

    override fun showCity(city: City) {
        this.city = city
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible again, for example after returning from the
        // edit screen, so changes show up.
        presenter.getClientOwnAddresses()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar up arrow acts like the back button.
        onBackPressed()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.home -> {
                super.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
