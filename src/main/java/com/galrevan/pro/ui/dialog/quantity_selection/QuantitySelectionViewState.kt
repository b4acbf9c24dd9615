/*
 * Records each showProfile call as a command and forwards it to every attached
 * QuantitySelectionView. Under the one-execution strategy, a command issued while no view is
 * attached stays queued and is replayed to the next view that attaches.
 */
package com.galrevan.pro.ui.dialog.quantity_selection

import com.galrevan.pro.data.model.Profile
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `QuantitySelectionView$$State`: MvpViewState<QuantitySelectionView>(),
  QuantitySelectionView {
  override fun showProfile(profile: Profile) {
    val command = ShowProfileCommand(profile)
    viewCommands.beforeApply(command)
    // Returning here skips afterApply, so the command stays queued until a view attaches.
    if (hasNotView()) return
    for (view in views) {
      view.showProfile(profile)
    }
    viewCommands.afterApply(command)
  }

  /**
   * Holds the profile so the call can be replayed later through apply.
   */
  inner class ShowProfileCommand(val profile: Profile) :
    ViewCommand<QuantitySelectionView>(
      "showProfile",
      OneExecutionStateStrategy::class.java
    ) {
    override fun apply(view: QuantitySelectionView) {
      view.showProfile(profile)
    }
  }
}
