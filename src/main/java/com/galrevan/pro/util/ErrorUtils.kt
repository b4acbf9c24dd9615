/*
 * Turns failures into string resource ids for user-facing messages. Network exceptions are split
 * into timeouts and every other error. Server failures are matched by the info code carried in a
 * ResponseError. Anything else falls through to the unknown-error text.
 */
package com.galrevan.pro.util

import androidx.annotation.StringRes
import com.galrevan.pro.R
import com.galrevan.pro.data.network.ResponseError
import java.net.SocketTimeoutException

/**
 * In the server mapping, a throwable that is not a ResponseError is treated as an empty code,
 * which gives error_unknown.
 */
object ErrorUtils {
    //java
    @StringRes
    fun getJavaErrorDescription(info: Throwable): Int = when (info) {
        is SocketTimeoutException -> R.string.error_java_network_timeout
        else -> R.string.error_java_network_error
    }

    //server
    @StringRes
    fun getErrorDescription(throwable: Throwable): Int = when (throwable) {
        is ResponseError -> getErrorDescription(throwable.info)
        else -> getErrorDescription("")
    }

    /**
     * Matching is exact and case-sensitive. Several codes share a message: CODE_NOT_FOUND and
     * INVALID_PROMO_CODE share one, as do BAD_PAY_TYPE and INVALID_PAN. Unlisted codes, the empty
     * string and null all give error_unknown.
     */
    @StringRes
    fun getErrorDescription(info: String?): Int = when (info) {
        "TOO_OFTEN" -> R.string.error_too_often
        "CODE_NOT_FOUND" -> R.string.error_invalid_promo_code

        "SMS_CODE_INVALID" -> R.string.error_wrong_sms_password
        "YOU_CAN_NOT_SEND_SMS_YET" -> R.string.error_try_after_few_minutes
        "SMS_LIFE_TIME_EXPIRED" -> R.string.error_sms_life_time_expired
        "EXCEEDED_SMS_LIMIT" -> R.string.error_exceeded_sms_limit
        "BLACK_LIST" -> R.string.error_black_list
        "BAD_PAY_TYPE" -> R.string.payment_type_select
        "INTERNAL_ERROR" -> R.string.error_internal
        "CLIENT_HAS_NO_ATTACHED_CARDS" -> R.string.error_tip_sending_no_attached_card
        "ORDER_ALREADY_HAS_CLIENT_REVIEW" -> R.string.error_order_already_has_review
        "ORDER_PAYMENT_TYPE_NOT_CARD" -> R.string.error_tip_sending_not_card
        "REMOVE_TRIP_CLIENT_ERROR" -> R.string.error_rejecting_trip
        "TRIP_IS_STAFFED" -> R.string.error_trip_is_staffed
        "LIMIT_FINES_EXCEEDED" -> R.string.error_exceeded_fines_limit
        "ADD_TRIP_CLIENT_ERROR" -> R.string.error_adding_client_trip
        "PAYMENT_GATE_ERROR" -> R.string.error_payment_gate
        "INVALID_PROMO_CODE" -> R.string.error_invalid_promo_code
        "CLIENT_OWN_ADDRESS_ERROR" -> R.string.error_client_own_address
        "NEED_REAUTH" -> R.string.error_need_reauthorization

        "NO_MONEY" -> R.string.error_no_money

        "REFERRAL_CODE_ERROR" -> R.string.error_referral_system

        "INVALID_PAN" -> R.string.payment_type_select

        "NEED_UPDATE_APP_VERSION" -> R.string.error_update_app_version
        "NOT_SEND" -> R.string.error
        "", null -> R.string.error_unknown
        else -> R.string.error_unknown
    }

    /**
     * None of the mapping methods in this object refer to these integer constants.
     */
    const val REFERRAL_CODE_ERROR = 18
    const val OLD_CLIENT_VERSION = 105
    const val SETTINGS_IS_EMPTY = 106
}
