package com.galrevan.pro.util

import com.galrevan.pro.data.model.Country

/**
 * Phone masking. In a mask such as "+7 (___) ___-__-__" each '_' takes the next digit of the text,
 * and the mask's own digits (the calling code) take the text's leading digits when they match.
 * Placeholders left unfilled stay in the result, and the cursor goes to the first of them. E.g.
 * text "7900123" gives "+7 (900) 123-__-__" with the cursor at 13.
 */
class InputMask(private val mask: String, text: String) {

    val newText: String = format(mask, text.filter(Char::isDigit))

    /**
     * The index of the first unfilled placeholder, or the text length when every one is filled.
     */
    fun getSelection(text: String): Int = text.indexOf(PLACEHOLDER).let { if (it < 0) text.length else it }

    /**
     * Reformats text after an edit; before is the text as it was. Deleting only a separator or a
     * placeholder would leave the digits unchanged and the mask would put the character back, so
     * the digit in front of the deleted character goes instead.
     */
    fun afterTextChangedSetText(before: String, text: CharSequence): String {
        var digits = text.toString().filter(Char::isDigit)
        if (text.length < before.length && digits == before.filter(Char::isDigit)) {
            val deletedAt = before.indices.first { it >= text.length || text[it] != before[it] }
            val digitIndex = before.take(deletedAt).count(Char::isDigit) - 1
            if (digitIndex >= 0) digits = digits.removeRange(digitIndex, digitIndex + 1)
        }
        return format(mask, digits)
    }

    fun afterTextChangedSetSelection(text: String): Int = getSelection(text)

    /**
     * The shortest of the country's masks (known from the list given to the companion's
     * getShortestMask) that fits text; this mask when none is known or fits.
     */
    fun getShortestMask(text: String, countryCode: String): String =
        shortestMask(text, countryMasks[countryCode].orEmpty()) ?: mask

    companion object {
        private const val PLACEHOLDER = '_'

        /**
         * Masks by country code, from the lists passed to getShortestMask.
         */
        private val countryMasks = HashMap<String, List<String>>()

        /**
         * The shortest mask of the countries that can hold the phone's digits and whose calling
         * code agrees with them (the longest one when the phone is longer than all); null when no
         * country has a mask.
         */
        fun getShortestMask(phone: String, countries: List<Country>): String? {
            countries.groupBy { it.countryCode }.forEach { (code, list) ->
                countryMasks[code] = list.mapNotNull { it.mask }
            }
            return shortestMask(phone, countries.mapNotNull { it.mask })
        }

        private fun shortestMask(phone: String, masks: List<String>): String? {
            val digits = phone.filter(Char::isDigit)
            val matching = masks.filter { mask ->
                val code = mask.filter(Char::isDigit)
                digits.startsWith(code) || code.startsWith(digits)
            }
            return matching.filter { capacity(it) >= digits.length }.minByOrNull(::capacity)
                ?: matching.maxByOrNull(::capacity)
        }

        /**
         * How many digits a full number has: the code digits plus the placeholders.
         */
        private fun capacity(mask: String) = mask.count { it.isDigit() || it == PLACEHOLDER }

        private fun format(mask: String, digits: String): String {
            var next = 0
            val result = StringBuilder()
            for (c in mask) {
                when {
                    c == PLACEHOLDER -> result.append(if (next < digits.length) digits[next++] else PLACEHOLDER)
                    c.isDigit() -> {
                        if (next < digits.length && digits[next] == c) next++
                        result.append(c)
                    }
                    else -> result.append(c)
                }
            }
            return result.toString()
        }
    }
}
