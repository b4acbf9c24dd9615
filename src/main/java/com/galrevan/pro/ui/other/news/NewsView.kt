/*
 * Declares the calls the news presenter makes on its screen; under AddToEndSingle, each call
 * queued again replaces its earlier copy for replay.
 */
package com.galrevan.pro.ui.other.news

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.News
import com.galrevan.pro.data.state.ScreenState
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface NewsView : MvpView{

    @AddToEndSingle
    fun initVars(profile: Profile)

    @AddToEndSingle
    fun showNewsList(newsList: List<News>)

    @AddToEndSingle
    fun showScreenState(screenState: ScreenState)
}
