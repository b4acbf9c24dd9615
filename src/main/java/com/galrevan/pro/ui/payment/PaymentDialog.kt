/*
 * Shows a bottom sheet where the user picks a payment method from a list, adds or deletes bank
 * cards, and follows a card binding through to its end. Moxy drives the screen: the presenter
 * calls initVars with the profile and list, then showPaymentList, showState and showWebScreen as
 * work moves on. Adding a card opens the returned URL in a Custom Tab. On return, or when the
 * state's action is 20, the card list is requested again, every 5 seconds, until
 * enableBindCheckingProcess(false) or the view is destroyed. Choices write straight into the
 * shared Profile object and notify the caller's listener.
 */
package com.galrevan.pro.ui.payment

import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R
import com.galrevan.pro.data.const_.AppConstants
import com.galrevan.pro.data.model.PaymentType
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.payment.list.PaymentAdapter
import com.galrevan.pro.ui.view.recyclerview.DividerItemDecorator
import com.galrevan.pro.util.AnalyticsHelper
import com.galrevan.pro.util.NetworkState
import com.galrevan.pro.util.runnable
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.getColorFromAttr
import com.galrevan.pro.util.ui.hide
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.android.synthetic.main.dialog_payment.view.*

import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get

class PaymentDialog : MvpBottomSheetDialogFragment, PaymentView {
    
    /**
     * Built lazily by Moxy, using a PaymentPresenter resolved from Koin.
     */
    val presenter by moxyPresenter { get<PaymentPresenter>() }
    private lateinit var paymentAdapter: PaymentAdapter
    val listener: OnPaymentUpdatedListener
    private lateinit var root: View
    /**
     * Flipped by each tap on tv_edit. The three-argument constructor seeds it from isAllowAddCard,
     * so a seed of true makes the first tap turn edit mode off.
     */
    private var editMode = false
    private lateinit var loadingDialog: ProgressDialog
    private lateinit var cardBindingDialog: ProgressDialog
    private lateinit var createCardDialog: ProgressDialog
    /**
     * Stays null until showWebScreen gets a non-empty order id. After that, every activity result
     * asks the presenter to check that binding.
     */
    private var operationId: String? = null
    private var paymentList: List<PaymentType> = emptyList()
    /**
     * Read only in setupDialog and showPaymentList. Only the three-argument constructor sets it.
     */
    private var isOnlyCash = false
    /**
     * Must be set by initVars before an add_card tap or showPaymentList, or the lateinit access
     * throws.
     */
    private lateinit var profile: Profile
    /**
     * Handler and task are kept as a pair so any earlier polling loop can be removed before a new
     * one starts.
     */
    private var checkBindingHandler: Handler? = null
    private var checkBindingTask: Runnable? = null

    constructor(listener: OnPaymentUpdatedListener) {
        this.listener = listener
    }

