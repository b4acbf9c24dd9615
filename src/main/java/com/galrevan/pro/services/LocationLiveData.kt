/*
 * Exposes the device position as LiveData of LatLng through the fused location provider, with
 * updates running only while the LiveData has active observers. onActive first posts the last
 * known location and then requests periodic updates; onInactive removes the callback. isStarted
 * mirrors whether updates are currently requested.
 */
package com.galrevan.pro.services

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location

import androidx.lifecycle.LiveData

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnSuccessListener

@Deprecated("Use MainActivity's fusedProvider")
class LocationLiveData(context: Context) : LiveData<LatLng>() {
    private val locationRequest: LocationRequest = LocationRequest.create().apply {
        // Updates arrive every 10000 ms, and no faster than every 5000 ms (half the interval).
        interval = 10000
        fastestInterval = interval / 2
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    private var fusedLocationClient: FusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(context)

    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            locationResult?.run {
                // A batch may hold several fixes. Each one is set in order, so observers end on
                // the last fix in the batch.
                for (location in locations) {
                    setLocationData(location)
                }
            }
        }
    }

    var isStarted: Boolean = false

    /**
     * Permission is not checked here, so callers must hold location permission before the LiveData
     * becomes active.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        fusedLocationClient.requestLocationUpdates(locationRequest,
                locationCallback,
                null /* Looper */)
        isStarted = true
    }

    private fun setLocationData(location: Location) {
        value = LatLng(location.latitude, location.longitude)
    }

    override fun onInactive() {
        super.onInactive()
        fusedLocationClient.removeLocationUpdates(locationCallback)
        isStarted = false
    }

    override fun onActive() {
        super.onActive()
        onReloadClient()
    }

    /**
     * Posts the last known location and starts location updates
     */
    private fun onReloadClient() {
        with(fusedLocationClient) {
            lastLocation.addOnSuccessListener(object : OnSuccessListener<Location> {
                override fun onSuccess(location: Location?) {
                    location?.run {
                        setLocationData(this)
                    }
                }
            })
        }

        startLocationUpdates()
    }
}
