/*
 * Manages the payment screen: it lists the user's payment methods, lets them pick one, toggles
 * paying with bonuses, deletes cards after confirmation and adds cards through a browser tab. The
 * Moxy presenter drives the screen through the view callbacks. initVars supplies the profile, the
 * list and the progress dialogs, so the profile-dependent handlers do nothing until it runs.
 * Adding a card goes from addCard to showWebScreen, which stores operationId and opens the bank
 * page. The returning activity result then calls checkCardBinding. State action 20 starts a
 * main-thread loop that reloads the card list every five seconds, until
 * enableBindCheckingProcess(false) or onDestroy removes it.
 */
package com.galrevan.pro.ui.payment

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import com.galrevan.pro.R
import com.galrevan.pro.data.const_.AppConstants
import com.galrevan.pro.data.model.PaymentType
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.payment.list.PaymentAdapter
import com.galrevan.pro.ui.view.recyclerview.DividerItemDecorator
import com.galrevan.pro.util.AnalyticsHelper
import com.galrevan.pro.util.NetworkState
import com.galrevan.pro.util.runnable
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.getColorFromAttr
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show
import kotlinx.android.synthetic.main.activity_payment.*
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import timber.log.Timber

class PaymentActivity : MvpLocalizedCompatActivity(), PaymentView {

    /**
     * The presenter is resolved from Koin inside the moxyPresenter delegate, so Moxy creates it
     * and keeps it for this view.
     */
    val presenter by moxyPresenter { get<PaymentPresenter>() }

    /**
     * Both progress dialogs stay null until initVars, so the null-safe show and dismiss calls
     * before then do nothing.
     */
    private var createCardDialog: ProgressDialog? = null
    private var cardBindingDialog: ProgressDialog? = null
    /**
     * Set by showWebScreen and read by onActivityResult to ask the presenter whether the card was
     * bound.
     */
    private var operationId: String? = null
    /**
     * The handler and task are kept together so the polling loop can be removed before a new one
     * starts, when polling is disabled, and on destroy.
     */
    private var checkBindingHandler: Handler? = null
    private var checkBindingTask: Runnable? = null

    var paymentAdapter: PaymentAdapter? = null
    /**
     * Stays null until initVars, and every listener that uses it checks for null first.
     */
    var profile: Profile? = null
    private var paymentList: List<PaymentType> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        setTitle(R.string.menu_payment_title)

        // Pull-to-refresh reloads only the balance, and showState clears the refreshing indicator
        // on every state.
        content.setOnRefreshListener {
            presenter.requestClientBalance()
        }

        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The adapter starts with an empty list and a null profile, and receives real data later
        // through setItems.
        paymentAdapter = PaymentAdapter(this, paymentList, profile,
            "SOURCE_DEFAULT", object : PaymentAdapter.PaymentSelectedListener {
                override fun onPaymentSelected(payment: PaymentType, position: Int) {
                    if (profile != null) {

                        // The pan field keeps the id only for CARD and the company field only for
                        // CORP_BALANCE, and both are cleared to "" otherwise. For example,
                        // choosing CORP_BALANCE with id "7" gives company "7" and pan "".
                        profile!!.paymentType = payment.paymentType

                        when (profile!!.paymentType) {
                            "CARD" -> {
                                profile!!.pan = payment.paymentId
                            }

                            else -> profile!!.pan = ""
                        }

                        when (profile!!.paymentType) {
                            "CORP_BALANCE" -> {
                                profile!!.company = payment.paymentId
                            }

                            else -> profile!!.company = ""
                        }

                        // Switching to corporate balance while bonus payment is on fires the bonus
                        // click handler, which turns the switch off and reports it, before the
                        // layout is disabled on the next line.
                        if (profile!!.paymentType == "CORP_BALANCE" && profile!!.paymentBonus == 1) {
                            layout_bonus.performClick()
                        }

                        layout_bonus.isEnabled = profile!!.paymentType != "CORP_BALANCE"

                        presenter.updateProfile(profile!!)

                    }

                    // This runs even when the profile is null, so the list redraws without the
                    // selection being stored.
                    paymentAdapter?.notifyDataSetChanged()

                }

                override fun onPaymentDelete(payment: PaymentType, position: Int) {
                    // The card is deleted only from the confirm button, using the paymentId of the
                    // tapped row. Cancel just closes the dialog.
                    val builder = AlertDialog.Builder(
                        this@PaymentActivity,
                        R.style.MyCustomAlertDialogTheme
                    )
                        .setTitle(getString(R.string.payment_removing_card_confirmation))
                        .setPositiveButton(getString(R.string.dialog_answer_confirm))
                        { dialogInterface, _ ->
                            presenter.requestDeleteCard(payment.paymentId)
                            dialogInterface.dismiss()
                        }
                        .setNegativeButton(getString(R.string.dialog_answer_cancel))
                        { dialogInterface, _ -> dialogInterface.dismiss() }

                    builder.create().show()

                }

            })

