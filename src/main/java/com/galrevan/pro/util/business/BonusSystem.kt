/*
 * Works out how much of a client's bonus balance can pay for an order and what the order costs
 * afterwards. The rules come from BonusData: paymentMethod "FULL" lets bonuses cover the whole
 * cost, and the other methods cap them either by a percent of the cost or by a fixed amount.
 * getAvailableBonusCount gives the deductible amount as an Int. getCostWithBonus gives the
 * remaining cost as a Double, and getBonus takes the difference between the two costs.
 * getPromoCost applies a percentage discount on its own, with no bonus balance involved.
 */
package com.galrevan.pro.util.business

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tariff.BonusData
import com.galrevan.pro.util.RoundUtils
import timber.log.Timber

object BonusSystem {

        /**
         * Returns the smaller of the balance and the applicable cap, truncated to Int. For
         * example, with PERCENT, a cost of 500, maxPayment 20 and a balance of 80, the cap is 100
         * and the result is 80. An unknown paymentMethod or maxPaymentType returns 0.
         */
        fun getAvailableBonusCount(profile: Profile, totalCost: Double, bonusData: BonusData): Int {
                when (bonusData.paymentMethod) {
                        "FULL" -> return if (profile.bonusValue.toDouble() > totalCost) totalCost.toInt() else profile.bonusValue.toDouble().toInt()
                        "PARTIAL" ->
                                when (bonusData.maxPaymentType) {
                                        "PERCENT" -> {
                                                // A null maxPayment makes the cap 0, so no bonuses
                                                // can be used.
                                                val maxBonusPrice = totalCost / 100 * (bonusData.maxPayment?.toDouble() ?: 0.0)
                                                return if (maxBonusPrice > profile.bonusValue.toDouble()) profile.bonusValue.toDouble().toInt() else maxBonusPrice.toInt()
                                        }
                                        "BONUS" -> {
                                                val maxPayment = bonusData.maxPayment?.toDouble() ?: 0.0
                                                // Only when the cost exceeds the fixed cap can the
                                                // cap limit the result; otherwise the cost itself is
                                                // the limit.
                                                if (totalCost > maxPayment) {
                                                        val res = when {
                                                                totalCost > profile.bonusValue.toDouble() && profile.bonusValue.toDouble() > maxPayment -> bonusData.maxPayment?.toDouble()
                                                                totalCost > profile.bonusValue.toDouble() -> profile.bonusValue.toDouble()
                                                                else -> bonusData.maxPayment?.toDouble()
                                                        }
                                                        // When maxPayment is null, res can be null; the
                                                        // method then falls through to the final return 0.
                                                        res?.let {
                                                                return res.toInt()
                                                        }
                                                } else {
                                                        return if (totalCost > profile.bonusValue.toDouble()) profile.bonusValue.toDouble().toInt() else totalCost.toInt()
                                                }
                                        }
                                }
                }
                return 0
        }

        /**
         * Bonus amount actually deducted, which is the original cost minus the cost left after
         * bonuses, formatted by RoundUtils.roundCost.
         */
        fun getBonus(profile: Profile, totalCost: Double, bonusData: BonusData): String = RoundUtils.roundCost((totalCost - getCostWithBonus(profile, totalCost, bonusData)))

        fun getCostWithBonus(profile: Profile, totalCost: Double, bonusData: BonusData): Double = getCostWithBonus(totalCost, bonusData.maxPayment?.toDouble() ?: 0.0, profile.bonusValue.toDouble(), bonusData.maxPaymentType, bonusData.paymentMethod)

        /**
         * Any paymentMethod other than "FULL" goes to the capped branch, so the result is not
         * limited to "PARTIAL". Under "FULL", a balance that does not cover the whole cost leaves
         * the cost unchanged. An unknown maxPaymentType also returns the cost unchanged.
         */
        fun getCostWithBonus(cost: Double, maxPayment: Double, clientBonusBalance: Double, maxPaymentType: String?, paymentMethod: String): Double {
                var res: Double = cost
                when (paymentMethod) {
                        "FULL" -> if (res <= clientBonusBalance) res = 0.0
                        else ->
                                when (maxPaymentType) {
                                        "PERCENT" -> {
                                                val maxBonusPrice = cost / 100 * maxPayment
                                                res = if (maxBonusPrice > clientBonusBalance) cost - clientBonusBalance else cost - maxBonusPrice
                                        }
                                        "BONUS" -> {
                                                // Example: a cost of 1000 with maxPayment 300 gives
                                                // 800 for a balance of 200 and 700 for a balance of
                                                // 500.
                                                res = if (cost < maxPayment) {
                                                        if (cost < clientBonusBalance) {
                                                                0.0
                                                        } else {
                                                                cost - clientBonusBalance
                                                        }
                                                } else {
                                                        when {
                                                                cost > clientBonusBalance && clientBonusBalance <= maxPayment -> cost - clientBonusBalance
                                                                else -> cost - maxPayment
                                                        }
                                                }
                                        }
                                }
                }

                // Logs the final cost at debug level through Timber.
                Timber.d("updateCost: %s", res)

                return res
        }

        /**
         * maxPayment is a percent here: a cost of 200 with 15 gives 170, and any value of 100 or
         * more makes the order free.
         */
        fun getPromoCost(cost: Double, maxPayment: Double): Double {
                return if (maxPayment >= 100)
                        0.0
                else
                        cost - cost / 100 * maxPayment
        }
}
