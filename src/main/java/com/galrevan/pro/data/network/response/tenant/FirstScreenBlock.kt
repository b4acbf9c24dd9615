/*
 * One block of the first screen layout, with its type and view strings.
 */
package com.galrevan.pro.data.network.response.tenant

import com.google.gson.annotations.SerializedName

class FirstScreenBlock(
    @SerializedName("type") val type: String? = null,

    @SerializedName("view") val view: String? = null
)
