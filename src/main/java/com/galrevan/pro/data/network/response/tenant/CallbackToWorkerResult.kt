/*
 * Holds the single set_result integer from the callback reply, or null when the JSON omits it.
 */
package com.galrevan.pro.data.network.response.tenant

import com.google.gson.annotations.SerializedName

class CallbackToWorkerResult (

    @SerializedName("set_result")
    val setResult: Int? = null
)
