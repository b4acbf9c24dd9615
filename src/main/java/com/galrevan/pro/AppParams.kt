package com.galrevan.pro

/**
 * Build-time choices of this client: which map engines, themes and languages it offers, and which
 * shop features it shows.
 */
object AppParams {

    /**
     * Every map engine by its MapFactory number, in the order of AppConstants.NAMES_MAPS: Google,
     * Google hybrid, Yandex, 2GIS, OpenStreetMap.
     */
    val ALL_MAPS: List<Int> = listOf(1, 2, 3, 4, 5)

    /**
     * The engines offered in settings: Google (1) and Yandex (3). The first is used when Google is
     * not among them. Holding 3 makes ClientApp set the MapKit key and MainTaxiActivity start MapKit.
     */
    val MAPS: List<Int> = listOf(1, 3)

    /** Theme style ids offered in settings; the first is used when AppThemeDef is not among them. */
    val THEMES: List<Int> = listOf(R.style.AppThemeDef)

    /** Every language code BusinessUtils.getLanguageLabel knows; settings radio buttons carry the index. */
    val LANGUAGES: List<String> = listOf("ru", "en", "az", "ky", "sq", "uz", "uk")

    /** The languages offered in settings; with only one the language section is hidden. */
    val SUPPORT_LANG: List<String> = listOf("ru", "en")

    /**
     * True: shop orders take a delivery interval from the server (IntervalSelectionDialog).
     * False: the order time is picked freely with the date-time picker.
     */
    val WITH_SHOP_INTERVALS: Boolean = false

    /** Shows the promo code button in the cart. */
    val WITH_SHOW_PROMO_ON_CHECKOUT: Boolean = true
}
