/*
 * The calls the presenter makes on the dialog. AddToEndSingle keeps only the latest call of each
 * method for replay.
 */
package com.galrevan.pro.ui.dialog.news_read

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.News

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface NewsReaderView : MvpView {

    @AddToEndSingle
    fun showProfile(profile: Profile)

    @AddToEndSingle
    fun showNews(news: News)
}
