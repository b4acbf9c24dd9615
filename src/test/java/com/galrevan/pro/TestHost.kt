package com.galrevan.pro

import android.os.Looper
import android.provider.Settings
import com.galrevan.pro.stubserver.StubServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host's part in tests (a phone and the backend in real life): the backend stand-in, the device's
 * ANDROID_ID that the request headers carry, and the main looper on which the app's replies arrive.
 */
object TestHost {

    fun startServer(): StubServer {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        return StubServer.start()
    }

    /** Runs the main looper until [done] holds (requests run on other threads), at most [timeoutMs]. */
    fun idleUntil(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }
}
