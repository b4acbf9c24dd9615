/*
 * Holds the string values the app exchanges with the server and compares against in code. They
 * cover client, order, delivery, status, payment, page, badge, catalog, start-screen, bonus, offer
 * and call identifiers. Most entries are compile-time constants, which Kotlin inlines at each
 * place they are used. The status groupings are plain arrays built from the STATUS_* values when
 * the object is first initialised. Several comma-joined strings repeat those same values as
 * literal text, so they have to be kept in step by hand.
 */
package com.galrevan.pro.data.const_

object BusinessConstants {

    // типы клиентов
    const val CLIENT_TYPE_BASE = "base" // пользователь
    const val CLIENT_TYPE_COMPANY = "company" //компания

    // поля профиля клиента с сайта
    const val PROFILE_FIELD_NAME = "name"
    const val PROFILE_FIELD_LASTNAME = "last_name"
    const val PROFILE_FIELD_BIRTHDAY = "birthday"
    const val PROFILE_FIELD_EMAIL = "email"
    const val PROFILE_FIELD_CLIENT_ID = "client_id"
    const val PROFILE_FIELD_SEND_ORDER_REPORT = "send_order_report"

    // типы заказов
    const val ORDER_TYPE_TAXI = "TAXI"
    const val ORDER_TYPE_TRIP = "TRIP"
    const val ORDER_TYPE_SHOP = "SHOP"

    // типы доставки в заказе
    const val DELIVERY_TYPE_DELIVERY = "delivery"
    const val DELIVERY_TYPE_INSIDE = "inside"
    const val DELIVERY_TYPE_PICKUP = "pickup"

    // коды статусов заказов
    const val STATUS_CODE_NEW = "1"
    /**
     * Status codes are strings, not numbers, so "36" and "036" would not match. Nothing here maps
     * these codes to the STATUS_* names below.
     */
    const val STATUS_CODE_EXECUTING = "36"
    const val STATUS_CODE_COMPLETED = "37"
    const val STATUS_CODE_COMPLETED_NOT_PAID = "38"
    const val STATUS_CODE_WAITING_PAYMENT = "110"
    const val STATUS_CODE_REJECTED = "120"
    const val STATUS_CODE_ORDER_FROZEN = "108"

    // строки статусов для отправки на сервер
    const val STR_STATUSES_ALL = "completed,executing,pre_order,rejected,car_assigned,car_at_place,new"
    /**
     * These are literal copies of the STATUS_* values, not joins of them. This one is
     * STATUSES_EXECUTING plus pre_order, and the next is STR_STATUSES_ALL minus pre_order.
     * Renaming a status therefore needs an edit in these strings too.
     */
    const val STR_STATUSES_EXECUTING = "executing,pre_order,car_assigned,car_at_place,new"
    const val STR_STATUSES_WITHOUT_PRE = "completed,executing,rejected,car_assigned,car_at_place,new"
    // статусы заказов
    const val STATUS_EMPTY = "empty"
    /**
     * STATUS_EMPTY and STATUS_TEMP are in none of the arrays or server strings, so a check built
     * from those never matches them.
     */
    const val STATUS_TEMP = "temp"
    const val STATUS_NEW = "new"
    const val STATUS_ASSIGNED = "car_assigned"
    const val STATUS_AT_PLACE = "car_at_place"
    const val STATUS_EXECUTING = "executing"
    const val STATUS_COMPLETED = "completed"
    const val STATUS_REJECTED = "rejected"
    const val STATUS_PRE = "pre_order"

    /**
     * The STATUS_* constants are declared above: the compiler checks the order of initialisation
     * even for const values.
     */
    val STATUSES_EXECUTING = arrayOf(
        STATUS_NEW,
        STATUS_ASSIGNED,
        STATUS_AT_PLACE,
        STATUS_EXECUTING
    )
    /**
     * This is STATUSES_EXECUTING without STATUS_NEW: the executing states from car_assigned
     * onward.
     */
    val STATUSES_EXECUTING_WITH_DRIVER =
        arrayOf(STATUS_ASSIGNED, STATUS_AT_PLACE, STATUS_EXECUTING)
    val STATUSES_FINISHED =
        arrayOf(STATUS_COMPLETED, STATUS_REJECTED)
    /**
     * This overlaps STATUSES_EXECUTING on STATUS_NEW, so a new order passes checks against either
     * array.
     */
    val STATUSES_NOT_EXECUTING_BUT_ON_SERVER =
        arrayOf(STATUS_NEW, STATUS_COMPLETED, STATUS_REJECTED, STATUS_PRE)


