/*
 * Shows a provider's logo, name and description in a transparent bottom-sheet dialog driven by a
 * Moxy presenter. The presenter is built on demand from the "provider_id" argument and
 * Koin-resolved dependencies, and it sends data back through showProfile and showProvider.
 * setupDialog inflates the layout into root, and showProvider later finds its views there, so root
 * must be set before any showProvider call.
 */
package com.galrevan.pro.ui.dialog.provider_info

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.ui.view.AspectRatioImageView
import com.galrevan.pro.util.GlideApp

import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.MoxyKtxDelegate

import org.koin.android.ext.android.get

class ProviderInfoDialog : MvpBottomSheetDialogFragment(), ProviderInfoView {

    lateinit var profile: Profile

    lateinit var root: View

    /**
     * Moxy stores the presenter under this tag; the block below runs only when the delegate has to
     * create it.
     */
    val presenter: ProviderInfoPresenter by MoxyKtxDelegate(
        mvpDelegate,
        ProviderInfoPresenter::class.java.name + ".presenter"
    ) {
        // The arguments must hold a "provider_id" string, or the !! throws when the presenter is
        // created.
        val providerId = requireArguments().getString("provider_id")!!
        ProviderInfoPresenter(
            context = get<Context>(),
            profileRepository = get<ProfileRepository>(),
            shopRepository = get<ShopRepository>(),
            providerId = providerId
        )
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val legacyView = View.inflate(context, R.layout.dialog_provider_info, null)
        this.root = legacyView

        // Once the content is set, root has a parent container, whose background is then cleared
        // to transparent.
        dialog.setContentView(this.root)

        (this.root.parent as View).setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                android.R.color.transparent,
                requireActivity().theme
            )
        )
        // Back is handled only on key release: it dismisses the dialog and consumes the event,
        // while every other key event returns false.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            }
            else false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style is set in onCreate, before the dialog is built from it.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile
    }

    override fun showProvider(provider: Provider) {
        // The logo URI is loaded into the image view, with the placeholder shown until the load
        // finishes.
        GlideApp.with(requireActivity())
            .load(Uri.parse(provider.logo))
            .placeholder(R.drawable.placeholder_provider)
            .into(root.findViewById<AspectRatioImageView>(R.id.iv_provider_logo))

        root.findViewById<TextView>(R.id.tv_title).text = provider.name

        root.findViewById<TextView>(R.id.tv_description).text = provider.description
    }

}
