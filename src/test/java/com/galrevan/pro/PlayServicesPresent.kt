package com.galrevan.pro

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host's part: a phone that has Play services, as the launcher's splash expects (this host has
 * neither the Play Store nor Play services, so the library answers SERVICE_INVALID). Everything else
 * of Play services stays real and fails as it does without them.
 */
@Implements(GoogleApiAvailability::class)
class PlayServicesPresent {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
