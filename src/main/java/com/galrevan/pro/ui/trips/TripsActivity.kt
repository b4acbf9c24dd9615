/*
 * Hosts a two-page tab screen for trip search and the own trips list, with a presenter that
 * supplies the profile and the screen state. onCreate builds the pager and tabs, then reads a
 * starting page and a cargo flag from the launching intent's extras to choose the page and the
 * toolbar title. The presenter later calls initVars, which ties tab visibility to authorization,
 * and showScreenState, which drives a fullscreen loading or error overlay.
 */
package com.galrevan.pro.ui.trips

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.trips.own_trips.OwnTripListFragment
import com.galrevan.pro.ui.trips.search.SearchTripFragment
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.UiUtils
import kotlinx.android.synthetic.main.activity_trips.*
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import timber.log.Timber

class TripsActivity : MvpLocalizedCompatActivity(), TripsView {

    var isCargoTrips: Boolean = false
    var profile: Profile? = null

    /**
     * The presenter comes from the Koin container, and Moxy keeps it across configuration changes.
     */
    val presenter by moxyPresenter { get<TripsPresenter>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trips)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val pagerAdapter = PagerAdapter(this, supportFragmentManager, 2)
        trip_pager.adapter = pagerAdapter
        trip_tabs.setupWithViewPager(trip_pager)

        // Open page
        intent?.extras?.let {
            // Missing extras leave page 0 (search) and a false cargo flag. A page value of 1 opens
            // the own trips list.
            trip_pager.currentItem = it.getInt("page", 0)
            isCargoTrips = it.getBoolean("is_cargo")
        }

        // The title is set after the extras are read because it depends on isCargoTrips.
        supportActionBar?.title = getString(if (isCargoTrips) R.string.menu_trips_cargo else R.string.menu_trips)
    }

    override fun showScreenState(screenState: ScreenState) {
        Timber.d("showScreenState: $screenState")
        when (screenState){
            is ScreenState.Loading -> {
                UiUtils.hideKeyboard(this, null)
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "LOADING", null, null)
            }
            is ScreenState.Warning -> {

            }
            is ScreenState.Error -> {
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "WARNING", null, getString(R.string.error))
            }
            else -> {
                // Any state other than loading, warning or error hides the overlay.
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
            }
        }
    }

    override fun initVars(profile: Profile) {
        this.profile = profile
        // Tab visibility follows the profile's authorized flag.
        trip_tabs.setVisibility(profile.authorized)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private class PagerAdapter(val context: Context, fm: FragmentManager, val countTabs: Int)
        : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Position 1 maps to the own trips list and every other position maps to search, matching
         * the titles below. countTabs is 2, as passed from onCreate.
         */
        override fun getItem(position: Int): Fragment =
                when (position) {
                    1 -> OwnTripListFragment()
                    else -> SearchTripFragment()
                }

        override fun getPageTitle(position: Int) =
                context.getString(
                        when (position) {
                            1 -> R.string.trip_title_own
                            else -> R.string.trip_title_search
                        })

        override fun getCount() = countTabs


    }
}
