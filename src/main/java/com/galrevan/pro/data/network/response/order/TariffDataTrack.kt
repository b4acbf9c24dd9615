/*
 * Holds one tariff record from an order response, filled by Gson from JSON with each property
 * bound to the snake_case key named in its SerializedName annotation. Every property is nullable
 * and defaults to null, so a key missing from the JSON, or sent as null, leaves that property null
 * rather than failing the parse. Properties come in day and night variants, and several pairs use
 * different declared types, String on one side and Int on the other, so code reading them must
 * handle each pair's type separately.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, which Gson can use before setting the fields it finds. Properties absent from the
 * JSON therefore keep their null defaults. As a data class, it gets equals, hashCode, copy and
 * componentN functions built over all forty-odd properties. tariffType is declared Any?, so Gson
 * picks its runtime type from the JSON value: a String, a Double for any number, a Boolean, a
 * List, or a map for an object.
 */
data class TariffDataTrack (
    @SerializedName("end_day"                      ) val endDay                   : String? = null,
    @SerializedName("speed_downtime_day"           ) val speedDowntimeDay         : String? = null,
    @SerializedName("tariff_id"                    ) val tariffId                 : Int?    = null,
    @SerializedName("next_km_price_day_time"       ) val nextKmPriceDayTime       : String? = null,
    @SerializedName("min_price_night"              ) val minPriceNight            : Int?    = null,
    @SerializedName("min_price_day"                ) val minPriceDay              : String? = null,
    @SerializedName("second_min_price_day"         ) val secondMinPriceDay        : String? = null,
    @SerializedName("planting_include_night_time"  ) val plantingIncludeNightTime : Int?    = null,
    @SerializedName("rounding_type_night"          ) val roundingTypeNight        : String? = null,
    @SerializedName("wait_driving_time_night"      ) val waitDrivingTimeNight     : Int?    = null,
    @SerializedName("rounding_type_day"            ) val roundingTypeDay          : String? = null,
    @SerializedName("planting_price_day"           ) val plantingPriceDay         : String? = null,
    @SerializedName("wait_time_day"                ) val waitTimeDay              : Int?    = null,
    @SerializedName("wait_price_day"               ) val waitPriceDay             : String? = null,
    @SerializedName("next_km_price_night_time"     ) val nextKmPriceNightTime     : Int?    = null,
    @SerializedName("supply_price_day"             ) val supplyPriceDay           : String? = null,
    @SerializedName("wait_price_night"             ) val waitPriceNight           : Int?    = null,
    @SerializedName("option_id"                    ) val optionId                 : Int?    = null,
    @SerializedName("planting_include_night"       ) val plantingIncludeNight     : Int?    = null,
    @SerializedName("rounding_day"                 ) val roundingDay              : String? = null,
    @SerializedName("area"                         ) val area                     : String? = null,
    @SerializedName("next_km_price_day"            ) val nextKmPriceDay           : String? = null,
    @SerializedName("rounding_night"               ) val roundingNight            : Int?    = null,
    @SerializedName("start_day"                    ) val startDay                 : String? = null,
    @SerializedName("second_min_price_night"       ) val secondMinPriceNight      : Int?    = null,
    @SerializedName("wait_driving_time_day"        ) val waitDrivingTimeDay       : Int?    = null,
    @SerializedName("active"                       ) val active                   : Int?    = null,
    @SerializedName("supply_price_night"           ) val supplyPriceNight         : Int?    = null,
    @SerializedName("speed_downtime_night"         ) val speedDowntimeNight       : Int?    = null,
    @SerializedName("planting_price_night"         ) val plantingPriceNight       : Int?    = null,
    @SerializedName("tariff_type"                  ) val tariffType               : Any?    = null,
    @SerializedName("allow_day_night"              ) val allowDayNight            : Int?    = null,
    @SerializedName("enabled_parking_ratio"        ) val enabledParkingRatio      : Int?    = null,
    @SerializedName("calculation_fix"              ) val calculationFix           : Int?    = null,
    @SerializedName("planting_include_day_time"    ) val plantingIncludeDayTime   : Int?    = null,
    @SerializedName("accrual"                     ) val accrual                  : String? = null,
    @SerializedName("planting_include_day"         ) val plantingIncludeDay       : String? = null,
    @SerializedName("wait_time_night"              ) val waitTimeNight            : Int?    = null,
    @SerializedName("next_cost_unit_day"           ) val nextCostUnitDay          : String? = null,
    @SerializedName("next_km_price_night"          ) val nextKmPriceNight         : Int?    = null,
    @SerializedName("next_cost_unit_night"         ) val nextCostUnitNight        : String? = null
) {
    // Replaces the generated toString, which would list every property and value, with a fixed
    // text. Logging or string-formatting an instance therefore never prints tariff data. Only this
    // method is replaced: equals, hashCode and copy still compare and carry all properties.
    override fun toString(): String {
        return "TariffDataTrack(hidden in response class)"
    }
}
