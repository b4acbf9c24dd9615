/*
 * Shows a full-height bottom sheet where the user ticks cars for a profile and tariff, then saves
 * the choice. setupDialog inflates the layout, attaches the adapter and asks the presenter for the
 * car list. The presenter answers through showModelList, showProfile and showScreenState. Each
 * adapter change refreshes carList and selectedCarList, and the save button sends carList to the
 * presenter and the listener. onCreateDialog sets the sheet behavior so it opens expanded and
 * never rests collapsed.
 */
package com.galrevan.pro.ui.dialog.carfilter

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.CarModel
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.dialog.carfilter.list.CarFilterAdapter
import com.galrevan.pro.util.ErrorUtils
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.translateState
import com.galrevan.pro.util.ui.UiUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import timber.log.Timber

class CarFilterDialog() : MvpBottomSheetDialogFragment(), CarFilterView {

    lateinit var profile: Profile
    lateinit var tariffId: String
    /**
     * Holds the latest list from either the presenter or the adapter; it is empty until
     * showModelList runs, and it is what the save button sends.
     */
    private var carList: List<CarModel> = emptyList()
    private lateinit var adapter: CarFilterAdapter
    lateinit var listener: OnCarFilterUpdatedListener
    var root: View? = null

    /**
     * The presenter instance comes from Koin and is bound to Moxy's presenter lifecycle for this
     * fragment.
     */
    val presenter: CarFilterPresenter by moxyPresenter { get<CarFilterPresenter>() }

    /**
     * Filled only inside onFilterUpdated, so its size is the checked count that the save button
     * reports.
     */
    private var selectedCarList: MutableList<CarModel> = mutableListOf()

    /**
     * The no-arg constructor leaves profile, tariffId and listener unset, and setupDialog reads
     * them, so the dialog has to be built through this constructor; a system-recreated one closes
     * in onCreate.
     */
    constructor(
        profile: Profile,
        tariffId: String,
        listener: OnCarFilterUpdatedListener,
    ) : this() {
        this.profile = profile
        this.tariffId = tariffId
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the caller's listener is lost, so the sheet closes
        if (!::listener.isInitialized) dismiss()
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        root = View.inflate(requireContext(), R.layout.dialog_car_filter, null)
        if (root != null) {
            dialog.setContentView(root!!)
            (root?.parent as View).setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    android.R.color.transparent, requireActivity().theme
                )
            )
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                (root?.parent as View).layoutParams =
                    (root?.parent as View).layoutParams as CoordinatorLayout.LayoutParams
            }

            // The adapter is built with whatever carList holds now, normally empty, and receives
            // real items later through setItems in showModelList.
            adapter = CarFilterAdapter(requireActivity(), carList, profile, object : CarFilterAdapter.CarFilterListener {
                override fun onFilterUpdated(carList: List<CarModel>) {
                    // The list is rebuilt from scratch on each update, so no car is counted twice.
                    // For example, with three cars of which two are checked, the size becomes 2.
                    selectedCarList.clear()
                    carList.forEach {
                        if (it.checked)
                            selectedCarList.add(it)
                    }
                    this@CarFilterDialog.carList = carList
                }
            })

            // The adapter must be attached before the request below, because showModelList calls
            // adapter.setItems and a lateinit adapter that is still unset would throw.
            root?.findViewById<RecyclerView?>(R.id.rv_car_filter)!!.adapter = adapter
            presenter.getCarList(profile, tariffId)

            root!!.findViewById<CardView>(R.id.btn_save_car_filter).setOnClickListener {
                // The presenter is told about the new checked state first, then the caller gets
                // the list and count, and only then does the sheet close.
                presenter.updateCarCheckedState(tariffId, carList)
                listener.onCarFilterUpdated(carList, selectedCarList.size)
                dialog.dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog: BottomSheetDialog =
            super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheetInternal =
                d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheetInternal)
            var layoutParams = bottomSheetInternal.layoutParams
            layoutParams = bottomSheetInternal.layoutParams
            // A MATCH_PARENT height, together with isFitToContents = false below, lets the
            // expanded sheet fill the screen whatever the list length.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheetInternal.layoutParams = layoutParams
            behavior.addBottomSheetCallback(object : BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    BottomSheetBehavior<View>().translateState(newState)
                    // While the list can still scroll up, keep the sheet expanded instead of dragging it down
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        // canScrollVertically(-1) is true while the list is not at its top item,
                        // so a downward drag scrolls the list rather than closing the sheet.
                        if (root!!.findViewById<RecyclerView>(R.id.rv_car_filter).canScrollVertically(
                                -1
                            )
                        ) {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
            behavior.halfExpandedRatio = 0.01f
            // With collapsing skipped, a downward drag past the threshold hides the sheet instead
            // of leaving it at a peek height.
            behavior.skipCollapsed = true
            behavior.isFitToContents = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Only ACTION_UP of the back key dismisses, so one press closes the sheet once; the DOWN
        // event returns false and passes on.
        bottomSheetDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else {
                false
            }
        }
        return bottomSheetDialog
    }

    override fun showProfile(profile: Profile) {
        // The new profile is used by the next adapter.setItems call in showModelList.
        this.profile = profile
    }

    override fun showModelList(carList: List<CarModel>) {
        this.carList = carList
        // Calling this before setupDialog has created the adapter would throw, because adapter is
        // lateinit.
        adapter.setItems(carList, profile)
    }

    override fun showScreenState(screenState: ScreenState) {
        Timber.d("showScreenState: $screenState")
        // root stays null until setupDialog has run. In that case the visibility toggles are
        // skipped, but warnings and errors still show a snackbar.
        root?.let {
            val btnSave = root!!.findViewById<AppCompatTextView>(R.id.btn_save)
            val loading = root!!.findViewById<ProgressBar>(R.id.loading_dialog)
            val isLoading: Boolean = screenState is ScreenState.Loading
            loading.setVisibility(isLoading)
            btnSave.setVisibility(!isLoading)
        }
        when (screenState) {
            is ScreenState.Loading -> {
                UiUtils.hideKeyboard(requireActivity(), null)
            }
            is ScreenState.Warning -> {
                // For warnings, the errorMessage is mapped to a string resource through ErrorUtils
                // before it is shown.
                UiUtils.showSnackBar(
                    getString(ErrorUtils.getErrorDescription(screenState.errorMessage)),
                    requireActivity()
                )
            }
            is ScreenState.Error -> {
                // The !! throws if an Error state arrives with a null message.
                UiUtils.showSnackBar(screenState.errorMessage!!, requireActivity())
            }
            else -> {}
        }

    }

    /**
     * Receives the full list, checked and unchecked, plus the count that selectedCarList held at
     * save time.
     */
    interface OnCarFilterUpdatedListener {
        fun onCarFilterUpdated(carList: List<CarModel>, checkedCount: Int)
    }
}
