/*
 * Formats costs and distances as strings with a '.' decimal separator in every locale.
 */
package com.galrevan.pro.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object RoundUtils {

	fun roundCost(cost: Double?): String {
		val df = DecimalFormat("#0.00")
		val symbols: DecimalFormatSymbols = DecimalFormatSymbols.getInstance()
		symbols.decimalSeparator = '.'
		df.decimalFormatSymbols = symbols
		// A missing cost (a price still loading) counts as 0; DecimalFormat refuses null.
		return df.format(cost ?: 0.0)
	}

	/**
	 * Removes the fraction only when it is zero: 12.0 gives "12", while 12.5 stays "12.50".
	 */
	fun getCostInteger(cost: Double?): String {
		var costInteger = roundCost(cost)
		if (costInteger.endsWith(".00")) {
			val end = costInteger.indexOf(".0")
			costInteger = costInteger.substring(0, end)
		}
		return costInteger
	}

	/**
	 * A whole value within 1e-9 loses its fraction ("7.0" gives "7"), and a single decimal gets a
	 * trailing zero ("7.5" gives "7.50"). Non-numeric input throws from parseDouble.
	 */
	fun normalizeCost(input: String): String {
		val cost1 = java.lang.Double.parseDouble(input)
		val cost2 = cost1.toInt()
		val precision = Math.abs(cost1 - cost2)
		return if (precision <= 0.000000001) {
			"$cost2"
		} else {
			val countOfDecimals = countOfDecimals(input)
			if (countOfDecimals == 1) input + "0" else input
		}
	}

	private fun countOfDecimals(cost: String): Int {
		var result = 0
		for (i in cost.length - 1 downTo 0) {
			if (cost[i] == '.') {
				result = cost.length - i - 1
				break
			}
		}
		return result
	}

	fun convertMeterToKilometer(totalDistance: Int): String {
		val distanceInKm = totalDistance / 1000.toDouble()
		// 2 numbers after comma
		val roundResult = BigDecimal.valueOf(distanceInKm).setScale(2, RoundingMode.HALF_UP).toDouble()
		return roundResult.toString()
	}
}
