/*
 * Supplies Moxy with a new ShopSectionsView$$State that records and replays view commands for
 * ShopSectionsPresenter.
 */
package com.galrevan.pro.ui.shop.sections

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ShopSectionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ShopSectionsView$$State`()
    }
}
