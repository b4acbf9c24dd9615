/*
 * Runs a started background service that tracks location through LocationListenerMgr from creation
 * until destruction, keeping the latest fix in a field and logging GPS status. The companion
 * isStarted flag is set in onCreate and cleared in onDestroy, so other code can check whether the
 * service is running.
 */
package com.galrevan.pro.services

import android.app.Service
import android.content.Intent
import android.location.Location
import android.os.IBinder

import com.galrevan.pro.util.LocationListenerMgr

import timber.log.Timber

// Background Service

class LocationService : Service() {
    private var location: Location? = null
    private lateinit var manager: LocationListenerMgr

    /**
     * Started-only service: binding returns no interface.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    // service is started
    override fun onCreate() {
        super.onCreate()

        manager = LocationListenerMgr(object : LocationListenerMgr.GpsTrackerInterface {
            override fun onLocationChanged(location: Location?) {
                this@LocationService.location = location
                Timber.d("${this@LocationService.location}")
            }

            override fun onGpsStatusChanged(usedSatellite: Int, visibleSatellite: Int) {
                Timber.d("onGpsStatusChanged: $usedSatellite/$visibleSatellite")
            }

            override fun onAccessFineLocation() {
                Timber.d("onAccessFineLocation")
            }
        }, this)

        manager.startTracking(100)

        // Seeds location with the last fix known to the manager right after tracking starts.
        location = manager.getLastLocation()
        isStarted = true
    }

    companion object {
        private const val CHANNEL_ID = "channel for location service"
        var isStarted: Boolean = false
    }

    override fun onDestroy() {
        // Tracking stops before the flag is cleared, so isStarted stays true until the listener is
        // detached.
        manager.stopTracking()

        isStarted = false

        super.onDestroy()
    }
}
