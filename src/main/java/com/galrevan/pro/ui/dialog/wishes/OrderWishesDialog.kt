/*
 * Shows a full-height bottom sheet that lists the options of one tariff, lets the user set a count
 * on each, and reports the selected ones to the caller. setupDialog inflates the layout and builds
 * a WishesAdapter whose callback recounts the selected options. It then asks the presenter for the
 * tariff's options, which come back through showWishesList and are pushed into the adapter. Save
 * writes every option's count through the presenter, hands the selected subset and its size to the
 * listener, and closes the sheet. onCreateDialog opens the sheet expanded at full height and keeps
 * it expanded while the list can still scroll up.
 */
package com.galrevan.pro.ui.dialog.wishes

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tariff.TariffOption
import com.galrevan.pro.ui.dialog.wishes.list.WishesAdapter
import com.galrevan.pro.util.ui.translateState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import timber.log.Timber

class OrderWishesDialog() : MvpBottomSheetDialogFragment(), OrderWishesView {
    /**
     * Only this constructor sets profile, tariffId and listener; an instance made with the no-arg
     * constructor closes in onCreate, before setupDialog runs.
     */
    constructor(profile: Profile, tariffId: String, listener: OnWishesUpdatedListener) : this() {
        this.profile = profile
        this.tariffId = tariffId
        this.listener = listener
    }

    /**
     * Built by Koin; the presenter's calls reach this dialog through the generated
     * OrderWishesView$$State.
     */
    val presenter: OrderWishesPresenter by moxyPresenter { get<OrderWishesPresenter>() }

    interface OnWishesUpdatedListener {
        fun onWishesUpdated(optionList: List<TariffOption>, count: Int)
    }

    lateinit var profile: Profile
    lateinit var listener: OnWishesUpdatedListener
    lateinit var tariffId: String
    lateinit var adapter: WishesAdapter
    /**
     * After each adapter callback this equals selectedOptionList.size: the number of options whose
     * count is above zero.
     */
    private var selectedCount: Int = 0
    private var optionList = emptyList<TariffOption>()
    private var selectedOptionList: MutableList<TariffOption> = mutableListOf()

    /**
     * Kept so the sheet callback in onCreateDialog can find the RecyclerView after setupDialog has
     * run.
     */
    var root: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the caller's listener is lost, so the sheet closes
        if (!::listener.isInitialized) dismiss()
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        root = View.inflate(requireContext(), R.layout.dialog_order_wishes, null)
        root?.let { view ->
            dialog.setContentView(view)

            (view.parent as View).setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    android.R.color.transparent,
                    requireActivity().theme
                )
            )

            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                val parent = view.parent as View
                parent.layoutParams = parent.layoutParams as CoordinatorLayout.LayoutParams
            }

            // Starts with the current optionList, which is empty until showWishesList supplies the
            // tariff's options; adapter must be assigned before showOptionsList below, because
            // showWishesList uses it.
            adapter = WishesAdapter(requireActivity(), optionList, profile, object :
                WishesAdapter.OnWishesUpdatedListener {
                override fun onWishesUpdated(optionList: List<TariffOption>) {
                    // Rebuilt from scratch on every change: counts of 2, 0 and 1 give
                    // selectedCount 2, with the first and third options in selectedOptionList.
                    selectedCount = 0
                    selectedOptionList.clear()
                    optionList.forEach { option ->
                        if (option.selectedCount > 0) {
                            selectedCount++
                            selectedOptionList.add(option)
                        }
                    }
                    // Stores the adapter's latest list, so Save persists the counts the user just
                    // set.
                    this@OrderWishesDialog.optionList = optionList
                }
            })
            view.findViewById<RecyclerView>(R.id.rv_wishes).also { rv ->
                rv.adapter = adapter
            }

            presenter.showOptionsList(tariffId)

            view.findViewById<CardView>(R.id.btn_save_wishes).setOnClickListener {
                // Every option is written, including those with a zero count; the listener then
                // receives only the selected ones.
                presenter.updateOptionCount(optionList)
                listener.onWishesUpdated(selectedOptionList, selectedCount)
                dialog.dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The sheet view exists only once the dialog is shown, so sizing and behavior are set
        // here.
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet: FrameLayout? =
                bottomSheetDialog.findViewById(R.id.design_bottom_sheet)

            // Throws if the dialog has no design_bottom_sheet view.
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            bottomSheet.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }.also { bottomSheet.layoutParams = it }
            val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    BottomSheetBehavior<View>().translateState(newState)
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        // Keeps the sheet expanded while the list can still scroll up
                        if (root!!.findViewById<RecyclerView>(R.id.rv_wishes).canScrollVertically(
                                -1
                            )
                        ) {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }

            }
            behavior.apply {
                addBottomSheetCallback(bottomSheetCallback)
                // With isFitToContents false, the half-expanded stop sits at 1% of the parent
                // height.
                halfExpandedRatio = 0.01f
            }


            // skipCollapsed makes a downward swipe hide the sheet instead of stopping at the
            // collapsed height.
            behavior.skipCollapsed = true
            behavior.isFitToContents = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Reacting only to ACTION_UP closes the sheet once per back press; returning true consumes
        // the key.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else {
                false
            }
        }
        return dialog
    }

    override fun showProfile(profile: Profile) {
        // Replaces the profile passed to the constructor with the one from the repository; the
        // adapter receives it on the next showWishesList.
        this.profile = profile
    }

    override fun showWishesList(optionList: List<TariffOption>) {
        Timber.d("showOptionList: %s", optionList)
        this.optionList = optionList
        adapter.setItems(optionList, profile)
    }
}
