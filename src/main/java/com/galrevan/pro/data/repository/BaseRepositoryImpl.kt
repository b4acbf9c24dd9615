/*
 * Supplies shared repository plumbing. It keeps an Rx disposable container for subclasses and
 * releases it through dispose. It builds request headers whose signature comes from the profile's
 * API key and the request parameters. It also has one dispatcher that turns any BaseResponse into
 * a success or error call on a RequestCallbackListener.
 */
package com.galrevan.pro.data.repository

import android.content.Context
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.ResponseError
import com.galrevan.pro.data.network.response.SendSmsPasswordNewResponse
import com.galrevan.pro.data.network.response.base.BaseResponse
import com.galrevan.pro.data.network.response.profile.CardListResponse
import com.galrevan.pro.data.network.response.profile.CheckBankCardResponse
import com.galrevan.pro.data.network.response.profile.CreateCardResponse
import com.galrevan.pro.data.network.response.profile.DeleteCardResponse
import com.galrevan.pro.data.network.response.shop.ProviderItemResponse
import com.galrevan.pro.data.network.response.shop.ProviderItemsResponse
import com.galrevan.pro.data.network.response.shop.ProviderSectionResponse
import com.galrevan.pro.data.network.response.shop.ProvidersResponse
import com.galrevan.pro.data.network.response.shop.SpecializationResponse
import com.galrevan.pro.data.network.response.tenant.auth.SendPhoneResponse
import com.galrevan.pro.util.GenUDID
import com.galrevan.pro.util.HashMD5
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import timber.log.Timber

/**
 * Basic operations for all repositories
 */

open class BaseRepositoryImpl: BaseRepository {

    /**
     * Protected and reassignable, so a subclass may swap in a new container. After dispose the
     * same instance stays disposed, and RxJava disposes anything later added to it at once.
     */
    protected var compositeDisposable = CompositeDisposable()

    /**
     * Clears and then disposes the container. The isDisposed check makes a repeated call do
     * nothing.
     */
    override fun dispose() {
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.clear()
            compositeDisposable.dispose()
        }
    }

    // Signature getting for all requests and headers making
    override fun getHeaders(context: Context,
                            profile: Profile,
                            requestParams: TreeMap<String, String>): Map<String, String> {
        // The API key only feeds the signature and is not itself sent as a header.
        val apiKey = profile.apiKey
        // The TreeMap iterates keys in sorted order and the LinkedHashMap copy keeps that order,
        // so the signature sees the parameters sorted by key whatever order they were added in.
        // For example, b=2 then a=1 are passed as a=1, b=2.
        val signature = HashMD5.getSignature(LinkedHashMap(requestParams), apiKey)
        // Tenant id, language and app id come from the profile and the device id comes from
        // GenUDID. The client type and both version values are fixed strings.
        val headersMap = mapOf(
            "signature" to signature,
            "typeclient" to "android",
            "tenantid" to profile.tenantId,
            "lang" to profile.language,
            "deviceid" to GenUDID.getUDID(context),
            "versionclient" to "2.2.2",
            "appid" to profile.appId,
            "appversion" to "3.0.35"
        )
        return headersMap
    }

    // Service response handling, passes the result to the listener
    override fun handleResponse(listener: RequestCallbackListener, response: BaseResponse) {
        Timber.d("handleResponse: $response")
        // Order matters. The three type checks come before the generic code check, so those
        // responses follow only their own code rules. Every other type succeeds only on code 0.
        when {
            response is CheckBankCardResponse -> {
                when (response.code) {
                    // Codes 0, 1 and 20 all count as success and the code itself is passed on, so
                    // code 20 gives onSuccess(20). Any other code becomes an error carrying the
                    // server info.
                    0, 1, 20 -> listener.onSuccess(response.code)
                    else -> listener.onError(ResponseError(response.info, response.code))
                }
            }
            response is SendSmsPasswordNewResponse -> {
                // Success depends only on a non-null result, not on the code. A response with a
                // result and a nonzero code still reaches onSuccess together with that code.
                response.result?.let {
                    listener.onSuccess(it, response.code)
                } ?: run {
                    listener.onError(ResponseError(response.info, response.code))
                }
            }
            response is SendPhoneResponse -> {
                // Codes 0 and 19 report the password result, which defaults to 0 when result or
                // passwordResult is null. Code 22 passes the info text and the wait seconds, with
                // 0 if missing.
                when (response.code) {
                    0, 19 -> listener.onSuccess(response.result?.passwordResult ?: 0)
                    // Get password validation time
                    22 -> listener.onSuccess(response.info, response.result?.waitSeconds ?: 0)
                    else -> listener.onError(ResponseError(response.info, response.code))
                }
            }
            // Only types other than the three above reach this branch. Six of the listed types
            // report an error with info and code when result is null. CardListResponse passes its
            // result as is. A type not listed here produces no listener call at all.
            response.code == 0 -> {
                when (response) {
                    is CreateCardResponse -> {
                        if (response.result != null) listener.onSuccess(response.result!!.orderId, response.result!!.url)
                        else listener.onError(ResponseError(response.info, response.code))
                    }
                    is SpecializationResponse -> {
                        response.result?.let {
                            listener.onSuccess(it.items, it.meta)
                        } ?: run {
                            listener.onError(ResponseError(response.info, response.code))
                        }
                    }
                    is ProvidersResponse -> {
                        if (response.result != null) listener.onSuccess(response.result!!.items,
                            response.result!!.meta)
                        else listener.onError(ResponseError(response.info, response.code))
                    }
                    is ProviderItemsResponse -> {
                        if (response.result != null) {
                            // The result is non-null here, so a null sections list becomes an
                            // empty list and still counts as success.
                            val sections = response.result?.sections ?: emptyList()
                            listener.onSuccess(sections)
                        } else {
                            listener.onError(ResponseError(response.info, response.code))
                        }
                    }
                    is ProviderItemResponse -> {
                        response.result?.let {
                            listener.onSuccess(it)
                        } ?: run {
                            listener.onError(ResponseError(response.info, response.code))
                        }
                    }
                    is DeleteCardResponse -> {
                        response.result?.let {
                            listener.onSuccess(it)
                        } ?: run {
                            listener.onError(ResponseError(response.info, response.code))
                        }
                    }
                    is CardListResponse -> {
                        listener.onSuccess(response.result)
                    }
                    is ProviderSectionResponse -> {
                        listener.onSuccess(response.result!!.items,
                            response.result!!.meta)
                    }
                    else -> {}
                }
            }
            else -> {
                // A non-zero code on a type without its own branch becomes an error carrying the
                // server info and code.
                listener.onError(ResponseError(response.info, response.code))
            }
        }
    }
}
