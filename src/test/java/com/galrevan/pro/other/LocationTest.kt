/*
 * Creates LocationService under Robolectric and reads its private fields by reflection. The test
 * feeds a fix into the tracker's private callback itself, standing in for the provider. With fine
 * location granted, it checks the static isStarted flag, the 2000 ms request interval, and that
 * the fix lands in the service's location field. It also checks that destroy clears the flag.
 * Without the permission, no request is built.
 */
package com.galrevan.pro.other

import android.Manifest
import android.location.Location
import com.galrevan.pro.services.LocationService
import com.galrevan.pro.util.LocationListenerMgr
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The location service (started by no code today). Play services are absent on this host, so the test does the fused
 * provider's part: it hands a fix to the callback that the service's tracker registered.
 */
@RunWith(RobolectricTestRunner::class)
class LocationTest {

    /**
     * Reflection by field name: renaming the field makes getDeclaredField throw
     * NoSuchFieldException.
     */
    private fun LocationService.field(name: String): Any? = LocationService::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

    @Test
    fun aFixFromTheFusedProviderReachesTheService() {
        // The grant must come before create(); the second test shows that without it no request is
        // built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val controller = Robolectric.buildService(LocationService::class.java).create()
        val service = controller.get()
        // isStarted lives on the class, not the instance, so destroy() has to reset it.
        assertTrue(LocationService.isStarted)

        val tracker = service.field("manager") as LocationListenerMgr
        assertEquals(2000L, tracker.locationRequest!!.interval)
        val callback = LocationListenerMgr::class.java.getDeclaredField("locationCallback").apply { isAccessible = true }.get(tracker) as LocationCallback
        val fix = Location("fused").apply { latitude = 55.75; longitude = 37.61 }
        // One fix is wrapped in a LocationResult and handed to the callback directly.
        callback.onLocationResult(LocationResult.create(listOf(fix)))

        assertEquals(fix, service.field("location"))
        controller.destroy()
        assertFalse(LocationService.isStarted)
    }

    @Test
    fun withoutThePermissionNoTrackingStarts() {
        val service = Robolectric.buildService(LocationService::class.java).create().get()

        // Without the grant, the tracker exists but its locationRequest stays null.
        assertEquals(null, (service.field("manager") as LocationListenerMgr).locationRequest)
    }
}
