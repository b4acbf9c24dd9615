package com.galrevan.pro.ui.other.web_page

import moxy.viewstate.MvpViewState

/**
 * Стейт окна веб-страницы.
 */
class `WebPageView$$State` : MvpViewState<WebPageView>(), WebPageView
