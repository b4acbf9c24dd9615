/*
 * Shows a searchable list of countries and saves the one the user taps into the profile. The
 * presenter sends the profile through showProfile, then the list through showCountryList. The
 * activity keeps both, and the search box filters the kept list into the adapter. A tap copies the
 * country's name, code and mask into the profile and passes it to the presenter. A successful save
 * calls onAction, which returns RESULT_OK and closes the screen.
 */
package com.galrevan.pro.ui.other.country

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Country
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.other.country.list.CountryAdapter
import com.galrevan.pro.util.ui.UiUtils
import kotlinx.android.synthetic.main.activity_country_list.*
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class CountryActivity : MvpLocalizedCompatActivity(), CountryView {

    val presenter by moxyPresenter { get<CountryPresenter>() }

    private var isRussianLanguage = true

    lateinit var profile: Profile

    var countryList = listOf<Country>()

    lateinit var adapter: CountryAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country_list)
        initToolbar()
        // With no extras the default of true stays; with extras but no "is_russian" key,
        // getBoolean gives false, so getName is then called with false.
        intent.extras?.let { extras ->
            isRussianLanguage = extras.getBoolean("is_russian")
        }
        // Built with the list as it is now, which is empty until showCountryList arrives and calls
        // setItems.
        adapter = CountryAdapter(
            this,
            countryList,
            isRussianLanguage,
            object : CountryAdapter.CountrySelectedListener {
                override fun onCountrySelected(country: Country) {
                    // profile is lateinit and is set by showProfile, which the presenter sends
                    // before the list, so it exists before any row can be tapped.
                    profile.country = country.getName(isRussianLanguage)
                    profile.countryCode = country.countryCode
                    profile.phoneMask = country.mask!!
                    // Nothing closes here; the screen finishes only after the presenter's save
                    // succeeds and onAction is called.
                    presenter.updateProfile(profile)
                }
            })

        rv_country.adapter = adapter
        rv_country.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every row except the one at the last index of the full countryList gets a small
                // bottom gap; e.g. with 10 countries, position 9 gets 0.
                when (countryList.size - 1 == parent.getChildAdapterPosition(view)) {
                    true -> outRect.bottom = 0
                    else -> outRect.bottom = resources.getDimensionPixelSize(R.dimen.space_small_s)
                }
            }
        })
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.country_list)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_country, menu)
        val menuItem = menu?.findItem(R.id.action_search)
        val searchView = menuItem?.actionView as SearchView
        searchView.apply {
            queryHint = getString(R.string.search)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    newText?.let {
                        when {
                            // Case-insensitive substring match on the name in the chosen language,
                            // always checked against the full countryList, so deleting characters
                            // widens the result again; e.g. "an" matches "France".
                            it.isNotEmpty() -> {
                                val list = ArrayList<Country>()
                                countryList.forEach { country ->
                                    if (country.getName(isRussianLanguage).contains(it, true))
                                        list.add(country)
                                }
                                adapter.setItems(list)
                            }
                            else -> {
                                // An empty query restores the full list; a null one leaves the
                                // adapter unchanged.
                                adapter.setItems(countryList)
                            }
                        }
                    }
                    return false
                }
            })
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun showCountryList(countryList: List<Country>) {
        // Stored before the check, so search and the item decoration use the latest list even when
        // it is empty.
        this.countryList = countryList
        when {
            countryList.isNotEmpty() -> {
                adapter.setItems(countryList)
                showScreenState(ScreenState.Success())
            }
            else -> showScreenState(ScreenState.Warning(getString(R.string.empty_list)))
        }
    }

    override fun onAction(profileIsSaved: Boolean) {
        // Any call ends the screen with RESULT_OK and an empty Intent for the caller.
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun showScreenState(screenState: ScreenState) {
        // Loading hides the keyboard and shows the full-screen dialog's loading state; every other
        // state hides the dialog, and Error also shows its message in a snackbar.
        when (screenState) {
            is ScreenState.Loading -> {
                UiUtils.hideKeyboard(this@CountryActivity, null)
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "LOADING", null, null)
            }
            is ScreenState.Warning -> {
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
            }
            is ScreenState.Error -> {
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
                UiUtils.showSnackBar(screenState.errorMessage!!, this)
            }
            else -> {
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
            }
        }
    }
}
