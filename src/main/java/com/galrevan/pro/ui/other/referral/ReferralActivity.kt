/*
 * Shows a screen for inviting friends: a share button sends app download links, and a copy button
 * puts the promo code on the clipboard. The ReferralView methods set up the screen and store the
 * referral that the share button reads later. When a referral exists, its text, title and code are
 * used; when it is null, the screen falls back to generic invite strings. Loading and error states
 * are shown through a fullscreen overlay, and an error closes the screen if no code is shown.
 */
package com.galrevan.pro.ui.other.referral

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tenant.Referral
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.util.MediaTools
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show
import com.galrevan.pro.util.ui.UiUtils
import kotlinx.android.synthetic.main.activity_referrals.*
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class ReferralActivity : MvpLocalizedCompatActivity(), ReferralView {
    /**
     * Assigned in onCreate, so the copy handler uses a safe call.
     */
    private var clipboard: ClipboardManager? = null

    val presenter by moxyPresenter { get<ReferralPresenter>() }

    /**
     * Set by initReferral and initVars; while null, the invite button shares the generic download
     * text.
     */
    var referral: Referral? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referrals)

        initToolbar()

        clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager

        btn_invite.setOnClickListener {
            val sharingIntent = Intent()
            sharingIntent.action = Intent.ACTION_SEND
            // With a referral, the body is its text, a blank line, then presenter.downloadLinks;
            // the subject extra is added only when the title is non-empty.
            val shareBody = if (referral != null) {
                referral?.run {
                    var description = this.text
                    description = "$description\n\n${presenter.downloadLinks}"
                    if (title.isNotEmpty()) {
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title)
                    }
                    description
                } ?: ""
            } else {
                "${getString(R.string.download_app)} ${MediaTools.getAppName(this@ReferralActivity)}:\n\n${presenter.downloadLinks}"
            }

            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            sharingIntent.type = "text/plain"
            startActivity(Intent.createChooser(sharingIntent, resources.getString(R.string.share_with_friends)))
        }

        tv_copy.setOnClickListener {
            // Copies what the field shows right now, not referral.code, so this is an empty string
            // until initReferral or showPromo has filled it.
            val clip: ClipData = ClipData.newPlainText("referral", ed_promo.text.toString())
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(this@ReferralActivity, getString(R.string.referral_code_copied), Toast.LENGTH_LONG).show()
        }
    }

    override fun showPromo(promo: String) {
        ed_promo.setText(promo)
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.menu_invite)
    }

    /**
     * Hides the promo field and copy button when the referral is null. If the referral is inactive
     * or has an empty code, asks the presenter to activate it by referralId and leaves the field
     * for showPromo to fill.
     */
    override fun initReferral(referral: Referral?) {
        this.referral = referral
        l_promo.setVisibility(referral != null)
        tv_copy.setVisibility(referral != null)
        if (referral != null) {
            bottom_container.show()

            // An empty content leaves the layout's own text in place.
            if (referral.content.isNotEmpty())
                tv_text.text = referral.content

            if (referral.isActive && referral.code.isNotEmpty()) {
                ed_promo.setText(referral.code)
            } else {
                presenter.activateReferralSystemRequest(referral.referralId)
            }
        } else {
            tv_text.text = getString(R.string.send_link_to_friends)
        }
    }

    /**
     * Only stores the referral; profile is ignored and no view is updated.
     */
    override fun initVars(profile: Profile, referral: Referral?) {
        this.referral = referral
    }

    override fun showScreenState(screenState: ScreenState) {
        when (screenState) {
            is ScreenState.Loading -> {
                // Loading hides the keyboard and shows the overlay; every other state hides the
                // overlay.
                UiUtils.hideKeyboard(this, null)
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "LOADING", null, null)
            }
            is ScreenState.Warning -> {
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
            }
            is ScreenState.Error -> {
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
                Toast.makeText(this, screenState.errorMessage, Toast.LENGTH_LONG).show()
                // Text that is only whitespace counts as empty, so an error before any code is
                // shown closes the screen.
                if (ed_promo.text.toString().trim().isEmpty())
                    finish()
            }
            else -> {
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
            }
        }
    }

    /**
     * The toolbar up arrow acts like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
