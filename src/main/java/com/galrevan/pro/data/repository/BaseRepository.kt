/*
 * Defines the contract every repository shares: building signed request headers from a profile and
 * parameters, releasing held subscriptions, and routing a response to a listener.
 */
package com.galrevan.pro.data.repository

import android.content.Context
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.base.BaseResponse
import java.util.TreeMap

interface BaseRepository {
    fun getHeaders(
        context: Context,
        profile: Profile,
        requestParams: TreeMap<String, String>
    ): Map<String, String>
    fun dispose()
    fun handleResponse(listener: RequestCallbackListener, response: BaseResponse)
}
