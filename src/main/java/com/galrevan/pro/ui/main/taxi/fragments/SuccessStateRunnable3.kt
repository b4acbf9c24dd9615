/*
 * Posted 300 ms after the shop screen opens, it moves the fragment from Loading to Success.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import com.galrevan.pro.data.state.ScreenState

class SuccessStateRunnable3(private val clickListener: TariffClickListener) : Runnable {
    override fun run() {
        clickListener.fragment.showScreenState(ScreenState.Success())
    }
}
