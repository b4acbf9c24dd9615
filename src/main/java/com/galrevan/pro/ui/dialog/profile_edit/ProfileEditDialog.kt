/*
 * Provides a bottom-sheet dialog for editing a profile's name, surname and email, and saves the
 * changes through a Moxy presenter. Two stored preference lists decide which fields appear and
 * which must be filled. setupDialog builds the view and wires it up before showProfile fills the
 * fields, because both share the lateinit root. A save sends the edited Profile to the presenter,
 * which reports progress through showScreenState and success through onUpdateCompleted. A network
 * error opens a retry-or-settings dialog, and returning from the connectivity panel registers a
 * callback that retries once a network appears.
 */
package com.galrevan.pro.ui.dialog.profile_edit

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.const_.AppConstants
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestStatusListener
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.dialog.connectivity_dialog.HasNoConnectionDialog
import com.galrevan.pro.util.isEmailValid
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout

import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get

class ProfileEditDialog : MvpBottomSheetDialogFragment, ProfileEditView {

    /**
     * Null when the no-argument constructor is used; onUpdateCompleted then only dismisses the
     * sheet.
     */
    private var listener: OnProfileSavedListener? = null

    /**
     * Koin supplies the instance and Moxy's delegate ties it to this fragment's lifecycle.
     */
    val presenter: ProfileEditPresenter by moxyPresenter {
        get<ProfileEditPresenter>()
    }
    /**
     * Resolved from Koin on the first read, which happens inside setupDialog when the field lists
     * are parsed.
     */
    val preferencesHelper: PreferencesHelper by lazy {
        get<PreferencesHelper>()
    }
    private lateinit var root: View
    /**
     * Set only by showProfile; the save click and onUpdateCompleted both read it, so showProfile
     * must run before either.
     */
    private lateinit var profile: Profile
    /**
     * Kept so the network callback registered in onActivityResult can trigger the same retry as
     * its left button.
     */
    private var dialogError: HasNoConnectionDialog? = null
    /**
     * Held so a later onActivityResult or onDestroy can unregister it; unregisterNetworkCallback
     * resets it to null.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    constructor() : super()

    constructor(listener: OnProfileSavedListener) {
        this.listener = listener
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        root = View.inflate(context, R.layout.dialog_edit_profile, null)
        // After the layout is attached, its parent container is painted transparent so only the
        // inflated layout's own background is drawn.
        dialog.setContentView(root)
        (root.parent as View).setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                android.R.color.transparent,
                requireActivity().theme
            )
        )
        // Captured by the save click listener below, so they are fixed when setupDialog runs and
        // do not change later.
        var isNameRequered: Boolean = false
        var isSurnameRequered: Boolean = false
        var isEmailRequered: Boolean = false
        val requiredList: Array<String> = getRequiredFieldList()
        // Only a required name gets this watcher; an optional name keeps its default background
        // however it is edited.
        if ("name" in requiredList) {
            isNameRequered = true

            val nameEdt = root.findViewById<AppCompatEditText>(R.id.et_name)
            nameEdt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {}
                override fun beforeTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun onTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Empty text switches to the warning background and any other text restores
                    // the normal selector, so text set later in showProfile also updates it.
                    sequence?.let { name ->
                        if (name.isNotEmpty()) {
                            root.findViewById<AppCompatEditText>(R.id.et_name).background =
                                ResourcesCompat.getDrawable(
                                    requireActivity().resources,
                                    R.drawable.selector_edit_text,
                                    requireActivity().theme
                                )
                        } else {
                            root.findViewById<AppCompatEditText>(R.id.et_name).background =
                                ResourcesCompat.getDrawable(
                                    requireActivity().resources,
                                    R.drawable.edt_bg_warning,
                                    requireActivity().theme
                                )
                        }
                    }
                }
            })
        }
        // Uses the preference key last_name, not surname; the check and the colouring follow the
        // same pattern as the name field.
        if ("last_name" in requiredList) {
            isSurnameRequered = true
            root.findViewById<AppCompatEditText>(R.id.et_surname).addTextChangedListener(object :
                TextWatcher {
                override fun afterTextChanged(editable: Editable?) {}
                override fun beforeTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun onTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    sequence?.let { lastName ->
                        if (lastName.isNotEmpty()) {
                            root.findViewById<AppCompatEditText>(R.id.et_surname).background =
                                ResourcesCompat.getDrawable(
                                    requireActivity().resources,
                                    R.drawable.selector_edit_text,
                                    requireActivity().theme
                                )
                        } else {
                            root.findViewById<AppCompatEditText>(R.id.et_surname).background =
                                ResourcesCompat.getDrawable(
                                    requireActivity().resources,
                                    R.drawable.edt_bg_warning,
                                    requireActivity().theme
                                )
                        }
                    }
                }
            })
        }
        // A required email only adds the empty check on save; the colouring below depends on
        // whether the field is shown.
        if ("email" in requiredList) {
            isEmailRequered = true
        }
        // Shown emails get this watcher whether required or not, and their background follows
        // isEmailValid rather than emptiness.
        if ("email" in getFieldList()) {
            root.findViewById<AppCompatEditText>(R.id.et_email).addTextChangedListener(object :
                TextWatcher {
                override fun afterTextChanged(editable: Editable?) {}
                override fun beforeTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun onTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    sequence?.let { email ->
                        if (isEmailValid(email)) {
                            root.findViewById<AppCompatEditText>(R.id.et_email).background =
                                ResourcesCompat.getDrawable(
                                    requireActivity().resources,
                                    R.drawable.selector_edit_text,
                                    requireActivity().theme
                                )
                        } else {
                            root.findViewById<AppCompatEditText>(R.id.et_email).background =
                                ResourcesCompat.getDrawable(
                                    requireActivity().resources,
                                    R.drawable.edt_bg_warning,
                                    requireActivity().theme
                                )
                        }
                    }
                }
            })
            // Done on the last field hides the keyboard and clears focus; returning true consumes
            // the action.
            root.findViewById<AppCompatEditText>(R.id.et_email).setOnEditorActionListener(object :
                TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?,
                    actionId: Int,
                    event: KeyEvent?
                ): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        UiUtils.hideKeyboard(requireActivity(), root.findViewById<AppCompatEditText>(R.id.et_email))
                        root.findViewById<AppCompatEditText>(R.id.et_email).clearFocus()
                        return true
                    } else {
                        return false
                    }
                }

            })
        } else {
            // With email hidden, surname becomes the last field, so its key changes to Done, which
            // the surname listener handles below.
            root.findViewById<AppCompatEditText>(R.id.et_surname).imeOptions =
                EditorInfo.IME_ACTION_DONE
        }
        // Next puts the caret at the end of the surname text before focusing it, so typing
        // continues after the existing value.
        root.findViewById<AppCompatEditText>(R.id.et_name).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    Selection.setSelection(
                        root.findViewById<AppCompatEditText>(R.id.et_surname).text as Spannable,
                        root.findViewById<AppCompatEditText>(R.id.et_surname).text.toString().length
                    )
                    root.findViewById<AppCompatEditText>(R.id.et_surname).requestFocus()
                    return true
                } else {
                    return false
                }

            }
        })
        // Next moves to email the same way; Done occurs only when email is hidden and closes the
        // keyboard instead.
        root.findViewById<AppCompatEditText>(R.id.et_surname).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    Selection.setSelection(
                        root.findViewById<AppCompatEditText>(R.id.et_email).text as Spannable,
                        root.findViewById<AppCompatEditText>(R.id.et_email).text.toString().length
                    )
                    root.findViewById<AppCompatEditText>(R.id.et_email).requestFocus()
                    return true
                } else {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        UiUtils.hideKeyboard(requireActivity(), root.findViewById<AppCompatEditText>(R.id.et_surname))
                        root.findViewById<AppCompatEditText>(R.id.et_surname).clearFocus()
                        return true
                    } else {
                        return false
                    }
                }

            }
        })
        root.findViewById<CardView>(R.id.btn_save_profile).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val name = root.findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()
                val surname =
                    root.findViewById<AppCompatEditText>(R.id.et_surname).text.toString().trim()
                val email =
                    root.findViewById<AppCompatEditText>(R.id.et_email).text.toString().trim()
                // Values are trimmed first, so a required name of three spaces counts as empty.
                // Example: name required, surname optional, name blank, surname "Lee" — only
                // et_name gets the error and no request is sent.
                if ((isNameRequered && name.isEmpty()) || (isSurnameRequered && surname.isEmpty()) || (isEmailRequered && email.isEmpty())) {
                    if ((isNameRequered && name.isEmpty())) {
                        root.findViewById<AppCompatEditText>(R.id.et_name).error =
                            getString(R.string.empty)
                    }
                    if ((isSurnameRequered && surname.isEmpty())) {
                        root.findViewById<AppCompatEditText>(R.id.et_surname).error =
                            getString(R.string.empty)
                    }
                    if ((isEmailRequered && email.isEmpty())) {
                        root.findViewById<AppCompatEditText>(R.id.et_email).error =
                            getString(R.string.empty)
                    }
                } else {
                    // The same Profile instance is modified in place and passed to the presenter;
                    // onUpdateCompleted later hands this object to the listener.
                    profile.name = name
                    profile.surname = surname
                    profile.email = email
                    UiUtils.hideKeyboard(requireActivity(), null)
                    presenter.updateProfileRequest(profile)
                }
            }

        })
    }

    // The stored value is a bracketed, comma-separated list, e.g. "[name,email]"
    private fun getFieldList(): Array<String> {
        // Reads SHOWING_PROFILE_FIELDS, drops its first and last characters and splits on commas
        // without trimming. So "[email]" gives ["email"], while "[name, email]" gives " email",
        // which the "email" checks do not match. A one-character value makes substring throw,
        // which yields an empty array.
        val str = preferencesHelper.getText("SHOWING_PROFILE_FIELDS")
        return try {
            str.substring(1, str.length - 1).split(",").toTypedArray()
        } catch (e: StringIndexOutOfBoundsException) {
            arrayOf()
        }
    }

    /**
     * Same parsing for FILING_PROFILE_FIELDS, whose entries set the three required flags in
     * setupDialog; "[]" parses to a single empty entry, which matches no field.
     */
    private fun getRequiredFieldList(): Array<String> {
        val str = preferencesHelper.getText("FILING_PROFILE_FIELDS")
        return try {
            str.substring(1, str.length - 1).split(",").toTypedArray()
        } catch (e: StringIndexOutOfBoundsException) {
            arrayOf()
        }
    }

