/*
 * Holds the confidential page content as a nullable string.
 */
package com.galrevan.pro.data.network.response.tenant.info_pages

import com.google.gson.annotations.SerializedName

class ConfidentialPageResult (
    @SerializedName("result")
    val result:String? = null
)
