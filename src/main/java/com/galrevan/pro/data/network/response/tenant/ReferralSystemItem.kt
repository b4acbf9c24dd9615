/*
 * Gson maps one referral entry from JSON onto this read-only data class; code is typed Any?, so
 * its JSON type is not fixed, and any missing key leaves its property null.
 */
package com.galrevan.pro.data.network.response.tenant

import com.google.gson.annotations.SerializedName

data class ReferralSystemItem(
    @SerializedName("code")
    val code: Any? = null,
    @SerializedName("is_activate")
    val isActivate: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("referral_id")
    val referralId: Int? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("city_id")
    val cityId: Int? = null
)
