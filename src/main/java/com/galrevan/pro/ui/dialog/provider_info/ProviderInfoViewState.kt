/*
 * Records each view call as a command and forwards it to every attached view, so that Moxy can
 * replay the stored commands to views that attach later.
 */
package com.galrevan.pro.ui.dialog.provider_info

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Provider

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `ProviderInfoView$$State` : MvpViewState<ProviderInfoView>(), ProviderInfoView {

    override fun showProfile(profile: Profile) {
        val currentCommand = ShowProfileCommand(profile)
        // beforeApply runs even when no view is attached, so the command is stored under its
        // strategy.
        viewCommands.beforeApply(currentCommand)
        // With no view attached, the method returns before afterApply, and the queued command
        // waits for the next view.
        if (hasNotView()) {
            return
        }
        views.forEach { it.showProfile(profile) }
        viewCommands.afterApply(currentCommand)
    }

    override fun showProvider(provider: Provider) {
        val currentCommand = ShowProviderCommand(provider)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) {
            return
        }
        views.forEach { it.showProvider(provider) }
        viewCommands.afterApply(currentCommand)
    }

    /**
     * The tag "showProvider" and AddToEndSingleStrategy let a new call replace the command stored
     * earlier.
     */
    inner class ShowProviderCommand(val provider: Provider)
        : ViewCommand<ProviderInfoView>("showProvider", AddToEndSingleStrategy::class.java) {

        /**
         * This is how the stored provider reaches a view that attaches after the call.
         */
        override fun apply(view: ProviderInfoView) { view.showProvider(provider) }
    }

    inner class ShowProfileCommand(val profile: Profile)
        : ViewCommand<ProviderInfoView>("showProfile", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ProviderInfoView) { view.showProfile(profile) }
    }
}
