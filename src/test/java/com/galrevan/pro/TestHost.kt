package com.galrevan.pro

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.storage.AppDatabase
import com.galrevan.pro.stubserver.StubServer
import com.galrevan.pro.util.business.BusinessUtils
import org.koin.android.ext.android.getKoin
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The host's part in tests (a phone and the backend in real life): the backend stand-in, the device's
 * ANDROID_ID that the request headers carry, and the main looper on which the app's replies arrive.
 */
object TestHost {

    fun startServer(): StubServer {
        val application = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(application.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // Robolectric makes a new application per test but keeps objects: BusinessUtils' lazily injected
        // helper is pointed at this test's one, as in a new process
        val lazy = BusinessUtils::class.java.getDeclaredField("preferencesHelper\$delegate").apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, application.getKoin().get<PreferencesHelper>())
        return StubServer.start()
    }

    /** After a test: the app's database is closed and the stand-in stopped, as when the process ends. */
    fun stop(server: StubServer) {
        RuntimeEnvironment.getApplication().getKoin().get<AppDatabase>().close()
        server.stop()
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

    /** Runs the main looper, its clock [stepMs] on each time (the app's delays and timers), until [done] holds. */
    fun settle(stepMs: Long, done: () -> Boolean) = idleUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        done()
    }

    /** Waits until [activity] starts [target], passing over what else it starts on the way (a permission request). */
    fun started(activity: Activity, target: Class<*>, stepMs: Long = 250): Intent {
        val seen = mutableListOf<Intent>()
        assertTrue("started: $seen", settle(stepMs) {
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { seen += it }
            seen.any { it.component?.className == target.name }
        })
        return seen.first { it.component?.className == target.name }
    }
}