    /**
     * Notifies any listener with the edited profile, then closes the sheet.
     */
    override fun onUpdateCompleted() {
        listener?.onProfileSaved(profile)
        dismiss()
    }

    /**
     * Implemented by the caller passed to the second constructor.
     */
    interface OnProfileSavedListener {
        fun onProfileSaved(profile: Profile)
    }

    /**
     * isNotShowing stops a second error dialog from stacking on top of one that is already shown.
     * The dialog is not cancelable, so the user must pick retry or settings.
     */
    override fun showNetworkErrorDialog(listener: RequestStatusListener) {
        if (dialogError.isNotShowing()) {
            val title = getString(R.string.error_connecting_internet)
            val leftText = getString(R.string.button_repeat)
            val rightText = getString(R.string.button_to_settings)
            val dialogListener = object : HasNoConnectionDialog.DialogActionListener {
                // Dismisses before retrying, so a new error can open a fresh dialog.
                override fun onLeftClick() {
                    dialogError?.dialog?.dismiss()
                    listener.onRepeat()
                }

                // On Android Q and later, the connectivity panel is opened for a result so
                // onActivityResult can wait for a network. Older versions open data roaming
                // settings, which returns no result here, so the state is set to Success at once
                // and the save button is enabled again.
                override fun onRightClick() {
                    listener.toSettings()
                    dialogError?.dialog?.dismiss()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY).also { panelIntent ->
                            startActivityForResult(panelIntent, AppConstants.REQUEST_CODE_MANAGE_NETWORK_CONNECTIONS)
                        }
                    } else {
                        startActivity(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
                        showScreenState(ScreenState.Success())
                    }
                }
            }
            dialogError = HasNoConnectionDialog(title, leftText, rightText, dialogListener)
            dialogError?.isCancelable = false
            dialogError?.show(requireActivity().supportFragmentManager)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Back is handled on key-up only, and only while the sheet is cancelable; returning true
        // stops further handling.
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent) =
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && isCancelable) {
                    dismiss()
                    true
                } else false
        })
        // On every show the sheet is fully expanded, and any drag hides the keyboard using the
        // focused view.
        dialog.setOnShowListener {
            val bottomSheetBehavior = dialog.behavior
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    UiUtils.hideKeyboard(requireActivity(), dialog.currentFocus)
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {}
            })
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before onCreateDialog builds the dialog, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle);
    }

    /**
     * Uses root, so setupDialog must already have run. setText fires the watchers added there, so
     * required fields loaded empty show the warning background at once.
     */
    override fun showProfile(profile: Profile) {
        this.profile = profile
        if ("email" in getFieldList()) {
            root.findViewById<AppCompatEditText>(R.id.et_email).setText(profile.email)
        } else {
            root.findViewById<TextInputLayout>(R.id.l_email).hide()
        }
        root.findViewById<AppCompatEditText>(R.id.et_name).setText(profile.name)
        root.findViewById<AppCompatEditText>(R.id.et_surname).setText(profile.surname)
    }

    /**
     * Only the connectivity panel's request code is handled, and resultCode is not checked. Any
     * earlier callback is removed first, so at most one is registered at a time. The default
     * NetworkRequest places no constraints on the network it reports.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstants.REQUEST_CODE_MANAGE_NETWORK_CONNECTIONS) {
            unregisterNetworkCallback()
            val connectivityManager =
                requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val builder: NetworkRequest.Builder = NetworkRequest.Builder()
            connectivityManager.registerNetworkCallback(
                builder.build(),
                object : ConnectivityManager.NetworkCallback() {

                    // Once a network is back, retry as if the user pressed "repeat"
                    override fun onAvailable(network: Network) {
                        // The first available network retries once through the error dialog's left
                        // action, which dismisses that dialog and calls onRepeat; the callback
                        // then removes itself.
                        dialogError?.listener?.onLeftClick()
                        connectivityManager.unregisterNetworkCallback(this)
                    }

                    // Losing a network also ends the wait, so no retry follows until settings are
                    // opened again.
                    override fun onLost(network: Network) {
                        connectivityManager.unregisterNetworkCallback(this)
                    }
                }.also { networkCallback = it })
        }
    }

    /**
     * Removes a callback that is still pending, so it does not outlive the fragment.
     */
    override fun onDestroy() {
        unregisterNetworkCallback()
        super.onDestroy()
    }

    /**
     * The field is cleared before unregistering, so repeated calls do nothing. The
     * IllegalArgumentException is expected when the callback already removed itself in onAvailable
     * or onLost while this field still held it.
     */
    private fun unregisterNetworkCallback() {
        val callback = networkCallback ?: return
        networkCallback = null
        try {
            (requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(callback)
        } catch (e: IllegalArgumentException) {
            // The callback already unregistered itself.
        }
    }

    /**
     * Loading shows the progress bar and disables the save card; every other state hides the
     * progress bar and enables the card again.
     */
    override fun showScreenState(screenState: ScreenState) {
        val progress = root.findViewById<ProgressBar>(R.id.progress)
        val isVisible = (screenState is ScreenState.Loading)
        progress.setVisibility(isVisible)
        root.findViewById<CardView>(R.id.btn_save_profile).isEnabled = isVisible.not()
        when (screenState) {
            is ScreenState.Loading -> {
                UiUtils.hideKeyboard(requireActivity(), null)
                // INVISIBLE keeps the label's space, so the card keeps its size while the progress
                // bar shows.
                root.findViewById<AppCompatTextView>(R.id.btn_save).visibility = View.INVISIBLE
            }
            is ScreenState.Warning -> {
                // Warning text is shown as a long toast and the save label returns.
                Toast.makeText(requireActivity(), screenState.info, Toast.LENGTH_LONG).show()
                root.findViewById<AppCompatTextView>(R.id.btn_save).show()
            }
            else -> {
                root.findViewById<AppCompatTextView>(R.id.btn_save).show()
            }
        }
    }
}
