/*
 * Shows a row of specializations above a paged list of providers; both adapters are built from the
 * presenter's lists. Scrolling the provider list toggles a shadow and requests the next page near
 * the end of the list. Tapping a specialization selects or clears it, resets paging to page 1 and
 * reloads providers for that filter. The presenter drives the screen through the view methods at
 * the bottom.
 */
package com.galrevan.pro.ui.shop.providers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.model.shop.Specialization
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.shop.ShopRootActivity
import com.galrevan.pro.ui.shop.providers.list.ProviderAdapter
import com.galrevan.pro.ui.shop.providers.list.SpecializationAdapter
import com.galrevan.pro.ui.view.recyclerview.DividerItemDecorator
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility

import kotlin.Pair

import kotlinx.android.synthetic.main.fragment_shop_provider.*

import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.getKoin

import timber.log.Timber

/**
 * The no-argument constructor lets the system recreate the fragment; tariffId then stays empty.
 */
class ProviderListFragment() : MvpAppCompatFragment(), ProviderListView {

    companion object {
        fun createInstance(tariffId: String): ProviderListFragment {
            return ProviderListFragment(tariffId)
        }
    }

    private var tariffId: String = ""
    /**
     * Assigned in initVars; being lateinit, reading it before then throws.
     */
    private lateinit var order: Order

    constructor(tariffId: String) : this() {
        this.tariffId = tariffId
    }

    /**
     * Created through Koin and held by Moxy's delegate. The adapters take its providerList and
     * specializationList, and paging state lives in its specializationPage and totalPage.
     */
    val presenter: ProviderListPresenter by moxyPresenter { getKoin().get<ProviderListPresenter>() }

