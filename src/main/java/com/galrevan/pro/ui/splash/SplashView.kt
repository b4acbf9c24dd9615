/*
 * Declares the splash screen's four view commands, each marked one-execution so Moxy delivers it
 * once and does not replay it on re-attach.
 */
package com.galrevan.pro.ui.splash

import com.galrevan.pro.data.network.response.tenant.FirstScreenConfiguration
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface SplashView : MvpView{

    @OneExecution
    fun isDataLoaded()

    @OneExecution
    fun initVars()

    @OneExecution
    fun showScreenConfiguration(config: FirstScreenConfiguration)
    
    @OneExecution
    fun onOldVersionException()
}
