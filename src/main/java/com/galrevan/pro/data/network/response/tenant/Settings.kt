/*
 * Gson turns the tenant settings JSON object into these read-only properties, one for each
 * upper-case server key. Every property except firstScreen is a String, including ones that read
 * as flags or numbers, so callers must parse those values themselves. firstScreen alone maps to a
 * nested FirstScreenConfiguration object. Every constructor parameter has a null default, so
 * Kotlin emits a no-argument constructor, and any key missing from the reply leaves its property
 * null.
 */
package com.galrevan.pro.data.network.response.tenant

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so two Settings with equal values are still unequal
 * under ==, and there is no copy or component function.
 */
class Settings (
        @SerializedName("TIPS_VALUES")
        val tipsValues: String? = null,

        @SerializedName(value = "DISPLAY_ADDITIONAL_TEXT_IN_THE_CLIENT_APPLICATION")
        val displayAdditionalText: String? = null,

        @SerializedName(value = "SHOW_CALL_BUTTON")
        val showCallButton: String? = null,

        @SerializedName(value = "TEXT_ON_ORDER_SCREEN")
        val textOnOrderScreen: String? = null,

        @SerializedName(value = "CARD_BINDING_ON_AUTHORIZATION_PAGE")
        val cardBindingOnAuthorizationPage: String? = null,

        @SerializedName(value = "FREEZE_ORDER_AT_CREATION")
        val freezeOrderAtCreation: String? = null,

        @SerializedName(value = "SHOW_ORDER_CALENDAR")
        val showOrderCalendar: String? = null,

        @SerializedName(value = "USE_STEP_BY_STEP_CREATING_ORDER")
        val useStepByStepCreatingOrder: String? = null,

        @SerializedName(value = "REQUIRE_FILING_PROFILE")
        val requireFilingProfile: String? = null,

        @SerializedName(value = "SMS_LIFETIME")
        val smsLifeTime: String? = null,

        @SerializedName(value = "TYPE_VIEW_ACTIVE_ORDER")
        val typeViewActiveOrder: String? = null,

        @SerializedName(value = "FIRST_SCREEN")
        val firstScreen: FirstScreenConfiguration? = null,

        @SerializedName(value = "DISPLAY_NEWS")
        val displayNews: String? = null,

        @SerializedName(value = "DISPLAY_TRIPS")
        val displayTrips: String? = null,

        @SerializedName(value = "SETTING_CARGO_TRIPS_ENABLE")
        val displayCargoTrips: String? = null,

        @SerializedName(value = "ORDER_REJECT_CAUSES")
        val orderRejectCauses: String? = null,

        @SerializedName(value = "DISPLAY_CARD_TERMINAL")
        val displayCardTerminal: String? = null,

        @SerializedName(value = "RESENDING_SMS_VIA")
        val resendingSmsVia: String? = null,

        @SerializedName(value = "DISPLAY_TIPS")
        val displayTips: String? = null,

        @SerializedName(value = "FILING_PROFILE_FIELDS")
        val fieldsFiling: String? = null,

        @SerializedName(value = "SHOWING_PROFILE_FIELDS")
        val fieldsShowing: String? = null,

        @SerializedName(value = "DISABLE_UNAUTHORIZED_CLIENT")
        val disableUnauthorizedClient: String? = null

) {
    // Builds a debug string that names most properties but leaves out typeViewActiveOrder,
    // firstScreen, displayNews, displayTrips and displayCargoTrips, so those values never show up
    // in this text.
    override fun toString(): String {
        return "Settings(tipsValues=$tipsValues, displayAdditionalText=$displayAdditionalText, showCallButton=$showCallButton, textOnOrderScreen=$textOnOrderScreen, cardBindingOnAuthorizationPage=$cardBindingOnAuthorizationPage, freezeOrderAtCreation=$freezeOrderAtCreation, showOrderCalendar=$showOrderCalendar, useStepByStepCreatingOrder=$useStepByStepCreatingOrder, requireFilingProfile=$requireFilingProfile, smsLifeTime=$smsLifeTime, orderRejectCauses=$orderRejectCauses, displayCardTerminal=$displayCardTerminal, resendingSmsVia=$resendingSmsVia, displayTips=$displayTips, fieldsFiling=$fieldsFiling, fieldsShowing=$fieldsShowing, disableUnauthorizedClient=$disableUnauthorizedClient)"
    }
}
