/*
 * Declares the three calls the interval-selection presenter makes on its view. Each is delivered
 * once per queued command and is not replayed after delivery.
 */
package com.galrevan.pro.ui.dialog.date_interval_selection

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.OrderTimeInterval
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.OneExecution

@StateStrategyType(OneExecutionStateStrategy::class)
interface IntervalSelectionView : MvpView {
    @OneExecution
    fun showProfile(profile: Profile)
    @OneExecution
    fun showIntervalList(intervalList: List<OrderTimeInterval>)
    @OneExecution
    fun showLoadingState(loading: Boolean)
}
