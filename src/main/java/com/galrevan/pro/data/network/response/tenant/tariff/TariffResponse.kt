/*
 * Gson model for one tariff inside TariffListResponse.result. It holds names, links, pricing
 * flags, areas, options and bonus data. Nested objects are parsed into TariffArea,
 * AdditionalOptionsItem, BonusDataResponse and TariffQuantitativeInfo.
 */
package com.galrevan.pro.data.network.response.tenant.tariff

import com.google.gson.annotations.SerializedName

/**
 * Lists default to empty and tariffId and cityId to empty strings, so missing keys leave no nulls
 * in those fields. min_pre_order_time stays a String that defaults to "0.00" and must be parsed
 * before any arithmetic. require_prepayment, client_can_offer_price and is_bonus are Int flags
 * rather than Booleans. providerId is the only var and defaults to "0", so callers can overwrite
 * it after parsing. city and track share the TariffArea type.
 */
class TariffResponse(
    @SerializedName("tariff_id")
    val tariffId: String = "",
    @SerializedName("tariff_link")
    val tariffLink: String? = null,
    @SerializedName("tariff_link_url")
    val tariffLinkUrl: String? = null,
    @SerializedName("delivery_calculation_type")
    val deliveryCalculationType: String? = null,
    @SerializedName("require_prepayment")
    val isPrepaymentRequired: Int? = null,
    val city: TariffArea? = null,
    @SerializedName("logo_thumb")
    val logoThumb: String? = null,
    @SerializedName("tariff_name")
    val tariffName: String? = null,
    @SerializedName("for_shop")
    val forShop: String? = null,
    @SerializedName("client_can_offer_price")
    val canOfferPrice: Int? = null,
    @SerializedName("address_count")
    val addressCount: String? = null,
    @SerializedName("min_pre_order_time")
    val minPreOrderTime: String = "0.00",
    val description: String? = null,
    @SerializedName("additional_options")
    val additionalOptions: List<AdditionalOptionsItem> = listOf(),
    @SerializedName("bonus_data")
    val bonusData: BonusDataResponse? = null,
    @SerializedName("client_type")
    val clientType: List<String> = listOf(),
    val type: String? = null,
    val companies: List<String> = listOf(),
    @SerializedName("car_class_id")
    val carClassId: Int? = null,
    @SerializedName("tariff_group_id")
    val tariffGroupId: String? = null,
    @SerializedName("is_bonus")
    val isBonus: Int = 0,
    @SerializedName("provider_id")
    var providerId: String? = "0",
    val logo: String? = null,
    val track: TariffArea? = null,
    @SerializedName("quantitative_info")
    val quantitativeInfo: TariffQuantitativeInfo? = null,
    @SerializedName("position_id")
    val positionId: Int? = null,
    @SerializedName("city_id")
    val cityId: String = ""
)
