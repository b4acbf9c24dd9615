/*
 * Holds an order's cost breakdown as read from JSON by Gson. Each property is bound to a
 * snake_case key through @SerializedName, so renaming a Kotlin property is harmless, but changing
 * an annotation string breaks parsing of that key. Every property is nullable and starts as null,
 * so a key missing from the JSON leaves its property null instead of failing the parse. Because
 * the class implements Serializable, the object can go through Java serialization, and any value
 * stored in a property must also be serializable.
 */
package com.galrevan.pro.data.model.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * There are no constructor parameters. Gson creates the instance and then fills the mutable
 * properties, and callers can set them the same way.
 */
class OrderDetailCost : Serializable {
    @SerializedName("detail_id")
    var detailId: Int? = null

    @SerializedName("order_id")
    var orderId: Int? = null

    @SerializedName("accrual_city")
    var accrualCity: String? = null

    @SerializedName("accrual_out")
    var accrualOut: String? = null

    @SerializedName("summary_distance")
    var summaryDistance: String? = null

    @SerializedName("summary_cost")
    var summaryCost: String? = null

    @SerializedName("summary_time")
    var summaryTime: String? = null

    @SerializedName("city_time")
    var cityTime: String? = null

    @SerializedName("city_distance")
    var cityDistance: String? = null

    @SerializedName("city_cost")
    var cityCost: String? = null

    @SerializedName("out_city_time")
    var outCityTime: String? = null

    @SerializedName("out_city_distance")
    var outCityDistance: String? = null

    @SerializedName("out_city_cost")
    var outCityCost: String? = null

    @SerializedName("city_time_wait")
    var cityTimeWait: String? = null

    @SerializedName("out_time_wait")
    var outTimeWait: String? = null

    @SerializedName("before_time_wait")
    var beforeTimeWait: String? = null

    @SerializedName("additional_cost")
    var additionalCost: String? = null

    /**
     * isFix is a String?, while isFixByDispatcher further down is an Int?, so the two flags have
     * to be read and compared differently.
     */
    @SerializedName("is_fix")
    var isFix: String? = null

    @SerializedName("city_next_km_price")
    var cityNextKmPrice: String? = null

    @SerializedName("out_next_km_price")
    var outNextKmPrice: String? = null

    @SerializedName("supply_price")
    var supplyPrice: String? = null

    @SerializedName("city_wait_time")
    var cityWaitTime: String? = null

    @SerializedName("out_wait_time")
    var outWaitTime: String? = null

    @SerializedName("city_wait_driving")
    var cityWaitDriving: String? = null

    @SerializedName("out_wait_driving")
    var outWaitDriving: String? = null

    @SerializedName("city_wait_price")
    var cityWaitPrice: String? = null

    @SerializedName("out_wait_price")
    var outWaitPrice: String? = null

    /**
     * This is the only time value typed as a number; summaryTime, cityTime and the other time
     * fields hold text.
     */
    @SerializedName("time")
    var time: Int? = null

    @SerializedName("distance_for_plant")
    var distanceForPlant: String? = null

    @SerializedName("planting_price")
    var plantingPrice: String? = null

    @SerializedName("planting_include")
    var plantingInclude: String? = null

    @SerializedName("start_point_location")
    var startPointLocation: String? = null

    @SerializedName("city_wait_cost")
    var cityWaitCost: String? = null

    @SerializedName("out_wait_cost")
    var outWaitCost: String? = null

    @SerializedName("distance_for_plant_cost")
    var distanceForPlantCost: String? = null

    @SerializedName("before_time_wait_cost")
    var beforeTimeWaitCost: String? = null

    /**
     * Any? properties accept whatever JSON type arrives. With Gson that is a Double for a number,
     * a String for text, or a map for an object, so readers must check the runtime type before
     * casting.
     */
    @SerializedName("bonus")
    var bonus: Any? = null

    @SerializedName("writeoff_bonus_id")
    var writeOffBonusId: Any? = null

    @SerializedName("refill_bonus_id")
    var refillBonusId: Any? = null

    @SerializedName("refill_bonus")
    var refillBonus: Any? = null

    @SerializedName("city_cost_time")
    var cityCostTime: String? = null

