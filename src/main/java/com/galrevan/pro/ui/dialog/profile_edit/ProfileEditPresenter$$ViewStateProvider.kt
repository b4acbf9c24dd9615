/*
 * Supplies Moxy with a fresh ProfileEditView$$State whenever the presenter needs a view state.
 */
package com.galrevan.pro.ui.dialog.profile_edit

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ProfileEditPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ProfileEditView$$State`()
}
