/*
 * Shows a provider's shop sections in a three-column grid and opens the delivery catalog for a
 * tapped section. onViewCreated reads provider_id from the arguments and hands it to the
 * presenter, which loads the sections and pushes them back through showSectionList into the
 * adapter. A section tap builds a new argument bundle with the provider and section ids and asks
 * the hosting ShopRootActivity to switch fragments. The grid's divider decoration draws nothing
 * and only adds horizontal spacing that depends on the item's column.
 */
package com.galrevan.pro.ui.shop.sections

import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Section
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.ui.main.provider.list.single.ProviderSectionAdapter
import com.galrevan.pro.ui.shop.ShopRootActivity
import kotlinx.android.synthetic.main.fragment_shop_sections.view.*
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class ShopSectionsFragment : MvpAppCompatFragment(), ShopSectionsView {

    private var providerSectionAdapter: ProviderSectionAdapter? = null

    val presenter: ShopSectionsPresenter by moxyPresenter { get<ShopSectionsPresenter>() }

    private lateinit var root: View
    private var providerId: String? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.fragment_shop_sections, container, false)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        root = view

        val args = requireArguments()

        providerId = args.getString("provider_id")
        // This must be set here, before the presenter's first view attach, because
        // onFirstViewAttach only requests sections when providerId is non-null.
        presenter.providerId = providerId
        // The adapter starts from the presenter's current list, which holds its initial entries
        // until a response replaces them.
        providerSectionAdapter = ProviderSectionAdapter(
            requireActivity(),
            presenter.sectionList,
            1011,
            null,
            object : ProviderSectionAdapter.ProviderSectionListener {
                override fun onItemClick(section: Section) {
                    val args = Bundle()
                    args.putString("provider_id", providerId)
                    args.putString("section_id", section.sectionId)
                    // This cast requires the fragment to be hosted by ShopRootActivity; any other
                    // host throws ClassCastException on tap.
                    val activity: ShopRootActivity = this@ShopSectionsFragment.activity as ShopRootActivity
                    val fragmentTitle = getString(R.string.fragment_delivery_catalog)
                    activity.changeFragment(fragmentTitle, "", args)
                }
            }
        )
        val layoutManager = GridLayoutManager(requireActivity(), 3)
        root.rv_section.layoutManager = layoutManager
        root.rv_section.addItemDecoration(
            object : DividerItemDecoration(
                requireActivity(),
                layoutManager.orientation
            ) {
                override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    //Don't draw divider
                }

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    if (position != RecyclerView.NO_POSITION) {
                        val spanSmallS = resources.getDimensionPixelSize(R.dimen.space_small_s)
                        val spanMediumM = resources.getDimensionPixelSize(R.dimen.space_medium_m)

                        // With the default span lookup each item spans one column, so the index is
                        // the position modulo 3. For example, position 4 gives index 1, the middle
                        // column, which gets space_small_s on both sides. The outer columns get
                        // space_medium_m only on their edge side.
                        if(layoutManager.spanSizeLookup.getSpanIndex(position, 3) == 0) {
                            outRect.left = spanMediumM
                        } else if (layoutManager.spanSizeLookup.getSpanIndex(position, 3) == 2) {
                            outRect.right = spanMediumM
                        } else {
                            outRect.left = spanSmallS
                            outRect.right = spanSmallS
                        }
                    }
                }
            }
        )

        root.rv_section.adapter = providerSectionAdapter

    }

    override fun initVars(profile: Profile, order: Order, tariff: Tariff) {
    }

    /**
     * The presenter calls this after a successful load; the null-safe call skips the update if the
     * adapter has not been created yet.
     */
    override fun showSectionList(sectionList: List<Section>) {
        providerSectionAdapter?.setItems(sectionList, presenter.profile)
    }
}
