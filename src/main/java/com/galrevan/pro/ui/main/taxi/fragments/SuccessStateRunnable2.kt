/*
 * When run, it puts the listener's fragment back into the Success screen state.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import com.galrevan.pro.data.state.ScreenState

class SuccessStateRunnable2(private val clickListener: TariffClickListener) : Runnable {
    override fun run() {
        clickListener.fragment.showScreenState(ScreenState.Success())
    }
}
