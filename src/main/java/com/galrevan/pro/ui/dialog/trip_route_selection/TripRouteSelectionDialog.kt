/*
 * Bottom sheet that lets the user pick one trip segment from a list supplied by the caller and
 * reports the chosen position back. The caller creates it with the three-argument constructor.
 * setupDialog inflates the layout and wires the back key and the save button. The presenter's
 * showProfile then builds the list adapter, which needs the profile. Row taps update index and
 * redraw the list, and the save button passes the current index to listener and closes the sheet.
 */
package com.galrevan.pro.ui.dialog.trip_route_selection

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.trip.Segment
import com.galrevan.pro.ui.dialog.trip_route_selection.list.TripSegmentAdapter
import com.galrevan.pro.ui.view.recyclerview.DividerItemDecorator

import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.getKoin

class TripRouteSelectionDialog(): MvpBottomSheetDialogFragment(), TripRouteSelectionView {

    lateinit var root: View

    /**
     * Selected position: starts at the caller's value, changes on each row tap, and is what the
     * save button reports.
     */
    var index: Int = 0
    lateinit var listener: OnTripRouteSelectedListener
    lateinit var segmentList: MutableList<Segment>

    lateinit var adapter: TripSegmentAdapter

    lateinit var profile: Profile


    val presenter by moxyPresenter { getKoin().get<TripRouteSelectionPresenter>() }


    /**
     * Only this constructor sets listener and segmentList; the no-argument form leaves them unset,
     * which onCreate checks for.
     */
    constructor(
        index: Int,
        segmentList: MutableList<Segment>,
        listener: OnTripRouteSelectedListener
    ) : this() {
        this.index = index
        this.listener = listener
        this.segmentList = segmentList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the caller's listener is lost, so the sheet closes
        if (!::listener.isInitialized) dismiss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        // showProfile finds the list inside root, so it relies on this assignment having run
        // first.
        root = View.inflate(context, R.layout.dialog_trip_route_selection, null)
        dialog.setContentView(root)

        (root.parent as View).setBackgroundColor(ResourcesCompat.getColor(resources, android.R.color.transparent, requireActivity().theme))
        // Close the sheet when the back key is released
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // Reads index at tap time, so the last row chosen is the one reported.
        root.findViewById<CardView>(R.id.btn_save).setOnClickListener {
            listener.onTripSelected(index)
            dismiss()
        }
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile

        // A row tap stores the new index here and in the adapter, then redraws every row against
        // it.
        adapter = TripSegmentAdapter(requireActivity() as Context, index, segmentList, profile, object : TripSegmentAdapter.SegmentSelectionListener {
            override fun onSegmentSelected(index: Int) {
                this@TripRouteSelectionDialog.index = index
                adapter.setIndex(this@TripRouteSelectionDialog.index)
                adapter.notifyDataSetChanged()
            }
        })

        root.findViewById<RecyclerView>(R.id.rv_trip_route).adapter = adapter
        root.findViewById<RecyclerView>(R.id.rv_trip_route).addItemDecoration(
            DividerItemDecorator(
            requireActivity() as Context, false, true,
            resources.getDimensionPixelSize(R.dimen.toolbar_back_button_margin_start),
            resources.getDimensionPixelSize(R.dimen.toolbar_back_button_margin_start), false))
    }

    interface OnTripRouteSelectedListener {
        fun onTripSelected(index: Int)
    }
}