    // The system recreates the sheet through this one; onCreate then closes it
    constructor() : this(object : OnPaymentUpdatedListener { override fun onPaymentUpdated() {} })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the caller's listener is lost, so the sheet closes
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Makes the sheet fill the screen height over a transparent frame and wires the edit and
     * add-card buttons. It also creates the three progress dialogs that showState and
     * enableBindCheckingProcess later use, so those calls need this method to have run.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        root = View.inflate(requireContext(), R.layout.dialog_payment, null)
        dialog.setContentView(root)
        (root.parent as View).setBackgroundColor(ResourcesCompat.getColor(resources, android.R.color.transparent, requireActivity().theme))
        (dialog.findViewById<View>(R.id.design_bottom_sheet).layoutParams).height = ViewGroup.LayoutParams.MATCH_PARENT
        root.tv_edit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val alphaIn = AlphaAnimation(0.0f, 1.0f)
                val alphaOut = AlphaAnimation(1.0f, 0.0f)
                root.tv_edit.startAnimation(alphaIn)
                alphaIn.duration = 400
                alphaIn.fillAfter = true
                editMode = !editMode
                // The presenter gets the new mode. The label reads Save while editing and Edit
                // otherwise.
                presenter.editCardMode(editMode)
                if (editMode) {
                    root.tv_edit.text = getString(R.string.button_save)
                } else {
                    root.tv_edit.text = getString(R.string.button_edit)
                }

            }

        })

        // In cash-only mode the add-card button is hidden and never gets a listener.
        if (!isOnlyCash) {
            root.add_card.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Authorization is checked before connectivity, so a signed-out user offline
                    // sees the auth error. Only when both pass is the analytics event sent and
                    // addCard requested.
                    if (profile.authorized) {
                        if (NetworkState.isConnectedToInternet(requireActivity())) {
                            AnalyticsHelper.pushEvent(requireActivity(), "add_payment_info", null)
                            presenter.addCard()
                        }else{
                            UiUtils.showSnackBar(getString(R.string.error_bad_connection), requireActivity())

                        }
                    } else {
                        UiUtils.showSnackBar(getString(R.string.error_auth_required), requireActivity())
                    }
                }
            })
        }else{
            root.add_card.hide()
        }

        createCardDialog = ProgressDialog(requireActivity()).apply {
            setMessage(getString(R.string.loading))
        }

        cardBindingDialog = ProgressDialog(requireActivity()).apply {
            setMessage(getString(R.string.payment_request_link_card))
        }
        loadingDialog = ProgressDialog(requireActivity()).apply {
            setMessage(getString(R.string.loading))
        }
    }

    /**
     * Delegates to the listener constructor, then applies the two flags before setupDialog reads
     * isOnlyCash.
     */
    constructor(isAllowAddCard: Boolean, isOnlyCash: Boolean, listener: OnPaymentUpdatedListener) : this(listener) {

        this.editMode = isAllowAddCard
        this.isOnlyCash = isOnlyCash
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Back is handled on key-up only and consumed by returning true. Because this path calls
        // dismiss() rather than cancelling, onCancel and the listener callback are not reached.
        // The key-down event returns false.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        return dialog
    }

    /**
     * In cash-only mode the incoming list is replaced by a single CASH entry. Otherwise the
     * add-card button gets no top margin under an empty list and a divider_big gap under a
     * non-empty one.
     */
    override fun showPaymentList(paymentList: List<PaymentType>) {
        if (isOnlyCash) {
            this.paymentList = listOf(PaymentType("CASH", "CASH"))
            paymentAdapter.setItems(listOf(PaymentType("CASH", "CASH")), profile)
        } else {
            this.paymentList = paymentList
            paymentAdapter.setItems(paymentList, profile)
            val params = root.add_card.layoutParams as ViewGroup.MarginLayoutParams
            if (paymentList.isEmpty()) {
                params.setMargins(0, 0, 0, 0)
            } else {
                params.setMargins(0, resources.getDimensionPixelSize(R.dimen.divider_big), 0, 0)
            }
            root.add_card.layoutParams = params
        }
    }

    /**
     * Cancelling the sheet, as opposed to dismissing it, tells the caller to re-read the payment
     * choice.
     */
    override fun onCancel(dialog: DialogInterface) {
        listener.onPaymentUpdated()
    }

    override fun isContainCardPayment(contain: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so the header does not shift.
        root.tv_edit.visibility = if (contain) View.VISIBLE else View.INVISIBLE
    }

    override fun showBonusData(value: Double) {
        // nothing to do
    }

    /**
     * Called by the presenter once data is ready. It builds the adapter around this profile
     * object, attaches the divider and adapter to the RecyclerView, then applies the cash-only and
     * margin rules through showPaymentList.
     */
    override fun initVars(profile: Profile, paymentList: List<PaymentType>) {
        this.profile = profile
        this.paymentList = paymentList

        paymentAdapter = PaymentAdapter(
            requireActivity(),
            paymentList,
            profile,
            "SOURCE_SHOP",
            object : PaymentAdapter.PaymentSelectedListener {
                // Mutates the shared profile. pan is kept only for CARD and company only for
                // CORP_BALANCE, and the other field is blanked. For example, a CARD entry with id
                // X gives pan X and company "". The profile is then saved, the list redrawn, the
                // caller notified and the sheet closed.
                override fun onPaymentSelected(payment: PaymentType, position: Int) {
                    profile.paymentType = payment.paymentType
                    if (profile.paymentType == "CARD") {
                        profile.pan = payment.paymentId
                    } else {
                        profile.pan = ""
                    }
                    if (profile.paymentType == "CORP_BALANCE") {
                        profile.company = payment.paymentId
                    }else{
                        profile.company = ""
                    }
                    presenter.updateProfile(profile)
                    paymentAdapter.notifyDataSetChanged()
                    listener.onPaymentUpdated()
                    dismiss()
                }

                // Deletion happens only after the user confirms in an alert. The card is
                // identified by its paymentId.
                override fun onPaymentDelete(payment: PaymentType, position: Int) {
                    AlertDialog.Builder(requireActivity(), R.style.MyCustomAlertDialogTheme)
                        .setTitle(getString(R.string.payment_removing_card_confirmation))
                        .setPositiveButton(
                            getString(R.string.dialog_answer_confirm),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    presenter.requestDeleteCard(payment.paymentId)
                                    dialog.dismiss()
                                }

                            })
                        .setNegativeButton(
                            getString(R.string.dialog_answer_cancel),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    dialog.dismiss()
                                }

                            }).create().show()
                }
            })
        root.rv_payment.addItemDecoration(
            DividerItemDecorator(requireActivity(),
                false,
                true,
                resources.getDimensionPixelSize(R.dimen.toolbar_back_button_margin_start),
                resources.getDimensionPixelSize(R.dimen.toolbar_back_button_margin_start),
                false)
        )
        root.rv_payment.adapter = paymentAdapter
        showPaymentList(paymentList)
    }

    override fun showSnackBar(text: String) {
        UiUtils.showSnackBar(text, requireActivity())
    }

    /**
     * Every non-Loading state closes the loading dialog. Error needs a non-null message, because
     * the !! throws otherwise.
     */
    override fun showState(screenState: ScreenState) {
        when (screenState) {
            is ScreenState.Loading -> {
                UiUtils.hideKeyboard(requireActivity(), null)
                loadingDialog.show()
            }
            is ScreenState.Warning -> {
                loadingDialog.dismiss()
            }
            is ScreenState.Error -> {
                loadingDialog.dismiss()
                UiUtils.showSnackBar(screenState.errorMessage!!, requireActivity())
            }
            else -> {
                loadingDialog.dismiss()
                // Other states branch on their action code. Code 0 reloads the card list and shows
                // the success toast, 1 shows the error toast, and 20 starts binding polling. Any
                // other code only closes the loader.
                when (screenState.action) {
                    0 -> {
                        presenter.requestCardList()
                        Toast.makeText(
                            requireActivity(),
                            R.string.payment_adding_card_success,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                    1 -> {
                        Toast.makeText(
                            requireActivity(),
                            R.string.payment_adding_card_error,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                    20 -> {
                        enableBindCheckingProcess(true)
                    }
                }
            }
        }
    }

    override fun enableBindCheckingProcess(enabled: Boolean) {
        // The first post runs at once, so the card list is requested at 0, 5, 10 s and onward. The
        // old task is removed first so only one loop feeds the presenter.
        if (enabled) {
            cardBindingDialog.show()
            checkBindingTask?.let {
                checkBindingHandler?.removeCallbacks(it)
            }

            // polls the card list every 5 seconds until the view is destroyed
            checkBindingTask = runnable {
                presenter.requestCardList()
                checkBindingHandler?.postDelayed(this, 5000)
            }
            // A fresh main-looper handler is created each time. Removal therefore uses the handler
            // stored alongside the current task.
            checkBindingHandler = Handler(Looper.getMainLooper())
            checkBindingHandler!!.post(checkBindingTask!!)
        } else {
            checkBindingTask?.let { checkBindingHandler?.removeCallbacks(it) }
            // Disabling stops the polling and closes the binding dialog. The toast shows only if
            // that dialog was visible, so repeated calls toast once.
            if (cardBindingDialog.isShowing) {
                cardBindingDialog.dismiss()
                Toast.makeText(
                    requireActivity(),
                    R.string.payment_adding_card_request_sent,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Removes the pending poll so the presenter is no longer asked for the card list after the
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        checkBindingTask?.let {
            checkBindingHandler?.removeCallbacks(it)
        }
    }

    /**
     * Both the request code and the result code are ignored. Any return with a stored operationId
     * asks the presenter to check that binding.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        operationId?.let {
            presenter.checkCardBinding(it)
        }
    }

    /**
     * Both the order id and the URL must be non-empty. Otherwise only an error toast is shown and
     * operationId keeps its old value.
     */
    override fun showWebScreen(orderId: String, url: String) {
        if (orderId.isNotEmpty() && url.isNotEmpty()) {
            this.operationId = orderId
            // Tab colours come from the current theme's content_bg and accent_bg attributes.
            val defaultColors = CustomTabColorSchemeParams.Builder()
                .setNavigationBarColor(
                    (requireActivity()
                        .getColorFromAttr(R.attr.content_bg)
                            )
                )
                .setSecondaryToolbarColor(
                    (requireActivity()
                        .getColorFromAttr(R.attr.accent_bg)
                            )
                )
                .setNavigationBarDividerColor(
                    (requireActivity()
                        .getColorFromAttr(R.attr.accent_bg)
                            )
                )
                .setToolbarColor(
                    requireActivity()
                        .getColorFromAttr(R.attr.content_bg)
                )
                .build()

            val customTabIntent = CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(defaultColors)
                .setUrlBarHidingEnabled(true)
                .setShowTitle(true)
                .build()

            // The URL is first sent through the googlechrome scheme. If starting that activity
            // throws, for example when nothing handles the scheme, the same intent is retried with
            // the plain URL under the same request code.
            try {
                customTabIntent.intent.setData(Uri.parse("googlechrome://navigate?url=" + url))
                startActivityForResult(customTabIntent.intent, AppConstants.REQUEST_CODE_ADD_PAYMENT)
            } catch (e: Exception) {
                e.printStackTrace()
                customTabIntent.intent.setData(Uri.parse(url))
                startActivityForResult(customTabIntent.intent, AppConstants.REQUEST_CODE_ADD_PAYMENT)
            }
        } else {
            Toast.makeText(requireActivity(), getString(R.string.error_adding_card), Toast.LENGTH_SHORT)
                .show()
        }

    }

    /**
     * Implemented by the caller. It fires after a method is selected and when the sheet is
     * cancelled.
     */
    interface OnPaymentUpdatedListener {
        fun onPaymentUpdated()
    }
}
