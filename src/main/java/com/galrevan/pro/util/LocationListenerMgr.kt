/*
 * Wraps Android location services so that a caller receives position fixes through
 * GpsTrackerInterface. On Android N and later, startTracking registers a fused-provider request,
 * and its callback forwards each result's last location. On older versions it pushes the cached
 * GPS fix and registers this object as a GPS LocationListener, whose onLocationChanged forwards
 * fixes the same way. stopTracking unregisters from whichever path the SDK level selects.
 * getLastLocation polls cached fixes on its own and keeps its result in a field between calls.
 */
package com.galrevan.pro.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper

import androidx.core.app.ActivityCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class LocationListenerMgr(
    private val callback: GpsTrackerInterface,
    private val context: Context
) : LocationListener {

    private val locationManager: LocationManager
    /**
     * Assigned only on N and later in init and null below that, so every call on it goes through a
     * safe call.
     */
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    /**
     * Written only by getLastLocation and never cleared, so once both providers return null, the
     * previous result is returned again.
     */
    private var location: Location? = null
    private var locationCallback: LocationCallback? = null
    private var hasGPS = false
    /**
     * Null until startTracking runs on N or later, then holds the request that was last built.
     */
    var locationRequest: LocationRequest? = null

    interface GpsTrackerInterface {
        fun onAccessFineLocation()
        fun onGpsStatusChanged(usedSatellite: Int, visibleSatellite: Int)
        fun onLocationChanged(location: Location?)
    }

    companion object {
        fun isLocationEnabled(context: Context): Boolean {
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    }

    init {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    callback.onLocationChanged(locationResult.lastLocation)
                }
            }
        }

        hasGPS = hasGpsSensor(context)
    }

    private fun hasGpsSensor(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)
    }

    fun startTracking(priority: Int) {

        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without fine-location permission this returns quietly, while stopTracking also
            // notifies the callback in that case.
            return
        }

        // Fused provider on Android N and later, plain GPS provider otherwise
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            val tempLocationRequest = LocationRequest()
            tempLocationRequest.setInterval(2000)
            tempLocationRequest.setFastestInterval(1000)
            // A priority of 0 selects PRIORITY_HIGH_ACCURACY, and any other value is passed to
            // setPriority unchanged.
            val localPriority = if (priority == 0) LocationRequest.PRIORITY_HIGH_ACCURACY else priority
            tempLocationRequest.setPriority(localPriority)
            // With a 2000 ms interval, a 1000 ms fastest interval and a 3 m displacement, a fix
            // arrives only after the device has moved at least 3 metres.
            tempLocationRequest.setSmallestDisplacement(3f)
            locationRequest = tempLocationRequest

            // Results are delivered on the looper of the thread that calls startTracking.
            fusedLocationProviderClient?.requestLocationUpdates(
                tempLocationRequest,
                locationCallback,
                Looper.myLooper()
            )
        } else {
            // A cached GPS fix is handed over at once, so the caller has a position before the
            // first live update arrives.
            if (locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null) {
                callback.onLocationChanged(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
            }

            // The 1000 ms minimum time and 0 m minimum distance ask for fixes even when the device
            // does not move.
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                1000L,
                0f,
                this
            )
        }
    }

    fun stopTracking() {
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // When permission is missing, the caller is told and no listener is removed.
            callback.onAccessFineLocation()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fusedLocationProviderClient?.removeLocationUpdates(locationCallback)
        } else {
            locationManager.removeUpdates(this)
        }
    }

    @Throws(SecurityException::class)
    fun getLastLocation(): Location? {

        if (hasGPS) {
            if (locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            }
        }
        // The network check runs after the GPS check, so when both providers have a fix, the
        // network location overwrites the GPS one.
        if (locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        }
        return location
    }

    override fun onLocationChanged(location: Location) {
        callback.onLocationChanged(location)
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        // Satellite counts are not read here, so every status change is reported as 0 used and 0
        // visible.
        callback.onGpsStatusChanged(0, 0)
    }

    override fun onProviderDisabled(provider: String) {}

    override fun onProviderEnabled(provider: String) {}
}
