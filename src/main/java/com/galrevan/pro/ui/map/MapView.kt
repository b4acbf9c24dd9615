/*
 * Defines the commands the map screen accepts; @OneExecution makes each command run once instead
 * of being replayed on reattach.
 */
package com.galrevan.pro.ui.map

import com.galrevan.pro.data.model.Address
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface MapView : MvpView {

    @OneExecution
    fun updateAddressBlock(address: Address)

    @OneExecution
    fun onAddressSaved()
}
