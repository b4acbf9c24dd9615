package com.galrevan.pro.data.const_

import android.Manifest
import com.galrevan.pro.R

object AppConstants {

    const val VERSION_CLIENT = "2.2.2"
    const val TYPE_CLIENT = "android"


    /**
     * Priority values for Google location services
     */
    const val ACCURACY_GPSTRACKER_AUTO = 0
    /**
     * Same values as Google location priorities: 100 is high accuracy, 102 is balanced power.
     */
    const val ACCURACY_GPSTRACKER_HIGH = 100
    const val ACCURACY_GPSTRACKER_MEDIUM = 102


    /**
     * Location update intervals
     */
    const val UPDATE_INTERVAL_IN_MILLISECONDS:Long = 2000
    /**
     * Half the update interval: 2000 / 2 = 1000 ms.
     */
    const val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2
    var ACCURACY_GPS_HIGHT = 5
    var ACCURACY_GPS_MIDLE = 10

    //---------------------------------- MAPS map-----------------------------------------------------

    const val DEFAULT_ZOOM = (17).toFloat()
    const val DEFAULT_LAT =  55.7525246
    const val DEFAULT_LON =  37.6230531


    //constants for map preview and all other usage
    val NAMES_MAPS = arrayOf(R.string.map_google,
        R.string.map_google_hybrid,
        R.string.map_yandex,
        R.string.map_2gis,
        R.string.map_osm)


    ///----------------------------------------------GEO POINT  -----------------------------------
    const val POINT_LABEL_KEY = "point_label_key"
    const val POINT_NUM_KEY = "point_num_key"
    const val POINT_ORDER_ID = "point_order_id"
    const val POINT_SHOW_MAP_SELECT = "show_map_selection"
    const val POINT_SHOW_CURRENT_LOCATION = "show_current_location"
    const val EXTRA_SELECTED_ADDRESS = "selected_address"
    const val USER_COORDS_KEY = "user_coords_key"

//-----------------------------------------------REQUEST CODE---------------------------------------------------------------

    const val REQUEST_CODE_ACTIVITY_LOGIN = 2320
    const val REQUEST_CODE_ACTIVITY_MAP = 2461
    const val REQUEST_CODE_MEDIA_LOCATION = 3350
    const val REQUEST_CODE_MANAGE_NETWORK_CONNECTIONS = 5251
    const val REQUEST_CODE_PHOTO_PICKER = 533
    const val REQUEST_CODE_PICK_CONTACT = 65000
    const val REQUEST_CODE_ADD_PAYMENT = 5025
    const val REQUEST_CODE_PERMISSION_LOCATION = 5702
    const val REQUEST_CODE_COUNTRY_SELECTION = 5094


    /**
     * Array for storage to request location permission
     */
    val LOCATION_PERMISSIONS = arrayOf<String>(
        Manifest.permission.ACCESS_FINE_LOCATION)


