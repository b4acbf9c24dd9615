/*
 * Shows a bottom sheet where the user picks, with a slider, how many bonus points to apply to an
 * order, then confirms. The caller passes the order cost, the bonus data and a listener, and the
 * presenter supplies the profile and any earlier saved count through showProfile and
 * showSelectedValue. showProfile caps the slider, and each progress change updates selectedCount
 * and the button label. The save button hands selectedCount to the presenter and then to the
 * listener before closing the sheet.
 */
package com.galrevan.pro.ui.dialog.bonus_selection

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tariff.BonusData
import com.galrevan.pro.util.business.BonusSystem
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class BonusSelectionDialog : MvpBottomSheetDialogFragment, BonusSelectionView {

    val presenter by moxyPresenter { get<BonusSelectionPresenter>() }


    lateinit var root: View
    var profile : Profile? = null
    var selectedCount : Int = 0
    var maxCount : Int = 0

    lateinit var bonusData : BonusData

    var listener : OnConfirmListener? = null

    var orderCost: Double = 0.0

    constructor()

    /**
     * Only this constructor sets bonusData and listener; showProfile reads bonusData, so a sheet
     * built with the empty constructor must not reach it.
     */
    constructor(orderCost : Double, bonusData : BonusData, listener : OnConfirmListener) : super() {

        this.bonusData = bonusData
        this.listener = listener

        this.orderCost = orderCost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the caller's listener is lost, so the sheet closes
        if (listener == null) dismiss()
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {

        root = View.inflate(context, R.layout.dialog_bonus_selection, null)
        dialog.setContentView(root)

        (root.parent as View).setBackgroundColor(ResourcesCompat.getColor(resources, android.R.color.transparent, requireActivity().theme));

        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                return@setOnKeyListener true
            }
            false
        }

        // Progress changes from the user and from showSelectedValue both land here, keeping
        // selectedCount and the label in step.
        root.findViewById<AppCompatSeekBar>(R.id.bonus_count).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {

                selectedCount = progress
                root.findViewById<AppCompatTextView>(R.id.tv_use_count).text = getString(R.string.button_apply_counted, selectedCount.toString())

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        // Saves through the presenter before notifying the listener, so the presenter's order
        // already holds the count when the caller reacts.
        root.findViewById<CardView>(R.id.btn_save).setOnClickListener {
            presenter.setBonus(selectedCount)
            listener?.onConfirm(selectedCount)
            dismiss()
        }

    }


    override fun showSelectedValue(value: Int) {
        // SeekBar clamps the value to 0..max, so this relies on showProfile having set max first.
        root.findViewById<AppCompatSeekBar>(R.id.bonus_count).progress = value
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile

        maxCount = BonusSystem.getAvailableBonusCount(profile, orderCost, bonusData)

        // The slider is limited by both the allowed count for this order and the user's bonus balance
        root.findViewById<AppCompatSeekBar>(R.id.bonus_count).max = if (maxCount < profile.bonusValue.toDouble().toInt()) maxCount else profile.bonusValue.toDouble().toInt()
        // Shows the same cap as the slider max; for example, maxCount 30 with a balance of 45.7
        // (truncated to 45) gives 30.
        root.findViewById<TextView>(R.id.tv_max_count).text =  (if (maxCount < profile.bonusValue.toDouble().toInt()) maxCount else profile.bonusValue.toDouble().toInt()).toString()
    }

    interface OnConfirmListener{
        fun onConfirm(bonusCount : Int)
    }

}
