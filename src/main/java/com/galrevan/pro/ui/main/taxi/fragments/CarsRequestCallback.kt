/*
 * Callback for the free cars request around latLng. It works directly on the presenter's view
 * state, car mapper and distance handler and task fields. After success, only one distance task is
 * pending: the main-looper handler is created on first use and kept on the presenter for later
 * calls.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import android.os.Handler
import android.os.Looper
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.RequestStatusListener
import com.galrevan.pro.data.network.response.CarsItem
import com.google.android.gms.maps.model.LatLng

import io.reactivex.disposables.Disposable

import java.io.IOException

/**
 * Handles the free cars request around latLng: the cars are shown and their arrival times are
 * requested next, replacing any pending distance request. Only an IOException offers a retry.
 */
class CarsRequestCallback(private val presenter: MainPresenter, private val latLng: LatLng) : RequestCallbackListener {

    override fun onPreExecute(disposable: Disposable) {
    }

    override fun onError(throwable: Throwable) {
        // Other errors show nothing. The retry runs the request again for the same latLng.
        if (throwable is IOException) {
            presenter.viewState.showNetworkErrorDialog(object : RequestStatusListener {
                override fun onRepeat() {
                    presenter.getCarsRequest(latLng)
                }
            })
        }
    }

    override fun onSuccess(list: List<Any>) {
        // List entries that are not CarsItem are dropped before mapping.
        val carList = presenter.carItemToCarMapper.responseToCachedList(list.filterIsInstance<CarsItem>())
        presenter.viewState.showCarList(carList)

        val handler = presenter.requestDistanceHandler ?: Handler(Looper.getMainLooper()).also { presenter.requestDistanceHandler = it }
        // Removing the old task from the handler stops a stale distance request from running after
        // the new car list.
        presenter.requestDistanceTask?.let { handler.removeCallbacks(it) }
        presenter.requestDistanceTask = presenter.requestDistance(carList).also { handler.post(it) }
    }

    override fun onPostExecute() {
    }
}