    private var specAdapter: SpecializationAdapter? = null
    private var providerAdapter: ProviderAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_shop_provider, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<RecyclerView>(R.id.rv_providers).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            // Starts at -1 so the first callback, which has no earlier position to compare, never
            // loads a page.
            private var lastVisibleItemPosition = -1
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy != 0) {
                    // Only on vertical movement: the shadow shows while the list can still scroll
                    // up or has come to rest.
                    setVisibility(requireView().findViewById(R.id.view_shadow),
                        requireView().findViewById<RecyclerView>(R.id.rv_providers)
                            .canScrollVertically(-1) || recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE)
                }
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // With 20 items the threshold is 15. Moving the last fully visible position from
                // 14 to 15 loads one page. A later move from 15 to 16 does not, because the
                // previous position is no longer below 15.
                val lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // Load the next page once the list is five items from its end
                if (lastItemPosition >= recyclerView.adapter!!.itemCount - 5) {
                    // The last callback must have been short of that point, so repeated callbacks
                    // past it do not request the same page twice. Loading stops once
                    // specializationPage reaches totalPage.
                    if (lastVisibleItemPosition < recyclerView.adapter!!.itemCount - 5
                        && lastVisibleItemPosition != -1
                        && presenter.specializationPage < presenter.totalPage) {
                        presenter.specializationPage++
                        presenter.getProvidersList(null, null)
                    }
                }
                // Stored on every callback, including those that load nothing, so the next
                // callback compares against this one.
                lastVisibleItemPosition = lastItemPosition
            }
        })

        val offsetStart = resources
            .getDimensionPixelSize(R.dimen.toolbar_back_button_margin_start)
        rv_providers.addItemDecoration(DividerItemDecorator(requireActivity(),
            false, true, offsetStart, offsetStart, false))

        // Clicking a provider opens the delivery catalog fragment through the host, which must be
        // a ShopRootActivity or the cast throws. The provider's id goes in under "provider_id" and
        // its name is passed alongside.
        providerAdapter = ProviderAdapter(requireActivity(), presenter.providerList, object : ProviderAdapter.ProviderListener {
            override fun onItemClick(provider: Provider) {

                val args = Bundle()
                args.putString("provider_id", provider.providerId)

                (activity as ShopRootActivity).changeFragment(
                    getString(R.string.fragment_delivery_catalog),
                    provider.name, args)
            }
        })

        specAdapter = SpecializationAdapter(presenter.specializationList,
            object : SpecializationAdapter.SpecializationListener{
            override fun onItemClick(specialization: Specialization) {
                Timber.d("onItemClick: %s", specialization)
                // Tapping the already checked item clears the filter: the id becomes empty and
                // every item is unchecked. updateSpecialization is called with the tapped item
                // once per list entry.
                if (specialization.isChecked){
                    presenter.specializationId = ""
                    presenter.specializationList.forEach {
                        it.isChecked = false
                        presenter.updateSpecialization(specialization)
                    }
                }
                else{
                    presenter.specializationId = specialization.specializationId
                    // Scroll the selected specialization to the middle of the row
                    try {
                        // Either !! throws if the row has no layout manager or the tapped item has
                        // no laid-out view. The catch only prints that, and the selection still
                        // proceeds.
                        val centerItem = (rv_specialization.layoutManager as LinearLayoutManager?)!!
                            .findViewByPosition(presenter.specializationList.indexOf(specialization))!!
                        val pos = rv_specialization.getChildPosition(centerItem)
                        // Offset that centers the item. With a 1080 px row and a 200 px item, 540
                        // - 100 = 440, so the item's left edge lands at 440 and its center at 540.
                        val half = rv_specialization.width / 2 - centerItem.width / 2
                        val layoutManager = rv_specialization.layoutManager as LinearLayoutManager?
                        layoutManager!!.isSmoothScrollbarEnabled = true
                        layoutManager.scrollToPositionWithOffset(pos, half)
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                    presenter.specializationList.forEach {
                        it.isChecked = (specialization == it)
                        presenter.updateSpecialization(specialization)
                    }
                }
                // Both branches restart paging: page 1, shadow hidden, provider list cleared and
                // redrawn. Providers are then requested with the new id, which is empty after a
                // deselect.
                presenter.specializationPage = 1
                hide(view_shadow)
                presenter.providerList.clear()
                providerAdapter?.notifyDataSetChanged()
                presenter.getProvidersList(providerId = null, specializationId = presenter.specializationId)
                specAdapter?.notifyDataSetChanged()
            }
        })

        rv_specialization.adapter = specAdapter
        rv_providers.adapter = providerAdapter
    }

    /**
     * Reloads only while paging is at page 1, so returning after more pages were loaded keeps the
     * list. Otherwise both lists are cleared and fetched again.
     */
    override fun onResume() {
        super.onResume()
        if (presenter.specializationPage == 1){
            presenter.providerList.clear()
            presenter.specializationList.clear()
            presenter.getSpecializationList()
            presenter.getProvidersList(null, null)
        }
    }

    override fun showSpecializationList(specializationList: List<Specialization>) {
        Timber.d("showSpecializationList: %s", specializationList)
        val profile = presenter.profile
        specAdapter?.setItems(specializationList, profile)
    }

    override fun showProviderList(providerList: List<Pair<Provider, ProviderAddress?>>) {
        Timber.d("showProviderList: %s", providerList)
        val profile = presenter.profile
        providerAdapter?.setItems(providerList, profile)
    }

    /**
     * Stores the order and redraws both lists. The profile argument is not kept here; the show
     * methods read presenter.profile instead.
     */
    override fun initVars(profile: Profile, order: Order) {
        this.order = order
        providerAdapter?.notifyDataSetChanged()
        specAdapter?.notifyDataSetChanged()
    }

    override fun showScreenState(screenState: ScreenState) {
        // The provider list is visible only in Success. Loading hides the keyboard and puts the
        // fullscreen dialog in its loading state, and every other state hides the dialog.
        rv_providers.visibility = if (screenState is ScreenState.Success) View.VISIBLE else View.GONE
        when (screenState) {
            is ScreenState.Loading -> {
                UiUtils.hideKeyboard(requireActivity(), null)
                UiUtils.changeFullscreenDialogState(requireView().findViewById(R.id.fullscreen_dialog),
                    "LOADING", null, null)
            }
            else -> UiUtils.changeFullscreenDialogState(requireView().findViewById(R.id.fullscreen_dialog),
                "HIDDEN", null, null)
        }
    }

}