        rv_payment.adapter = paymentAdapter

        rv_payment.addItemDecoration(
            DividerItemDecorator(
                this, false, true,
                resources.getDimensionPixelSize(R.dimen.toolbar_back_button_margin_start),
                resources.getDimensionPixelSize(R.dimen.toolbar_back_button_margin_start),
                false
            )
        )

        add_card.setOnClickListener {
            // Authorization is checked before connectivity, so a signed-out user sees the auth
            // error even when offline.
            val auth = profile != null && profile!!.authorized
            if (auth) {

                if (NetworkState.isConnectedToInternet(this)) {

                    AnalyticsHelper.pushEvent(this, "add_payment_info", null)

                    presenter.addCard()
                } else {
                    UiUtils.showSnackBar(getString(R.string.error_bad_connection), this)
                }

            } else {
                UiUtils.showSnackBar(getString(R.string.error_auth_required), this)
            }
        }

        layout_bonus.setOnClickListener {
            if (profile != null
                && profile!!.bonusValue.isNotEmpty()
                && profile!!.bonusValue.toDouble() > 0.000000001
            ) {
                // The switch is flipped first, and the presenter is then given its new checked
                // state.
                sv_active.isChecked = !sv_active.isChecked
                presenter.setAllowBonusPayment(sv_active.isChecked)
            }
        }

