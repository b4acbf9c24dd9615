/*
 * Runs the phone-number step of login. After the profile has been set, it picks a phone mask and
 * country, fills the field through InputMask and reformats it on every edit. Once the digit count
 * matches the mask, it copies the digits into LoginActivity.phone, and the continue button sends
 * that value through the presenter. A country change arrives as an EventBus event while the
 * fragment is started. It opens CountryActivity, and a successful result asks the presenter to
 * refresh the profile. init, updatePhoneValues and setPhoneNumber all read profile, so showProfile
 * must have run first.
 */
package com.galrevan.pro.ui.login.phone

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.app.ActivityCompat
import com.galrevan.pro.R
import com.galrevan.pro.data.event.ChangeCountyEvent
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.login.LoginActivity
import com.galrevan.pro.ui.other.country.CountryActivity
import com.galrevan.pro.util.InputMask
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show
import com.galrevan.pro.util.ui.UiUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import kotlinx.android.synthetic.main.fragment_login_phone.*
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.get
import timber.log.Timber
import java.util.Locale

class LoginPhoneFragment : MvpAppCompatFragment(),
    LoginPhoneView {

    /**
     * Current mask. Its literal digits decide the picker country, and its literal digits plus "_"
     * slots decide the length checkIsPhoneValid requires.
     */
    private lateinit var phoneMask: String
    private lateinit var phoneFromDb: String
    private lateinit var inputMask: InputMask
    private var isRussianLocale = true
    /**
     * Re-entry guard: afterTextChanged calls setText, which fires the watcher again, and the flag
     * makes that nested pass skip formatting and reset itself.
     */
    private var mFormatting = false

    /**
     * Filled by resolveAttribute in onViewCreated; its data value is passed to
     * UiUtils.stripUnderlines for the policy text.
     */
    private val bgColor = TypedValue()
    private val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

    private lateinit var profile: Profile

    val presenter: LoginPhonePresenter by moxyPresenter { get<LoginPhonePresenter>() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_login_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must resolve before the policy text reads bgColor.data just below.
        requireActivity().theme.resolveAttribute(R.attr.content_stroke3, bgColor, true)

        tv_policy.run {
            movementMethod = LinkMovementMethod.getInstance()
            UiUtils.stripUnderlines(tv_policy, bgColor.data)
        }

        // Case-insensitive check, later passed to Country.getName to choose the name's language.
        isRussianLocale =
            (requireActivity() as LoginActivity)
                .currentLanguage.language
                .equals("ru", true)

        // Focus stays off until showScreenState sets it back on after the presenter reports a
        // state.
        btn_continue.setOnClickListener {
            presenter.sendPhone((activity as LoginActivity).phone)
            et_phone.isFocusable = false
            et_phone.isFocusableInTouchMode = false
            et_phone.clearFocus()
        }

        // Only the Done action is consumed; other actions return false so the default handling
        // runs.
        et_phone.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_DONE) {
                et_phone.clearFocus()
                UiUtils.hideKeyboard(requireActivity(), et_phone)
                true
            } else {
                false
            }
        }
    }

    /**
     * Takes the mask from the profile, or else falls back to RU. It then derives the picker
     * country from the mask's digits and writes the profile back to the presenter.
     */
    private fun setProfileValues() {

        phoneFromDb = profile.phone

        val phoneNumberMask = profile.phoneMask

        if (phoneNumberMask.isNotEmpty()) {
            phoneMask = phoneNumberMask
            btn_continue.isEnabled = true
        } else {
            // With an empty profile mask, RU is written into the profile's country fields and the
            // shortest RU mask is used. If getCountry returns null, the default_phone_mask
            // resource is used instead.
            phoneMask = presenter.getCountry("RU")?.let {
                profile.country = it.getName(isRussianLocale)
                profile.countryCode = "RU"
                InputMask.getShortestMask(
                    profile.phone,
                    presenter.getCountryList("RU")
                )
            }
                ?: getString(R.string.default_phone_mask)
        }

        // Only the mask's literal digits remain, since "_" is also stripped. For example, "+1
        // (___) ___-____" gives 1 and selects "us", while "+44 ____" gives 44 and goes to
        // setCountryForPhoneCode.
        if (phoneMask.trim().replace("\\D+".toRegex(), "").toInt() == 7)
            country_picker.setCountryForNameCode("ru")
        else if (phoneMask.trim().replace("\\D+".toRegex(), "").toInt() == 1)
            country_picker.setCountryForNameCode("us")
        else if (phoneMask.trim().replace("\\D+".toRegex(), "").toInt() == 9715)
            country_picker.setCountryForNameCode("ae")
        else if (phoneMask.trim().replace("\\D+".toRegex(), "").toInt() == 1264)
            country_picker.setCountryForNameCode("ai")
        else if (phoneMask.trim().replace("\\D+".toRegex(), "").toInt() == 1767)
            country_picker.setCountryForNameCode("dm")
        else country_picker.setCountryForPhoneCode(
            phoneMask.trim().replace("\\D+".toRegex(), "").toInt()
        )
        // Checked after the mask chain, so KZ overrides whatever the mask digits selected.
        if (profile.countryCode == "KZ")
            country_picker.setCountryForNameCode("kz")

        presenter.updateProfile(profile)
    }

    /**
     * Keeps the stored phone only when it has at least as many characters as the mask's literal
     * digits. For example, mask "+1264 ___" needs 4, so stored "12" becomes "".
     */
    private fun setEditPhoneValues(clearPhone: Boolean) {
        val phone =
            if (clearPhone || phoneFromDb.length < phoneMask.replace("\\D+".toRegex(), "").length) ""
            else phoneFromDb

        inputMask = InputMask(phoneMask, phone)
        // Resetting the flag means that, once the watcher is attached, the setText below is itself
        // reformatted by afterTextChanged.
        mFormatting = false
        val mFormattedPhone = inputMask.newText
        et_phone.setText(mFormattedPhone)
        et_phone.requestFocus()
        et_phone.setSelection(inputMask.getSelection(mFormattedPhone))
        btn_continue.isEnabled = checkIsPhoneValid()
    }

    /**
     * Call once: each call adds another text watcher. inputMask must already exist, so
     * setEditPhoneValues runs first.
     */
    private fun setEditPhoneListeners() {
        et_phone.setOnClickListener {
            val inputMask = inputMask
            val selection = inputMask
                .getSelection(
                    et_phone.text.toString().trim())
            // A tap moves the caret to InputMask's position unless that equals the full mask
            // length.
            if (selection != phoneMask.length) {
                et_phone.setSelection(selection)
                mFormatting = false
            }
        }

        // All three TextWatcher methods are overridden without calling super, so the base class's
        // own formatting never runs.
        et_phone.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            var phoneStr: String? = null

            // Rebuilds the mask from the current digits and country code, so the mask can change
            // as the number grows.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                val str = s.toString().trim().replace("\\D+".toRegex(), "")
                phoneMask = inputMask.getShortestMask(
                    str,
                    profile.countryCode
                )
                inputMask = InputMask(
                    phoneMask, str
                )
            }

            // Saves the text before the edit; TextWatcher always calls this before
            // afterTextChanged, so phoneStr is set when it is read there.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                phoneStr = s.toString()
            }

            override fun afterTextChanged(s: Editable) {

                // The first pass formats and calls setText, which re-enters this method with the
                // flag true. The nested pass only clears the flag.
                if (!mFormatting) {
                    mFormatting = true

                    val mFormattedPhone = inputMask
                        .afterTextChangedSetText(phoneStr!!, s)
                    et_phone.setText(mFormattedPhone)
                    et_phone
                        .setSelection(
                            inputMask
                                .afterTextChangedSetSelection(mFormattedPhone)
                        )
                } else mFormatting = false

                btn_continue.isEnabled = checkIsPhoneValid()
                checkIsPhoneValid()
            }
        })
    }

    // When the number is complete, hides the keyboard for single-country regions and stores the digits in the activity
    private fun checkIsPhoneValid(): Boolean {
        // Validity is by length only. "_" becomes "0" before non-digits are dropped, so "+7 (___)
        // ___-__-__" counts 11, and entered digits "79991234567" match.
        val phone = et_phone.text.toString().trim().replace("\\D+".toRegex(), "")
        val isValid = phoneMask
            .replace("_", "0")
            .replace("\\D".toRegex(), "")
            .length == phone.length
        if (isValid) {
            // The "+" prefix with an empty default region makes the region come from the calling
            // code in the digits.
            val regionCode: String? = phoneUtil.getRegionCodeForNumber(phoneUtil.parse("+$phone", ""))
            if (regionCode != null) {
                Timber.i("Selected region: $regionCode")
                // A region with exactly one country entry needs no further input, so the keyboard
                // is hidden.
                if (presenter.getCountryList(regionCode).size == 1) {
                    UiUtils.hideKeyboard(requireActivity(), null)
                    et_phone.clearFocus()
                }
            }
            (activity as LoginActivity).phone =
                et_phone.text.toString().trim().replace("\\D+".toRegex(), "")
        }
        return isValid
    }

    /**
     * Accepts digits without "+", applies them as the profile phone, and sends them straight to
     * the presenter.
     */
    fun setPhoneNumber(phone: String) {
        try {
            profile.phone = phone
            val phoneNumber: Phonenumber.PhoneNumber = phoneUtil.parse("+${phone}", "")

            // The picker takes lowercase name codes, so the region is lowercased with Locale.ROOT.
            val regionCode: String = phoneUtil.getRegionCodeForNumber(phoneNumber)
            presenter
                .getCountry(regionCode)
                ?.let { country_picker.setCountryForNameCode(regionCode.toLowerCase(Locale.ROOT)) }

            // The mask is chosen before the field is filled, and clearPhone is false so the new
            // number is shown.
            setProfileValues()
            setEditPhoneValues(clearPhone = false)
            presenter.sendPhone(phone)
            et_phone.isFocusable = false
            et_phone.isFocusableInTouchMode = false
            et_phone.clearFocus()
        } catch (e: NumberParseException) {
            FirebaseCrashlytics.getInstance()
                .log("setPhoneNumber phone: $phone error")
            FirebaseCrashlytics.getInstance()
                .recordException(e)
            setEditPhoneValues(false)
            e.printStackTrace()
        }
    }

    /**
     * The keyboard is shown only while fine location permission is granted.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            if (ActivityCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                UiUtils.showKeyboard(requireContext(), it.currentFocus)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        UiUtils.hideKeyboard(requireActivity(), requireActivity().currentFocus)
    }

    /**
     * Loading disables the button and makes it INVISIBLE, which keeps its layout space. A Warning
     * shows errorMessage in a snackbar, and every non-loading state shows the button again.
     */
    override fun showScreenState(screenState: ScreenState) {
        et_phone.isFocusable = true
        et_phone.isFocusableInTouchMode = true
        val blockView = screenState is ScreenState.Loading
        progress_bar.setVisibility(blockView)
        btn_continue.isEnabled = !blockView
        if (blockView) {
            btn_continue.visibility = View.INVISIBLE
        } else if (screenState is ScreenState.Warning) {
            UiUtils.showSnackBar(
                screenState.errorMessage!!,
                requireActivity()
            )
            btn_continue.show()
        } else {
            btn_continue.show()
        }
    }

    /**
     * Mask and field values are set before the listeners, which read inputMask.
     */
    override fun init(profile: Profile) {
        setProfileValues()
        setEditPhoneValues(clearPhone = false)
        setEditPhoneListeners()
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile
    }

    /**
     * Opens the country list, passing the same language check as onViewCreated, and waits for
     * LOAD_COUNTRY_RESULT.
     */
    @Subscribe
    fun onMessage(event: ChangeCountyEvent) {
        UiUtils.hideKeyboard(requireActivity(), null)
        startActivityForResult(
            Intent(activity, CountryActivity::class.java)
                .putExtra(
                    "is_russian",
                    (requireActivity() as LoginActivity)
                        .currentLanguage.language
                        .equals("ru", true)
                ),
            LOAD_COUNTRY_RESULT
        )
        requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

    /**
     * Only an OK result from the country screen triggers a profile refresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == LOAD_COUNTRY_RESULT
            && resultCode == Activity.RESULT_OK
        ) presenter.refreshProfile(true)
    }

    /**
     * The field is cleared because the country and mask may have changed.
     */
    override fun updatePhoneValues() {
        setProfileValues()
        setEditPhoneValues(clearPhone = true)
    }

    /**
     * Registered in onStart and unregistered in onStop, so country events arrive only while the
     * fragment is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Request code that onActivityResult matches against the country screen.
         */
        const val LOAD_COUNTRY_RESULT = 5094
    }

    override fun onAccept(action: Int) {
        (activity as LoginActivity).onAccept(action)
    }
}
