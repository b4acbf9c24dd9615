package com.galrevan.pro.ui.base

import com.galrevan.pro.data.model.Profile
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

/**
 * A view that shows the client's profile. The generated states replay the latest showProfile to a
 * reattached view.
 */
interface MyMvpView : MvpView {

    @AddToEndSingle
    fun showProfile(profile: Profile)
}
