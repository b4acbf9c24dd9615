/*
 * Asks for driving durations from the first address to each car in the list and passes them to the
 * view. The presenter supplies the address, profile and repository, and keeps the returned
 * subscription.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import com.galrevan.pro.data.model.Car
import com.google.android.gms.maps.model.LatLng

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

internal class DistanceRequest(private val presenter: MainPresenter, private val carList: List<Car>) : Runnable {

    override fun run() {
        if (!presenter.addressList[0].isAddressEmpty()) {
            // Runs only when the first address is filled in. The subscription is kept in
            // distanceMatrixDisposable so the presenter can dispose of it. The request runs on a
            // new thread and the result is handled on the main thread.
            presenter.distanceMatrixDisposable = presenter.geoRepository
                    .getDistanceMatrix(presenter.profile!!, carList, LatLng(presenter.addressList[0].lat!!.toDouble(), presenter.addressList[0].lon!!.toDouble()))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        val timeList = mutableListOf<Int>()
                        // Results with a null duration are skipped, so five results with one
                        // missing duration give a list of four.
                        response.result.forEach { resElement ->
                            resElement.duration?.let { duration ->
                                timeList.add(duration)
                            }
                        }

                        presenter.viewState.showCarsDuration(timeList)

                    }) { e -> Timber.e("getDistanceMatrix Error ${e.message}") }
        }
    }
}