    /**
     * Array for storage to request read external permission
     */
    val PERMISSION_STORAGE = arrayOf<String>(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Index 0 is READ_EXTERNAL_STORAGE; reordering PERMISSION_STORAGE changes this value.
     */
    val READ_STORAGE_PERMISSION = PERMISSION_STORAGE[0]


    ///----------------------------BUTTON STATE ON ORDER CREATE SCREEN

    const val BOTTOM_BUTTON_STATE_IDLE = "IDLE"  //normal condition
    const val BOTTOM_BUTTON_STATE_EMPTY_CART = "EMPTY_CART"
    const val BOTTOM_BUTTON_STATE_BLOCKED = "BLOCKED"
    const val BOTTOM_BUTTON_STATE_LOADING = "LOADING"

    //---------------------------BROADCAST POST  FROM GCM DATA EXCHANGE------------------------

    const val NOTIFICATION_CHANNEL_ID = "client_notification"
    const val BROADCAST_FIREBASE_REGISTRATION = "registrationComplete"
    const val BROADCAST_AUTH_SMS = "auth_broadcast_sms_code"


    //-------------------------ARGUMENTS STORAGE FOR FRAGMENTS----------------------------------------

    const val ARG_FILING_REQUIRED = "arg_filing_required"
    const val ARG_IS_BACK_TO_MAIN = "arg_is_back_to_main"
    const val ARG_ALLOW_BACK_ACTION = "arg_allow_back_action"
    const val ARG_CHECKING_ORDER_STATUS_REQUIRED = "arg_checking_order_status_required"




    //-------------------------SHARED PREFERENCES------------------------------------------------------
    const val CONST_IS_SENT_TO_SERVER = "is_token_send"
    const val CONST_LANGUAGE = "lang"
    const val CONST_THEME = "theme"
    const val CONST_DEVICE_TOKEN = "device_token"
    const val AP_SAVE_PAYMENTS = "save_balances"
    const val AP_SAVE_TARIFFS = "save_tariff"

    //Настройки (признаки) по видимости и доступности функций в зависимости конкретного клиента и региона выбранного заказа
    const val PREF_DISABLE_UNAUTHORIZED_CLIENT = "DISABLE_UNAUTHORIZED_CLIENT"   //  (капчу не показывать) Возможность разрешить заказ такси для неавторизованного в приложении клиента
    const val PREF_REQUIRE_FILING_PROFILE = "REQUIRE_FILING_PROFILE"             //Обязать Клиента заполнить профиль участника в приложении
    const val PREF_CLOSED_ADDITIONAL_TEXT = "PREF_CLOSED_ADDITIONAL_TEXT"        //в разделе Настройки показывать кнопку Дополнительная информация
    const val PREF_DISPLAY_ADDITIONAL_TEXT_IN_THE_CLIENT_APPLICATION = "DISPLAY_ADDITIONAL_TEXT_IN_THE_CLIENT_APPLICATION"
    const val PREF_DISPLAY_TRIPS = "DISPLAY_TRIPS"                               //включить закладку Мои поездки в меню приложения
    const val PREF_RESENDING_SMS_VIA = "RESENDING_SMS_VIA"                       //повторно запросить код по внутреннему СМС сервису
    const val PREF_ORDER_REJECT_CAUSES = "ORDER_REJECT_CAUSES"                   //показывать причины отказа от заказа такси для авторизованных клиентов
    const val PREF_FILING_PROFILE_FIELDS = "FILING_PROFILE_FIELDS"               //поля, отображаемые при заполнении профиля
    const val PREF_SHOWING_PROFILE_FIELDS = "SHOWING_PROFILE_FIELDS"             //поля, отображаемые в профиле пользователя


    const val PREF_FIRST_SCREEN = "PREF_FIRST_SCREEN"                            //первый экран, отображаемый при открытии приложения
    const val PREF_DISPLAY_CARGO_TRIPS = "DISPLAY_CARGO_TRIPS"                   //Доступность компоненты "заказывать доставку посылок"
    const val PREF_TEXT_ON_ORDER_SCREEN = "TEXT_ON_ORDER_SCREEN"                 //Текст в подсказке на экране заказа
    const val PREF_TEXT_INFO_ON_ORDER_SCREEN = "PREF_TEXT_INFO_ON_ORDER_SCREEN"  //текст на подложке в поле "Стоимость поездки" (сверху над ценой стоимость))
    const val PREF_SHOW_COURIER_ON_THE_MAP = "PREF_SHOW_COURIER_ON_THE_MAP"      //Отображать маркер водителя на карте при распределении водителя
    const val PREF_DISPLAY_NEWS = "DISPLAY_NEWS"
    const val PREF_DISPLAY_TERMINAL = "DISPLAY_CARD_TERMINAL"
    const val PREF_DISPLAY_TIPS = "DISPLAY_TIPS"
    const val PREF_DISPLAY_TIPS_VALUES = "TIPS_VALUES"
    const val PREF_YANDEX_METRICA = "PREF_YANDEX_METRICA"

    //настройки DATA
    const val PREF_CARD_BINDING_ON_AUTHORIZATION_PAGE = "CARD_BINDING_ON_AUTHORIZATION_PAGE"
    const val PREF_DONT_REQUEST_LOCATION = "DONT_REQUEST_LOCATION"
    const val PREF_SHOW_ORDER_CALENDAR = "SHOW_ORDER_CALENDAR"


    const val OFFER_AGREEMENT = "OFFER_AGREEMENT"
    const val OFFER_CONFIDENTIAL = "OFFER_CONFIDENTIAL"

    //  Константы типов новостей с клиента
    const val NEWS_TYPE_PROMO = "promo"
    const val NEWS_TYPE_ARTICLE = "news"
    const val NEWS_TYPE_FAKE_PROMO = "fake_promo"
    const val NEWS_TYPE_FAKE_ARTICLE = "fake_news"

    /**
     * 60 000 ms is 60 seconds.
     */
    const val ONE_MINUTE_IN_MILLIS: Long = 60000


    // Full-screen dialog states
    const val FULLDIALOG_STATE_HIDDEN = "HIDDEN"
    const val FULLDIALOG_STATE_LOADING = "LOADING"
    const val FULLDIALOG_STATE_WARNING = "WARNING"

    // Order request constants
    const val CREATE_ORDER_REQUEST_TYPE_CREATE = "1"
    /**
     * Kept as strings, not numbers.
     */
    const val CREATE_ORDER_REQUEST_TYPE_CHECK_OR_EDIT = "2"
    const val MAX_NUMBER_OF_CARS = 10


    //---------------------------------------------------------------------

    //-------------------------Unicode chars encoding  -----------------------

    const val UNICODE_EM_DASH = "\u2014"
    const val UNICODE_NBSP = "\u00A0"
    //-------------------------------------------------------------------

    var EARTH_RADIUS = 6371

}
