/*
 * Shows a settings screen where the user picks a map, a language and a colour scheme and edits a
 * tenant id, an API key and an app id. The presenter delivers the profile through initVars, which
 * fills the text fields and builds the three radio groups from AppParams. The radio listeners
 * store each choice in the map and lang fields or write it straight into the profile. The save
 * button sends the profile to the presenter, applies a changed language, and asks for a tenant
 * request only when a credential changed. showScreenState reports the outcome, and
 * isProfileUpdated decides where back navigation goes; initVars must run before any listener fires
 * or save is tapped, because profile is lateinit.
 */
package com.galrevan.pro.ui.other.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.galrevan.pro.AppParams
import com.galrevan.pro.ClientApp
import com.galrevan.pro.R
import com.galrevan.pro.data.const_.AppConstants
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.ui.DebouncingOnClickListener
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.getColorFromAttr
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import kotlinx.android.synthetic.main.activity_settings.*
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import timber.log.Timber
import java.util.Locale

class SettingsActivity : MvpLocalizedCompatActivity(), SettingsView {

    /**
     * The presenter is created by Moxy and obtained from Koin through get.
     */
    val presenter by moxyPresenter { get<SettingsPresenter>() }

    /**
     * Set only when showScreenState receives a non-loading, non-warning, non-error state whose
     * action is 1; read by onBackPressed.
     */
    var isProfileUpdated = false

    /**
     * Holds the tag of the chosen map button, which is a map value from AppParams.ALL_MAPS. It is
     * seeded from profile.map in initVars and copied back into the profile only on save.
     */
    var map = 0
    /**
     * lateinit, so reading it before initVars or showProfile assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var profile: Profile

    /**
     * Empty until initVars loads the "lang" preference; on save it becomes profile.language and
     * the stored preference.
     */
    var lang: String = ""