    @SerializedName("out_city_cost_time")
    var outCityCostTime: String? = null

    @SerializedName("planting_include_time")
    var plantingIncludeTime: String? = null

    @SerializedName("city_next_km_price_time")
    var cityNextKmPriceTime: String? = null

    @SerializedName("out_next_km_price_time")
    var outNextKmPriceTime: String? = null

    @SerializedName("city_next_cost_unit")
    var cityNextCostUnit: String? = null

    @SerializedName("out_next_cost_unit")
    var outNextCostUnit: String? = null

    @SerializedName("commission")
    var commission: String? = null

    @SerializedName("surcharge")
    var surcharge: String? = null

    @SerializedName("tax")
    var tax: String? = null

    /**
     * The discount can arrive as either an amount or a percent. Both are Any?, so the same type
     * check applies before using either one.
     */
    @SerializedName("promo_discount_value")
    var promoDiscountValue: Any? = null

    @SerializedName("promo_discount_percent")
    var promoDiscountPercent: Any? = null

    @SerializedName("worker_tariff_id")
    var workerTariffId: Any? = null

    @SerializedName("partner_commission")
    var partnerCommission: Any? = null

    /**
     * The intervals data is kept as a raw string, and this class does not parse any structure
     * inside it.
     */
    @SerializedName("intervals_data")
    var intervalsData: String? = null

    @SerializedName("agent_commission")
    var agentCommission: Any? = null

    @SerializedName("tenant_reward")
    var tenantReward: Any? = null

    /**
     * Null here means the key was absent, which is different from any numeric value the server
     * sends.
     */
    @SerializedName("is_fix_by_dispatcher")
    var isFixByDispatcher: Int? = null

    /**
     * The text is assembled by hand from every property, so a newly added property does not appear
     * in it until it is added to this template.
     */
    override fun toString(): String {
        return "OrderDetailCost(detailId=$detailId, orderId=$orderId, accrualCity=$accrualCity, accrualOut=$accrualOut, summaryDistance=$summaryDistance, summaryCost=$summaryCost, summaryTime=$summaryTime, cityTime=$cityTime, cityDistance=$cityDistance, cityCost=$cityCost, outCityTime=$outCityTime, outCityDistance=$outCityDistance, outCityCost=$outCityCost, cityTimeWait=$cityTimeWait, outTimeWait=$outTimeWait, beforeTimeWait=$beforeTimeWait, additionalCost=$additionalCost, isFix=$isFix, cityNextKmPrice=$cityNextKmPrice, outNextKmPrice=$outNextKmPrice, supplyPrice=$supplyPrice, cityWaitTime=$cityWaitTime, outWaitTime=$outWaitTime, cityWaitDriving=$cityWaitDriving, outWaitDriving=$outWaitDriving, cityWaitPrice=$cityWaitPrice, outWaitPrice=$outWaitPrice, time=$time, distanceForPlant=$distanceForPlant, plantingPrice=$plantingPrice, plantingInclude=$plantingInclude, startPointLocation=$startPointLocation, cityWaitCost=$cityWaitCost, outWaitCost=$outWaitCost, distanceForPlantCost=$distanceForPlantCost, beforeTimeWaitCost=$beforeTimeWaitCost, bonus=$bonus, writeOffBonusId=$writeOffBonusId, refillBonusId=$refillBonusId, refillBonus=$refillBonus, cityCostTime=$cityCostTime, outCityCostTime=$outCityCostTime, plantingIncludeTime=$plantingIncludeTime, cityNextKmPriceTime=$cityNextKmPriceTime, outNextKmPriceTime=$outNextKmPriceTime, cityNextCostUnit=$cityNextCostUnit, outNextCostUnit=$outNextCostUnit, commission=$commission, surcharge=$surcharge, tax=$tax, promoDiscountValue=$promoDiscountValue, promoDiscountPercent=$promoDiscountPercent, workerTariffId=$workerTariffId, partnerCommission=$partnerCommission, intervalsData=$intervalsData, agentCommission=$agentCommission, tenantReward=$tenantReward, isFixByDispatcher=$isFixByDispatcher)"
    }
}
