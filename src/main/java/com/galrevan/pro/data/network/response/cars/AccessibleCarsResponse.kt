/*
 * Wraps the car list with a server time; the list defaults to empty, so a reply without a result
 * field yields no cars.
 */
package com.galrevan.pro.data.network.response.cars

import com.galrevan.pro.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class AccessibleCarsResponse : BaseResponse(){

    @SerializedName("current_time")
    var currentTime: Long? = null
        private set

    @SerializedName("result")
    val result: List<AccessibleCars> = emptyList()
}
