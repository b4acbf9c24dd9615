/*
 * Bottom sheet that asks the user to confirm a tip before it is debited and reports the choice to
 * a listener supplied by the caller. The caller passes in the profile, the tip as a type and
 * value, and the order total. From these, setupDialog works out the tip amount and writes it into
 * the title with the currency symbol. The accept button, the reject button, the Back key and
 * cancelling all close the sheet, and all but Back tell the listener. The presenter loads the
 * profile on first attach and hands it back through showProfile.
 */
package com.galrevan.pro.ui.dialog.tips_confirmation

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Pair
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.order.WorkerTipsType
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.business.BusinessUtils
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class TipsConfirmationDialog() : MvpBottomSheetDialogFragment(), TipsConfirmationView {

    val presenter: TipsConfirmationPresenter by moxyPresenter { get<TipsConfirmationPresenter>() }
    lateinit var root: View
    lateinit var profile: Profile
    /**
     * first decides how second is read: PERCENT means a percentage of summaryCost, and any other
     * type means a fixed amount.
     */
    lateinit var tip: Pair<WorkerTipsType, Float>
    private var summaryCost: String = "0.0"
    var listener: TipActionListener? = null

    /**
     * Only this constructor sets profile and tip. The no-argument constructor leaves them unset,
     * so a system-recreated sheet closes in onCreate, before setupDialog reads them.
     */
    constructor(
        profile: Profile,
        tip: Pair<WorkerTipsType, Float>,
        summaryCost: String,
        listener: TipActionListener
    ) : this() {
        this.profile = profile
        this.tip = tip
        this.summaryCost = summaryCost
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the caller's listener is lost, so the sheet closes
        if (listener == null) dismiss()
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        root = View.inflate(context, R.layout.dialog_tip_confirmation, null)
        dialog.setContentView(root)

        // Transparent background for the bottom sheet container
        val rootView = root.parent as View

        rootView.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                android.R.color.transparent,
                requireActivity().theme
            )
        )

        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(p0: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                // Consuming the Back release closes the sheet with dismiss rather than cancel, so
                // onCancel does not report a rejection for it.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.action == KeyEvent.ACTION_UP)) {
                    dismiss()
                    return true
                }
                return false
            }
        })

        val tipAmount = when (tip.first) {
            WorkerTipsType.PERCENT -> {
                // The Float percentage is divided before it is widened. For example, summaryCost
                // "200.0" and 15 give roughly 30, which is then passed to roundCost.
                RoundUtils.roundCost(summaryCost.toDouble() * (tip.second / 100))
            }
            else -> {
                // The fixed value goes through normalizeCost as text, and "0" is used if that
                // returns null.
                RoundUtils.normalizeCost(tip.second.toString()) ?: "0"
            }
        }

        val title = root.findViewById<TextView>(R.id.title)

        title.text = getString(R.string.tips_quantity_will_be_debited,
            tipAmount, " ${
                BusinessUtils.getCurrencySymbol(requireContext(), profile.balanceCurrency)
            }")

        root.findViewById<Button>(R.id.btn_accept)
            .setOnClickListener {
                listener?.onTipAccepted()
                // dismiss does not trigger onCancel, so each button reports exactly one outcome.
                dismiss()
            }
        root.findViewById<Button>(R.id.btn_reject)
            .setOnClickListener {
                listener?.onTipRejected()
                dismiss()
            }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling the sheet, for example by touching outside it, counts as a rejection.
        listener?.onTipRejected()
    }

    override fun showProfile(profile: Profile) {
        // Replaces the profile passed to the constructor with the one the presenter loads on first
        // attach.
        this.profile = profile
    }

    interface TipActionListener {
        fun onTipAccepted()

        fun onTipRejected()
    }
}
