/*
 * Runs the screen where the user types the SMS code sent to the phone number held by the host
 * LoginActivity, so the fragment only works inside that activity. Entering data in the PinView
 * enables the continue button, which sends a six-character code to the Moxy presenter when the
 * device is online. A 60-second CountDownTimer, started in onViewCreated, restarted on resend and
 * cancelled in onDestroyView, keeps the resend link disabled until it finishes. The presenter
 * answers through showScreenState, which toggles the progress bar and button, and onAccept, which
 * either hands the action to LoginActivity or opens a profile dialog whose save reports back to
 * the presenter.
 */
package com.galrevan.pro.ui.login.code

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.dialog.profile_edit.ProfileEditDialog
import com.galrevan.pro.ui.login.LoginActivity
import com.galrevan.pro.ui.view.PinView
import com.galrevan.pro.util.NetworkState
import com.galrevan.pro.util.show
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show

import kotlinx.android.synthetic.main.fragment_login_code.*

import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get

import timber.log.Timber

class LoginCodeFragment : MvpAppCompatFragment(), LoginCodeView {

    private var profile: Profile? = null

    private var dialogProfileEdit: ProfileEditDialog? = null

    /**
     * Countdown length in seconds; 60 becomes 60000 ms for the timer, ticking every 1000 ms.
     */
    private val timerTime = 60
    /**
     * Kept so the resend link can restart the countdown and onDestroyView can cancel it.
     */
    private var timer: CountDownTimer? = null

    /**
     * Koin builds the presenter and moxyPresenter keeps it across configuration changes.
     */
    val presenter: LoginCodePresenter by moxyPresenter { get<LoginCodePresenter>() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_login_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        code_view.setPinViewEventListener(object : PinView.PinViewEventListener {

            // The button is enabled whether or not completed is true, so the length check in the
            // click handler decides whether a code is sent.
            override fun onDataEntered(pinView: PinView, completed: Boolean) {
                // Hide keyboard:
                (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(pinView.windowToken, 0)

                code_view.clearFocus()

                btn_continue.isEnabled = true
            }
        })

        tv_title.text = requireActivity().getString(
            R.string.enter_code_from_sms,
            "+${(activity as LoginActivity).phone}"
        )

        // Stays disabled until PinView reports entered data.
        btn_continue.isEnabled = false
        btn_continue.setOnClickListener {

            // While online, a click disables the button even if the code is not six characters
            // long; onDataEntered or a non-loading showScreenState enables it again.
            if (NetworkState.isConnectedToInternet(activity)) {
                btn_continue.isEnabled = false
                if (code_view.value.count() == 6) {
                    btn_continue.isEnabled = false
                    presenter.sendPassword(code_view.value.trim())
                }
            } else {
                Toast.makeText(
                    requireActivity(),
                    requireContext().getString(R.string.error_bad_connection),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // Resend asks the presenter for a new SMS, greys and disables the link, clears the PIN and
        // restarts the countdown; only onFinish enables the link again.
        tv_repeat.setOnClickListener {
            if (NetworkState.isConnectedToInternet(context)) {
                presenter.sendPhone((activity as LoginActivity).phone)
                tv_repeat.isEnabled = false

                tv_repeat.setTextColor(
                    resources.getColor(R.color.textColorGrey)
                )

                // Clear the entered code
                try {
                    // Sends one simulated delete key per PIN position, so a pinLength of 6 gives
                    // six deletions; any exception is printed and the timer still restarts.
                    for (position in 0 until code_view.pinLength) {
                        code_view.onKey(code_view.getChildAt(code_view.childCount), KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // CountDownTimer.start begins again from the full 60 seconds.
                timer?.start()
            } else {
                Toast.makeText(context, R.string.error_bad_connection, Toast.LENGTH_LONG).show()
            }
        }

        // Disabled until the first countdown has finished.
        tv_repeat.isEnabled = false
        timer = object : CountDownTimer((timerTime * 1000).toLong(), 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the remaining time, so 59500 ms shows 59.
                tv_repeat.text = "${getString(R.string.send_again)} ${millisUntilFinished / 1000}"

                tv_repeat.setTextColor(
                    resources.getColor(R.color.textColorGrey)
                )
            }

            // At zero the link gets the accent colour and accepts taps again.
            override fun onFinish() {
                tv_repeat.text = getString(R.string.send_again)

                tv_repeat.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.colorAccent, requireActivity().theme
                    )
                )

                tv_repeat.isEnabled = true
            }
        }.also { it.start() }
    }

    /**
     * Goes through the same click handler as a tap, so connectivity and the six-character check
     * still apply.
     */
    fun fillCode(code: String) {
        code_view.value = code

        btn_continue.performClick()
    }

    override fun onResume() {
        super.onResume()

        UiUtils.showKeyboard(requireContext(), code_view)
    }

    override fun onPause() {
        super.onPause()

        UiUtils.hideKeyboard(requireActivity(), requireActivity().currentFocus)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops the timer so its callbacks no longer touch the destroyed views.
        timer?.cancel()
    }

    /**
     * The enabled flag is set before the branches, so a Loading state always leaves the button
     * disabled and hidden. A Warning needs a non-null errorMessage, because the !! throws
     * otherwise.
     */
    override fun showScreenState(screenState: ScreenState) {
        progress_bar.setVisibility(screenState is ScreenState.Loading)
        btn_continue.isEnabled = screenState !is ScreenState.Loading

        if (screenState is ScreenState.Loading) {
            UiUtils.hideKeyboard(requireActivity(), null)
            btn_continue.visibility = View.INVISIBLE

        } else if (screenState is ScreenState.Warning) {
            UiUtils.showSnackBar(screenState.errorMessage!!, requireActivity())
            btn_continue.show()

            code_view.shouldClearFocus = false

        } else {
            btn_continue.show()
        }
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile
    }

    /**
     * ACTION_FILING_PROFILE opens the profile dialog, and any other action code is passed to
     * LoginActivity.
     */
    override fun onAccept(action: Int) {
        Timber.d("onAccept: $action")

        if (action != ACTION_FILING_PROFILE) {
            (activity as LoginActivity).onAccept(action)

        } else if (action == ACTION_FILING_PROFILE) {
            openEditProfile()

        } else {
            Timber.d("ACTION_BIND_PAYMENT")
        }
    }

    /**
     * The dialog cannot be cancelled, so only a save closes it; a save calls onProfileUpdated and
     * then onPrepareFinish.
     */
    private fun openEditProfile() {
        dialogProfileEdit = ProfileEditDialog(object : ProfileEditDialog.OnProfileSavedListener {

            override fun onProfileSaved(profile: Profile) {
                presenter.onProfileUpdated()
                presenter.onPrepareFinish()
            }
        }).also { it.isCancelable = false }
        dialogProfileEdit?.show(requireActivity().supportFragmentManager)
    }

    companion object {
        /**
         * Action codes that onAccept compares against.
         */
        const val ACTION_FILING_PROFILE = 568
        const val ACTION_BIND_PAYMENT = 124
    }
}