    /**
     * Unlike map and lang, the scheme choice goes straight into the profile, so it changes the
     * profile before save is tapped.
     */
    private val schemeCheckedListener by lazy {
        RadioGroup.OnCheckedChangeListener { group, checkedId ->
            val button = group.findViewById<RadioButton>(checkedId)
            // The null check covers clearCheck, which reports id -1; findViewById then finds
            // nothing and the listener ignores the call.
            if (button != null && button.isChecked)
                profile.themeId = button.tag as Int
        }
    }
    private val languageCheckedListener by lazy {
        RadioGroup.OnCheckedChangeListener { group, checkedId ->
            val button = group.findViewById<RadioButton>(checkedId)
            if (button != null && button.isChecked)
                // Language buttons are tagged with their index in AppParams.LANGUAGES, not with
                // the language code, so the code is looked up here.
                lang = AppParams.LANGUAGES[button.tag as Int]
        }
    }
    private val mapsCheckedListener by lazy {
        RadioGroup.OnCheckedChangeListener { group, checkedId ->
            val button = group.findViewById<RadioButton>(checkedId)
            if (button != null && button.isChecked)
                map = button.tag as Int
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        setTitle(R.string.menu_options_title)
        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        content.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // The toolbar gets a shadow once the content scrolls more than 10 pixels and loses
                // it again at or near the top.
                if (content.scrollY > 10)
                    toolbar.elevation = resources.getDimension(R.dimen.space_small_ms)
                else
                    toolbar.elevation = 0f
            }
        })

        // Listeners are attached before any profile arrives; setupViews does not read profile.
        setupViews()

        btn_save.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                preferencesHelper.saveText("lang", lang)
                profile.language = lang
                profile.map = map

                // The profile goes to the presenter on every save, even when the credential fields
                // are unchanged.
                presenter.updateProfile(profile)

                // если изменился язык - применим его к приложению и экрану настроек
                if (currentLanguage.toLanguageTag() != lang) {
                    (application as ClientApp).setDefaultLanguage(Locale(lang))
                    setLanguage(Locale(lang))
                }

                // Trimmed input is compared with the profile. For example, " abc " against a
                // stored "abc" counts as unchanged, so only the snackbar shows and no tenant
                // request is sent.
                val tenantId = et_tenant_id.text.toString().trim()
                val api = et_api.text.toString().trim()
                val app = et_app.text.toString().trim()
                if (tenantId == profile.tenantId && api == profile.apiKey && app == profile.appId) {
                    UiUtils.showSnackBar(getString(R.string.saved_successfully), this@SettingsActivity)
                }
                else {
                    presenter.getTenantCityRequest(tenantId, api, app)
                }
            }
        })
    }

    @Suppress("ClickableViewAccessibility")
    private fun setupViews() {

        // On the keyboard's Next action, focus moves to the API key field and its whole text is
        // selected, so typing replaces it.
        et_tenant_id.setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_NEXT) {
                et_api.requestFocus()
                et_api.selectAll()
                return@setOnEditorActionListener true
            }
            false
        }
        et_tenant_id.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // An empty field gets the "input required" error; nothing here sets the error for
                // non-empty text.
                if (s.toString().isEmpty())
                    et_tenant_id.error = getString(R.string.error_input_required)
            }
        })
        et_tenant_id.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val drawableEnd = 2
                // compoundDrawables is ordered left, top, right, bottom, so index 2 is the end
                // icon. The clear zone is twice the icon's width: with a field 600 wide and an
                // icon 48 wide, touches at x >= 504 clear the text. Returning false lets the
                // normal touch handling still run.
                if (event.x >= (et_tenant_id.width - (et_tenant_id.compoundDrawables[drawableEnd].bounds.width() * 2))) {
                    et_tenant_id.text?.clear()
                }
            }
            false
        }

        et_api.setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_NEXT) {
                et_app.requestFocus()
                et_app.selectAll()
                return@setOnEditorActionListener true
            }
            false
        }
        et_api.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty())
                    et_api.error = getString(R.string.error_input_required)
            }
        })
        et_api.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val drawableEnd = 2
                if (event.x >= (et_api.width - (et_api.compoundDrawables[drawableEnd].bounds.width() * 2))) {
                    et_api.text?.clear()
                }
            }
            false
        }

        // Done on the last field closes the keyboard and drops focus instead of moving on.
        et_app.setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_DONE) {
                UiUtils.hideKeyboard(this, et_app)
                et_app.clearFocus()
                return@setOnEditorActionListener true
            }
            false
        }
        et_app.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty())
                    et_app.error = getString(R.string.error_input_required)
            }
        })
        et_app.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val drawableEnd = 2
                if (event.x >= (et_app.width - (et_app.compoundDrawables[drawableEnd].bounds.width() * 2))) {
                    et_app.text?.clear()
                }
            }
            false
        }
    }

    /**
     * The group is emptied first so a second initVars call does not add duplicate buttons.
     */
    private fun initMaps() {
        rg_maps.clearCheck()
        rg_maps.removeAllViews()

        if (AppParams.MAPS.size > 1) {
            // Only maps that appear in both ALL_MAPS and MAPS get a button. NAMES_MAPS is read by
            // position in ALL_MAPS, so the two arrays must stay in the same order.
            for ((index, value) in AppParams.ALL_MAPS.withIndex()) {
                if (AppParams.MAPS.contains(value)) {
                    rg_maps.addView(generateRadioButton(getString(AppConstants.NAMES_MAPS[index]), value, profile.map == value))
                }
            }
        }
        else {
            // With one map or none there is nothing to choose, so the whole maps section is
            // hidden.
            hide(layout_maps)
        }
        // On the first call the listener is attached only after the preselected button is in
        // place, so seeding does not pass through it.
        rg_maps.setOnCheckedChangeListener(mapsCheckedListener)
    }


    /**
     * Builds the language buttons in the same way as initMaps. The preselected button is the one
     * matching the current locale tag, not the stored lang preference.
     */
    private fun initLang() {
        rg_language.clearCheck()
        rg_language.removeAllViews()

        if (AppParams.SUPPORT_LANG.size > 1) {
            for ((index, value) in AppParams.LANGUAGES.withIndex()) {
                if (AppParams.SUPPORT_LANG.contains(value)) {
                    rg_language.addView(generateRadioButton(
                        BusinessUtils.getLanguageLabel(this, value),
                        index,
                        currentLanguage.toLanguageTag() == value
                    ))
                }
            }
        }
        else {
            hide(layout_language)
        }
        rg_language.setOnCheckedChangeListener(languageCheckedListener)
    }

    /**
     * Theme buttons are labelled with 1-based numbers ("1", "2", ...) and tagged with the theme
     * value. No button is added when there is only one theme.
     */
    private fun initScheme() {
        rg_scheme.clearCheck()
        rg_scheme.removeAllViews()

        if (AppParams.THEMES.size > 1) {
            for ((index, value) in AppParams.THEMES.withIndex()) {
                rg_scheme.addView(
                        generateRadioButton((index + 1).toString(), value, profile.themeId == value)
                )
            }
        }
        rg_scheme.setOnCheckedChangeListener(schemeCheckedListener)
    }

    /**
     * The standard radio circle is removed and replaced by a selector drawn at the end side. The
     * vertical padding of 15 is in raw pixels.
     */
    private fun generateRadioButton(text: String, tag: Int, isChecked: Boolean): RadioButton {
        val button = RadioButton(ContextThemeWrapper(this, R.style.CheckBoxStyle)).apply {
            setText(text)
            textSize = 16f
            setTextColor(getColorFromAttr(R.attr.content_text))
            setTag(tag)
            setButtonDrawable(null)
            background = null
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.selector_radiobutton, 0)
            setPadding(0, 15, 0, 15)
            // The RadioGroup records a checked button's id as it joins, so the id comes first.
            id = View.generateViewId()
        }
        // The check is set before the button is added, so the RadioGroup takes it as its checked
        // child when it joins.
        if (isChecked)
            button.isChecked = true
        return button
    }

    /**
     * Called by the presenter with the stored profile. It seeds the fields and then rebuilds all
     * three groups, which read profile and map.
     */
    override fun initVars(profile: Profile) {
        this.profile = profile
        map = profile.map
        lang = preferencesHelper.getText("lang")

        et_tenant_id.setText(profile.tenantId)
        et_api.setText(profile.apiKey)
        et_app.setText(profile.appId)

        initMaps()
        initLang()
        initScheme()
    }

    /**
     * Replaces only the held profile; text fields and radio groups keep showing the values from
     * initVars.
     */
    override fun showProfile(profile: Profile) {
        this.profile = profile
    }

    override fun showScreenState(screenState: ScreenState) {
        Timber.d("showScreenState: $screenState")

        // The form is hidden during loading and shown again for every other state.
        setVisibility(content, screenState !is ScreenState.Loading)

        when {
            screenState is ScreenState.Loading -> {
                UiUtils.hideKeyboard(this, null)
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "LOADING", null, null)
            }
            screenState is ScreenState.Warning -> {
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
                UiUtils.showSnackBar(getString(R.string.error_while_account_changing), this)
            }
            screenState is ScreenState.Error -> {
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "WARNING", null, getString(R.string.error))
            }
            else -> {
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
                // Action 1 marks a successful update and enables the return to the main screen on
                // back; any other action is reported as a failed account change.
                when (screenState.action) {
                    1 -> {
                        isProfileUpdated = true
                        UiUtils.showSnackBar(getString(R.string.saved_successfully), this)
                    }
                    else -> {
                        UiUtils.showSnackBar(getString(R.string.error_while_account_changing), this)
                    }
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * After a successful update, back opens the main screen with
     * "arg_checking_order_status_required" set to false and closes this screen. addFlags(0) adds
     * no flags.
     */
    override fun onBackPressed() {
        if (isProfileUpdated) {
            startActivity(BusinessUtils.getMainScreenIntent(this)
                    .addFlags(0)
                    .putExtra("arg_checking_order_status_required", false))
            finish()
        }
        else
            super.onBackPressed()
    }

    /**
     * The home menu item takes the same route as the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
