/*
 * Holds the tip_for_worker integer, null rather than 0 when absent.
 */
package com.galrevan.pro.data.network.response.order

import com.google.gson.annotations.SerializedName

data class WorkerTipsResult(
    @SerializedName("tip_for_worker")
    val tipForWorker: Int? = null
)
