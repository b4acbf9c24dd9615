package com.galrevan.pro.data.model

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("cc")
    var countryCode: String,
) {
    /**
     * These sit outside the primary constructor, so copy() resets them to defaults.
     */
    var id = 0L
    var countryId = 0L
    var mask: String? = null
    var nameEn: String? = null
    var descEn: String? = null
    var nameRu: String? = null
    var descRu: String? = null

    /**
     * The function returns the name of a country in English or Russian, depending on the language
     * setting.
     * 
     * @param isRussianLocale A boolean value indicating whether the user's locale is Russian or not.
     * 
     * @return a string that represents the name of a country in either Russian or English, depending
     * on the value of the isRussianLocale parameter. If the name is not available, an empty string is
     * returned.
     */
    fun getName(isRussianLocale: Boolean) = if (isRussianLocale) nameRu ?: "" else nameEn ?: ""

    override fun toString(): String {
        return "Country(countryCode='$countryCode', countryId=$countryId, mask=$mask, nameEn=$nameEn, descEn=$descEn, nameRu=$nameRu, descRu=$descRu)"
    }

    /**
     * Equality and hashing use only countryCode, so two entries with the same code but different
     * ids or names count as one in sets and map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Country
        return countryCode == other.countryCode
    }

    override fun hashCode(): Int {
        return countryCode.hashCode()
    }

}
