/*
 * Holds separate android and ios link strings, each null when the JSON leaves it out.
 */
package com.galrevan.pro.data.network.response.tenant

import com.google.gson.annotations.SerializedName

data class DownloadLinksResult(
    @SerializedName("android")
    var android: String? = null,
    @SerializedName("ios")
    var ios: String? = null
)
