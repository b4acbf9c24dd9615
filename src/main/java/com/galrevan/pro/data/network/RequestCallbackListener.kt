/*
 * Defines the callbacks a request reports to: a start hook that hands over the RxJava Disposable,
 * a finish hook, an error hook and many onSuccess overloads, one per result shape. Only
 * onPreExecute, onPostExecute and onError must be implemented. Every other method has an empty
 * body, so an implementer overrides just the overloads its requests deliver. A result sent to an
 * overload left alone is dropped without notice. Which overload runs is chosen at compile time
 * from the caller's argument types and count.
 */
package com.galrevan.pro.data.network

import com.galrevan.pro.data.network.response.AcceptResult
import com.galrevan.pro.data.network.response.ClientBalancesResult
import com.galrevan.pro.data.network.response.CostingOrderResult
import com.galrevan.pro.data.network.response.base.BaseMeta
import com.galrevan.pro.data.network.response.base.Pager
import com.galrevan.pro.data.network.response.order.ClientProfile
import com.galrevan.pro.data.network.response.order.CostResult
import com.galrevan.pro.data.network.response.order.CreateOrderResult
import com.galrevan.pro.data.network.response.order.OrderInfo
import com.galrevan.pro.data.network.response.profile.UpdateProfileResult
import com.galrevan.pro.data.network.response.shop.ProviderItemResult
import com.galrevan.pro.data.network.response.shop.ProviderNewsResult
import com.galrevan.pro.data.network.response.tenant.Settings
import com.galrevan.pro.data.network.response.tenant.auth.SmsPassResult
import com.galrevan.pro.data.network.response.trip.RejectTripResult
import com.galrevan.pro.data.network.response.trip.TripClient
import com.galrevan.pro.data.network.response.trip.TripInfoResult

import io.reactivex.disposables.Disposable

interface RequestCallbackListener {

    /**
     * Receives the Disposable of the started subscription; keeping it lets the implementer call
     * dispose to cancel the request.
     */
    fun onPreExecute(disposable: Disposable)
    fun onPostExecute()
    fun onSuccess() {}
    fun onSuccess(result: OrderInfo) {}
    fun onSuccess(value:Boolean) {}
    fun onSuccess(value: String) {}
    fun onSuccess(result: UpdateProfileResult) {}
    fun onSuccess(list: List<Any>) {}
    fun onSuccess(value: String, code: Int) {}
    fun onSuccess(value: Int) {}
    fun onSuccess(value: Long) {}
    fun onSuccess(result: AcceptResult, code: Int) {}
    fun onSuccess(result: SmsPassResult, code: Int) {}
    fun onSuccess(result: ProviderItemResult) {}
    fun onSuccess(result: ProviderNewsResult) {}
    fun onSuccess(result : CreateOrderResult) {}
    fun onSuccess(result: Settings) {}
    fun onSuccess(result: CostingOrderResult) {}
    fun onSuccess(result: CostResult) {}
    fun onSuccess(result: TripInfoResult) {}
    fun onSuccess(result: TripClient) {}
    fun onSuccess(result: RejectTripResult) {}
    fun onSuccess(result: ClientBalancesResult) {}

    fun onSuccess(result: ClientProfile) {}
    fun onError(throwable: Throwable)
    fun onSuccess(list: List<Any>, pager: Pager?) {}
    fun onSuccess(list: List<Any>, baseMeta: BaseMeta?) {}
    fun onSuccess(first: String, second:String){}


    /**
     * Empty by default, so a network failure passed here is ignored unless overridden; it is a
     * separate path from onError.
     */
    fun onNetworkError(t: Throwable) {
    }
}
