package com.galrevan.pro.ui.other.web_page

import moxy.MvpView

/**
 * Вью окна веб-страницы.
 */
interface WebPageView : MvpView