        // The switch is toggled through the bonus layout only; drag gestures are swallowed
        sv_active.setOnTouchListener { _, event -> event.actionMasked == MotionEvent.ACTION_MOVE }

    }

    override fun showBonusData(value: Double) {

        // The bonus row is visible only for an authorized profile that has a non-empty bonus
        // string or a value above 1e-9.
        layout_bonus.setVisibility(profile != null && profile!!.authorized && (profile!!.bonusValue.isNotEmpty() || value > 0.000000001))

        // A zero balance unchecks the switch only visually, because setAllowBonusPayment is not
        // called here.
        if (value <= 0.000000001) {
            sv_active.isChecked = false
        }

        // Builds the label as the number, a space, then the currency string. For example, 12.5
        // becomes "12.5 " followed by the currency text.
        val txtValue = "$value " + resources.getString(R.string.currency_bonus)

        tv_value.text = txtValue

    }

    override fun showWebScreen(orderId: String, url: String) {
        // An empty order id or URL shows an error toast and opens nothing, and operationId stays
        // unchanged.
        if (orderId.isNotEmpty() && url.isNotEmpty()) {
            operationId = orderId
            val customTabsIntent = CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                        .setNavigationBarColor(getColorFromAttr(R.attr.content_bg))
                        .setSecondaryToolbarColor(getColorFromAttr(R.attr.accent_bg))
                        .setNavigationBarDividerColor(getColorFromAttr(R.attr.accent_bg))
                        .setToolbarColor(getColorFromAttr(R.attr.content_bg))
                        .build()
                )
                .setUrlBarHidingEnabled(true)
                .setShowTitle(true)
                .build()

            customTabsIntent.intent.data = Uri.parse(url)

            try {
                // The Chrome navigate scheme is tried first. If starting it throws, for example
                // because no app handles the scheme, the plain URL is launched in the catch block.
                customTabsIntent.intent.data = Uri.parse("googlechrome://navigate?url=$url")
                startActivityForResult(customTabsIntent.intent, AppConstants.REQUEST_CODE_ADD_PAYMENT)
            } catch (e: Exception) {
                e.printStackTrace()
                customTabsIntent.intent.data = Uri.parse(url)
                startActivityForResult(customTabsIntent.intent, AppConstants.REQUEST_CODE_ADD_PAYMENT)
            }
        } else {
            Toast.makeText(this, getString(R.string.error_adding_card), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Any result with any request code triggers the check. Because operationId is never cleared
     * here, every later result rechecks the same operation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (operationId != null) {
            presenter.checkCardBinding(operationId!!)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Removing the pending task stops the loop from calling the presenter after the activity is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (checkBindingTask != null && checkBindingHandler != null) {
            checkBindingHandler!!.removeCallbacks(checkBindingTask!!)
        }
    }

    /**
     * Returns true only for the home item and delegates every other item to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.home -> {
            super.onBackPressed()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    override fun showPaymentList(paymentList: List<PaymentType>) {
        this.paymentList = paymentList

        if (paymentAdapter != null) {
            // When the adapter exists, this relies on initVars having already set the profile,
            // because it is dereferenced with !!.
            paymentAdapter!!.setItems(paymentList, profile!!)
        }

        // The divider appears only when the list has at least one entry.
        payment_divider.setVisibility(paymentList.size > 0)
        if (profile?.paymentType == "CORP_BALANCE") {
            layout_bonus.isEnabled = false
        }
    }

    /**
     * Only logs the flag and changes nothing on screen.
     */
    override fun isContainCardPayment(contain: Boolean) {
        Timber.d("isContainCardPayment: '$contain'")
    }

    override fun showSnackBar(text: String) {
        UiUtils.showSnackBar(text, this)
    }

    override fun enableBindCheckingProcess(enabled: Boolean) {
        if (enabled) {
            cardBindingDialog?.show()
            // Any earlier loop is removed first, so repeated enable calls never leave two loops
            // polling at once.
            if (checkBindingTask != null && checkBindingHandler != null) {
                checkBindingHandler!!.removeCallbacks(checkBindingTask!!)
            }

            // Polls the card list every 5 seconds until the task is removed
            val task = runnable {
                presenter.requestCardList()
                checkBindingHandler?.postDelayed(it, 5000)
            }
            // A fresh main-looper handler is created for each enable. The task is posted at once,
            // so the first request happens immediately, then at 5 s, 10 s and so on.
            checkBindingHandler = Handler(Looper.getMainLooper())
            checkBindingHandler?.post(task)
            checkBindingTask = task
        } else {
            if (checkBindingTask != null && checkBindingHandler != null) {
                checkBindingHandler!!.removeCallbacks(checkBindingTask!!)
            }
            // The success toast appears only if the binding dialog was open, so a disable call
            // without a preceding enable shows nothing.
            if (cardBindingDialog?.isShowing == true) {
                cardBindingDialog?.dismiss()
                Toast.makeText(
                    this,
                    R.string.payment_adding_card_request_sent,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    /**
     * Stores the profile and list and pushes them to the adapter. It applies the corporate-balance
     * and divider rules the same way showPaymentList does.
     */
    override fun initVars(profile: Profile, paymentList: List<PaymentType>) {
        this.profile = profile
        this.paymentList = paymentList

        if (paymentAdapter != null) {
            paymentAdapter?.setItems(paymentList, profile)
        }

        if (profile.paymentType == "CORP_BALANCE") {
            layout_bonus.isEnabled = false
        }

        payment_divider.setVisibility(paymentList.size > 0)
        if (profile.authorized) {
            layout_bonus.show()
            // The switch is only ever checked here, never unchecked, so an earlier checked state
            // survives a later profile with paymentBonus 0.
            if (profile.paymentBonus == 1) {
                sv_active.isChecked = true
            }

        }

        // The progress dialogs are created here with their messages. Before this call, every
        // dialog operation is a no-op.
        createCardDialog = ProgressDialog(this)
        createCardDialog?.setMessage(getString(R.string.loading))
        cardBindingDialog = ProgressDialog(this)
        cardBindingDialog?.setMessage(getString(R.string.payment_request_link_card))
    }

    override fun showState(screenState: ScreenState) {
        // The content is hidden only while loading, and the refresh spinner is stopped for every
        // state.
        content.setVisibility(screenState !is ScreenState.Loading)
        content.isRefreshing = false
        if (screenState is ScreenState.Loading) {
            UiUtils.hideKeyboard(this, null)
            UiUtils.changeFullscreenDialogState(fullscreen_dialog, "LOADING", null, null)
        } else if (screenState is ScreenState.Warning) {
            UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
        } else if (screenState is ScreenState.Error) {
            UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
            // An Error state must carry a non-null message because of the !!, and it also closes
            // any open progress dialog.
            UiUtils.showSnackBar(screenState.errorMessage!!, this)

            if (cardBindingDialog != null && cardBindingDialog?.isShowing == true) {
                cardBindingDialog?.dismiss()
            }

            if (createCardDialog != null && createCardDialog?.isShowing == true) {
                createCardDialog?.dismiss()
            }
        } else {
            UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)

            // For other states, action 0 reloads the card list with a success toast, 1 shows an
            // error toast, 20 starts binding polling, and any other value does nothing.
            when (screenState.action) {
                0 -> {
                    presenter.requestCardList()
                    Toast.makeText(
                        this, R.string.payment_adding_card_success,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                1 -> {
                    Toast.makeText(this, R.string.payment_adding_card_error, Toast.LENGTH_SHORT)
                        .show()
                }

                20 -> enableBindCheckingProcess(true)
                else -> {}
            }
        }
    }

    companion object {
        const val REQUEST_CARD_BINDING = 1505
    }

}
