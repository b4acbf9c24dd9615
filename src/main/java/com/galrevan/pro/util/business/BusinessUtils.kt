/*
 * Maps server-side codes used across the app to user-facing text, icons and intents. Most members
 * are one string `when` over a code, backed by Android string or drawable resources from the given
 * Context. For codes they don't recognise, the mappers fall back to a default entry or to the
 * input itself. The one stateful piece is the Koin-injected PreferencesHelper, which picks the
 * start activity. parseAddress assembles a single-line address from the parts of a TripPoint.
 */
package com.galrevan.pro.util.business

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.galrevan.pro.R
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.model.shop.other.DeliveryType
import com.galrevan.pro.data.model.trip.TripPoint
import com.galrevan.pro.ui.main.provider.MainProviderActivity
import com.galrevan.pro.ui.main.taxi.MainTaxiActivity
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

object BusinessUtils : KoinComponent {

        /**
         * Resolved lazily from Koin on first access, so the Koin module providing
         * PreferencesHelper must be started before getMainScreenIntent runs.
         */
        val preferencesHelper: PreferencesHelper by inject()

        fun getMainScreenIntent(context: Context): Intent {
                // Only the exact value "shop" opens the provider screen; a missing preference or
                // any other value opens the taxi screen.
                return if (preferencesHelper.getText("PREF_FIRST_SCREEN")?.equals("shop") == true)
                        Intent(context, MainProviderActivity::class.java)
                else
                        Intent(context, MainTaxiActivity::class.java)
        }

        /**
         * Turns the codes produced by getDeliveryTypeString back into localized text. A null or
         * unknown status yields an empty string.
         */
        fun getDeliveryDescription(context: Context, status: String?): String =
                when (status) {
                        "pickup" -> context.getString(R.string.delivery_type_pickup)
                        "delivery" -> context.getString(R.string.shop_type_courier)
                        "inside" -> context.getString(R.string.delivery_type_inside)
                        else -> ""
                }

        /**
         * Any DeliveryType other than DELIVERY and INSIDE is sent as "pickup".
         */
        fun getDeliveryTypeString(type: DeliveryType): String =
                when (type) {
                        DeliveryType.DELIVERY -> "delivery"
                        DeliveryType.INSIDE -> "inside"
                        else -> "pickup"
                }


        /**
         * Codes other than "today" and "tomorrow" are shown as they are.
         */
        fun getDeliveryTimeIntervalLabel(context: Context, type: String): String {
                return when (type) {
                        "today" -> context.getString(R.string.today)
                        "tomorrow" -> context.getString(R.string.tomorrow)
                        else -> type
                }
        }

        /**
         * Parts are joined with ", ", and empty parts are skipped. For example, an empty city,
         * street "Main", house "5" and apt "12" give "Main, 5, " followed by the short_apt string
         * and "12".
         */
        fun parseAddress(context: Context, point: TripPoint): String {
                val stringBuilder = StringBuilder()
                // If reading the city or street throws, the stack trace is printed and the address
                // continues with only the later parts.
                try {
                        if (point.city.isNotEmpty()) {
                                stringBuilder.append(point.city).append(", ").append(point.street)
                        } else {
                                stringBuilder.append(point.street)
                        }
                } catch (e: Exception) {
                        e.printStackTrace()
                }
                if (point.house.isNotEmpty()) stringBuilder.append(", ").append(point.house)
                // The short label is appended directly before the value, so any spacing must come
                // from the string resource.
                if (point.housing.isNotEmpty()) stringBuilder.append(", ").append(context.getString(R.string.short_housing)).append(point.housing)
                if (point.porch.isNotEmpty()) stringBuilder.append(", ").append(context.getString(R.string.short_porch)).append(point.porch)
                if (point.apt.isNotEmpty()) stringBuilder.append(", ").append(context.getString(R.string.short_apt)).append(point.apt)

                return stringBuilder.toString()
        }

        /**
         * Maps an order status code to its label. null and any unlisted status, including ones not
         * yet finished, show as executing.
         */
        fun getOrderLabel(context: Context, deliveryType: String?): String {
                return when (deliveryType) {
                        "new" -> context.getString(R.string.status_new)
                        "completed" -> context.getString(R.string.status_completed)
                        "pre_order" -> context.getString(R.string.status_pre_order)
                        "rejected" -> context.getString(R.string.status_rejected)
                        else -> context.getString(R.string.status_executing)
                }
        }

        /**
         * NO_CASH and CARD share the card icon. BONUS and every unlisted method fall back to the
         * cash icon. The result can be null when the drawable cannot be loaded.
         */
        fun getPaymentIcon(context: Context, payment: String?): Drawable? {
                return when (payment) {
                        "PERSONAL_ACCOUNT" ->
                                ResourcesCompat.getDrawable(context.resources, R.drawable.payment_personal_account, context.theme)
                        "NO_CASH" ->
                                ResourcesCompat.getDrawable(context.resources, R.drawable.payment_card, context.theme)
                        "CARD_TERMINAL" ->
                                ResourcesCompat.getDrawable(context.resources, R.drawable.payment_terminal, context.theme)
                        "CARD" ->
                                ResourcesCompat.getDrawable(context.resources, R.drawable.payment_card, context.theme)
                        "CORP_BALANCE" ->
                                ResourcesCompat.getDrawable(context.resources, R.drawable.payment_corp_balance, context.theme)
                        else ->
                                ResourcesCompat.getDrawable(context.resources, R.drawable.payment_cash, context.theme)
                }

        }

        /**
         * "INDEFINED" maps to the prompt asking the user to select a payment type. null and
         * unlisted values read as cash.
         */
        fun getPaymentLabel(context: Context, payment: String?): String {
                return when (payment) {
                        "PERSONAL_ACCOUNT" -> context.getString(R.string.payment_type_account)
                        "NO_CASH" -> context.getString(R.string.payment_type_card)
                        "CARD_TERMINAL" -> context.getString(R.string.payment_type_terminal)
                        "CARD" -> context.getString(R.string.payment_type_card)
                        "BONUS" -> context.getString(R.string.payment_type_bonuses)
                        "CORP_BALANCE" -> context.getString(R.string.payment_type_corp)
                        "CARD_TERMINAL_ON_RECEIVE" -> context.getString(R.string.payment_type_terminal_delivery)
                        "INDEFINED" -> context.getString(R.string.payment_type_select)
                        else -> context.getString(R.string.payment_type_cash)
                }

        }

        /**
         * Only USD, RUB and EUR have symbols; other currency codes are shown as given.
         */
        fun getCurrencySymbol(context: Context, curr: String): String {
                return when (curr) {
                        "USD" -> context.getString(R.string.currency_dollar)
                        "RUB" -> context.getString(R.string.currency_rubble)
                        "EUR" -> context.getString(R.string.currency_eur)
                        else -> curr
                }
        }

        /**
         * Language codes without a label, and null, show the generic unknown-item text.
         */
        fun getLanguageLabel(context: Context, language: String?): String {
                return when (language) {
                        "az" -> context.getString(R.string.language_azerbaijani)
                        "ky" -> context.getString(R.string.language_kyrgyz)
                        "ru" -> context.getString(R.string.language_russian)
                        "sq" -> context.getString(R.string.language_albanian)
                        "uz" -> context.getString(R.string.language_uzbek)
                        "uk" -> context.getString(R.string.language_ukrainian)
                        "en" -> context.getString(R.string.language_english)
                        else -> context.getString(R.string.error_unknown_item)

                }
        }
}
