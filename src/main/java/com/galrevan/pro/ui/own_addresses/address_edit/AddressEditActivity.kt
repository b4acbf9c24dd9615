/*
 * Screen for editing one saved address, received as a parcelable intent extra keyed by the Address
 * class's canonical name. The name, address and porch fields are filled from it. Tapping the
 * address field opens an autocomplete dialog centred on the city the presenter delivers through
 * showCity. Saving writes the trimmed name and porch back into the address and asks the presenter
 * to update it by orderId. The presenter then drives the loading UI through showScreenState and
 * closes the screen through onAddressUpdated.
 */
package com.galrevan.pro.ui.own_addresses.address_edit

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.dialog.autocomplete.AutocompleteDialog
import com.galrevan.pro.util.ui.UiUtils

import kotlinx.android.synthetic.main.activity_edit_address.*

import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get

class AddressEditActivity : MvpLocalizedCompatActivity(), AddressEditView {

    /**
     * Holds the address being edited; a dialog selection replaces it with the picked address
     * object.
     */
    var address: Address? = null
    /**
     * Set only by showCity and must be set before the address field is tapped, since the touch
     * handler dereferences it with !!.
     */
    var city: City? = null

    private var profile: Profile? = null

    val presenter by moxyPresenter {
        get<AddressEditPresenter>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_address)

        address = intent.getParcelableExtra(Address::class.java.canonicalName)
        // Uses a single space rather than an empty title when the address has no comment.
        title = if (address?.comment.isNullOrEmpty()) " " else address?.comment

        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        address?.let {
            ed_name.setText(it.comment)
            ed_address.setText(it.label)
            ed_porch.setText(it.porch)
        }

        // Tapping the address field opens the autocomplete dialog around the current city
        ed_address.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // The city's latitude and longitude go to the dialog as strings, for example 50.45
                // and 30.52 become "50.45" and "30.52".
                val bundle = Bundle().apply {
                    putStringArrayList(
                        "user_coords_key",
                        arrayListOf(city!!.lat.toString(), city!!.lon.toString())
                    )
                    putBoolean("show_current_location", false)
                    putBoolean("show_map_selection", false)
                }
                AutocompleteDialog.newInstance(bundle).apply {
                    listener = object : AutocompleteDialog.OnAddressSelectedListener {
                        override fun onAddressSelected(address: Address, index: Int) {
                            address.run {
                                // A selection is applied only when an address was passed in;
                                // otherwise nothing changes. The new address keeps the old type,
                                // orderId and comment, so the update still targets the same stored
                                // entry.
                                this@AddressEditActivity.address?.let {
                                    type = it.type
                                    orderId = it.orderId
                                    // An empty street falls back to the label.
                                    if (street.isEmpty()) street = label
                                    comment = it.comment
                                    this@AddressEditActivity.address = this
                                    ed_name.setText(this.comment)
                                    ed_address.setText(this.label)
                                    // The porch field now shows the selected address's porch, not
                                    // the one entered before.
                                    ed_porch.setText(this.porch)
                                }
                            }
                        }
                    }
                    show(supportFragmentManager, javaClass.simpleName)
                }
            }
            // Returning true consumes every touch, so the field's own focus and cursor handling
            // never runs and it is edited only through the dialog.
            true
        }

        // Only name and porch are read back from the fields; the label comes from the address
        // object itself.
        cv_save.setOnClickListener {
            address?.let {
                ed_name.clearFocus()
                ed_address.clearFocus()
                ed_porch.clearFocus()
                it.comment = ed_name.text.toString().trim()
                it.porch = ed_porch.text.toString().trim()
                presenter.updateAddressRequest(it, it.orderId.toString())
            }
        }

        ed_porch.setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                UiUtils.hideKeyboard(this@AddressEditActivity, findViewById<AppCompatEditText>(R.id.et_app))
                ed_porch.clearFocus()
                true
            } else false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_own_address, menu)
        menu.findItem(R.id.action_remove_address).setOnMenuItemClickListener {
            // Returning false leaves the click to the menu's normal handling as well.
            presenter.deleteAddressRequest(address?.orderId.toString())
            false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun showScreenState(screenState: ScreenState) {
        // Loading hides the save button and disables the save card to prevent repeat requests.
        // Warning shows an error snackbar and re-enables saving, and every other state just
        // re-enables it.
        when (screenState) {
            is ScreenState.Loading -> {
                UiUtils.hideKeyboard(this, null)
                loading_dialog.visibility = View.VISIBLE
                btn_save.visibility = View.GONE
                cv_save.isEnabled = false
            }
            is ScreenState.Warning -> {
                UiUtils.showSnackBar(getString(R.string.error_while_account_changing), this)
                loading_dialog.visibility = View.GONE
                btn_save.visibility = View.VISIBLE
                cv_save.isEnabled = true
            }
            else -> {
                loading_dialog.visibility = View.GONE
                btn_save.visibility = View.VISIBLE
                cv_save.isEnabled = true
            }
        }
    }

    /**
     * A successful update simply closes the screen.
     */
    override fun onAddressUpdated() {
        finish()
    }

    override fun showCity(city: City) {
        this.city = city
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.home -> {
                super.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
