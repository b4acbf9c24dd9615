/*
 * Sends a phone number, then an SMS code, to the server through clientApi, and reports the outcome
 * to a RequestCallbackListener. Both methods follow the same path: build a sorted parameter map,
 * pass it with the profile to getHeaders, and issue the request. The request runs on a new thread
 * and results arrive on the Android main thread. The listener is told before and after each
 * request, and each subscription is kept in the inherited compositeDisposable.
 */
package com.galrevan.pro.data.repository.login

import android.content.Context

import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.interfaces.ClientApi
import com.galrevan.pro.data.repository.BaseRepositoryImpl

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.TreeMap

/**
 * The context and preferencesHelper are used only to build headers and to read the stored device
 * token.
 */
class LoginRepositoryImpl(
        private val context: Context,
        private val clientApi: ClientApi,
        private val preferencesHelper: PreferencesHelper) : BaseRepositoryImpl(), LoginRepository {

    override fun sendPhone(phone: String,
                           profile: Profile,
                           listener: RequestCallbackListener) {

        // The clock is read once so that the params map and the request argument carry the same
        // time string.
        val currentTime = Date().time.toString()

        // TreeMap keeps the keys in sorted order for getHeaders, and each key mirrors a named
        // argument of the request.
        val params = TreeMap<String, String>()

        params["city_id"] = profile.cityId
        params["current_time"] = currentTime
        params["phone"] = phone

        val disposable = clientApi.sendPhone(
                getHeaders(context, profile, params),
                cityId = profile.cityId,
                currentTime = currentTime,
                phone = phone
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(
                        {
                            // handleResponse runs on the main thread because of observeOn.
                            handleResponse(listener, it)
                        },
                        listener::onError
                )
        // The disposable is kept with the others so it can be disposed along with them.
        compositeDisposable.add(disposable)
    }

    override fun sendSmsCode(code: String,
                             profile: Profile,
                             listener: RequestCallbackListener) {

        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()

        params["city_id"] = profile.cityId
        params["current_time"] = currentTime
        // The same preference key is read again for the request argument, so both places get the
        // stored token.
        params["device_token"] = preferencesHelper.getText("device_token")
        params["password"] = code
        params["phone"] = profile.phone
        // The referral code is empty in both the map and the request.
        params["referral_code"] = ""

        val disposable = clientApi.sendSmsCode(
                getHeaders(context, profile, params),
                cityId = profile.cityId,
                currentTime = currentTime,
                deviceToken = preferencesHelper.getText("device_token"),
                password = code,
                phone = profile.phone,
                referralCode = ""
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(
                        {
                            handleResponse(listener, it)
                        },
                        listener::onError
                )
        compositeDisposable.add(disposable)
    }
}