    // методы оплаты
    const val PAYMENT_NOCASH = "NO_CASH"
    const val PAYMENT_CASH = "CASH"
    const val PAYMENT_CARD = "CARD"
    const val PAYMENT_CARD_TERMINAL = "CARD_TERMINAL"
    const val PAYMENT_CARD_TERMINAL_ON_RECEIVE = "CARD_TERMINAL_ON_RECEIVE"
    const val PAYMENT_CORPORATION = "CORP_BALANCE"
    const val PAYMENT_PERSONAL = "PERSONAL_ACCOUNT"
    const val PAYMENT_BONUS = "BONUS"

    // массив безналичных операций
    val PAYMENT_CASHLESS_ARRAY = arrayOf(PAYMENT_CARD, PAYMENT_CORPORATION, PAYMENT_PERSONAL)
    /**
     * PAYMENT_CASHLESS_ARRAY above holds only CARD, CORP_BALANCE and PERSONAL_ACCOUNT. NO_CASH,
     * both terminal methods, BONUS and this INDEFINED value are not in it.
     */
    const val PAYMENT_INDEFINED = "INDEFINED"

    // отображение статуса оплаты
    const val PAYMENT_STATUS_PAID = "PAID"
    const val PAYMENT_STATUS_NOT_PAID = "NOT_PAID"

    // значения типа доставки для отправки на сервер
    const val STR_DELIVERY_TYPES_SELF = "pickup"
    /**
     * These are the same three values as DELIVERY_TYPE_*, joined by commas.
     * STR_DELIVERY_TYPES_SELF above carries only the pickup value.
     */
    const val STR_DELIVERY_TYPES_ALL = "delivery,inside,pickup"

    // page types
    const val WEB_PAGE_TYPE_BUILDER = "BUILDER"
    const val WEB_PAGE_TYPE_TENANT = "TENANT"
    const val WEB_PAGE_TYPE_ABOUT = "ABOUT"
    const val WEB_PAGE_TYPE_ORDER_REPORT = "ORDER_REPORT"

    // badges
    const val BADGE_POPULAR = "popular"
    const val BADGE_SPICY = "spicy"
    const val BADGE_HALAL = "halal"
    const val BADGE_VEGETARIAN = "vegetarian"
    /**
     * This shares the text "new" with STATUS_NEW, so a raw value alone cannot tell a badge from an
     * order status.
     */
    const val BADGE_NEW = "new"

    // каталог
    const val PROVIDER_CATALOG_TYPE_CATALOG = "items"
    const val PROVIDER_CATALOG_TYPE_SECTION = "section"
    const val CATALOG_IMAGE_FORMAT_SQUARE = "square"
    const val CATALOG_IMAGE_FORMAT_RECTANGLE = "rectangle"

    // стартовый экран
    const val PREF_FIRST_SCREEN_MAP = "map"
    const val PREF_FIRST_SCREEN_SHOP = "shop"
    const val FIRST_SCREEN_BLOCK_PROMO = "promo"
    const val FIRST_SCREEN_BLOCK_NEWS = "news"
    const val FIRST_SCREEN_VIEW_MODE_CATALOG = "catalog"
    const val FIRST_SCREEN_VIEW_MODE_AGGREGATOR = "aggregator"
    const val FIRST_SCREEN_VIEW_MODE_SECTIONS = "sections"

    // статусы прибора
    const val CUTLERY = "cutlery"

    // режимы tariff_address
    const val TARIFF_ADDRESS_ONE_ONLY = "one_only"
    const val TARIFF_ADDRESS_ONE_REQUIRED = "one_required"
    const val TARIFF_ADDRESS_TWO_POINTS = "two_points"

    // режимы расчета бонусов оплаты бонусами
    const val BONUS_PAYMENT_METHOD_PARTIAL = "PARTIAL"
    const val BONUS_PAYMENT_METHOD_FULL = "FULL"

    // типы бонусов
    const val BONUS_PAYMENT_TYPE_PERCENT = "PERCENT"
    /**
     * This has the same text as PAYMENT_BONUS, so the two compare equal as strings.
     */
    const val BONUS_PAYMENT_TYPE_BONUS = "BONUS"

    // offer status
    const val OFFER_STATUS_ACCEPT = "accept"
    const val OFFER_STATUS_REJECT = "reject"

    // типы заказов таксопарка
    const val ORDER_TYPE_TAXI_OFFERED = "TAXI_OFFERED"

    // типы фильтров заказов таксопарка
    const val TRIP_TYPE_PASSENGER = "TYPE_PASSENGER"
    const val TRIP_TYPE_CARGO = "TYPE_CARGO"

    // типы звонка
    const val CALL_TYPE_DRIVER = "CALL_DRIVER"
    const val CALL_TYPE_DRIVER_BY_ATS = "CALL_DRIVER_BY_ATS"
    const val CALL_TYPE_OFFICE = "CALL_OFFICE"

}
