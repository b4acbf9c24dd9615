/*
 * Gives the reject-causes presenter a new `RejectCausesView$$State` as its view state.
 */
package com.galrevan.pro.ui.dialog.reject_causes

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RejectCausesPresenter$$ViewStateProvider`: ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> {
    return `RejectCausesView$$State`()
  }
}
