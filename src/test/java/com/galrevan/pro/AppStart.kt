package com.galrevan.pro

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.galrevan.pro.stubserver.StubServer
import com.galrevan.pro.ui.view.PinView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The host's part of a start (the README's start command): the backend stand-in, the launcher activity
 * from the manifest, the services and activities the app starts; each screen reached is saved as a PNG
 * under target/screens/ and its visible texts are printed. -Dstart.path chooses a scripted path:
 * "main" (default: the start up to the main screen) or "login" (the tenant requires login: phone, the
 * code the server sent, then the main screen).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesPresent::class], qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val app = RuntimeEnvironment.getApplication()
    private val screens = File("target/screens").apply { deleteRecursively(); mkdirs() }
    private var count = 0

    @Test
    fun start() {
        val path = System.getProperty("start.path", "main")
        val server = TestHost.startServer()
        if (path == "login") server.settings["DISABLE_UNAUTHORIZED_CLIENT"] = "1"
        // the user has granted what the app asks for
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions)
        var screen = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        screen = next(screen)
        if (path == "login") screen = login(screen, server, "9001112233")
        server.stop()
    }

    private fun login(screen: Activity, server: StubServer, phone: String): Activity {
        screen.view<EditText>("et_phone").setText(phone)
        show(screen, "phone entered")
        screen.view<View>("btn_continue").performClick()
        check(TestHost.idleUntil { server.received.any { it.path == "send_password" } }) { "no code was asked for" }
        val code = server.smsCodeFor(server.received.last { it.path == "send_password" }["phone"]!!)!!
        TestHost.idleUntil(2_000) { false }
        screen.view<PinView>("code_view").value = code
        show(screen, "code $code entered")
        screen.view<View>("btn_continue").performClick()
        return next(screen)
    }

    /** Starts [intent]'s activity, runs the services it starts and shows it once it has settled. */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        generateSequence { shadowOf(app).nextStartedService }.forEach { service ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildService(Class.forName(service.component!!.className) as Class<Service>, service).create().startCommand(0, 1)
        }
        TestHost.idleUntil(2_000) { false }
        show(activity, "")
        return activity
    }

    /** Waits until [from] starts another activity of the app and opens it; other apps' screens are only named. */
    private fun next(from: Activity): Activity {
        while (true) {
            check(TestHost.idleUntil { shadowOf(app).peekNextStartedActivity() != null }) { "${from.javaClass.simpleName} opened no screen" }
            val intent = shadowOf(app).nextStartedActivity
            val component = intent.component ?: intent.resolveActivity(app.packageManager)
            if (component?.packageName == app.packageName) return open(intent.setComponent(component))
            println("== another app: $intent")
        }
    }

    private fun show(activity: Activity, step: String) {
        val root = activity.window.decorView
        val name = "%02d-%s".format(++count, activity.javaClass.simpleName)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(screens, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name ${if (step.isEmpty()) "" else "($step) "}-> ${File(screens, "$name.png").absolutePath}")
        texts(root).forEach { println("   $it") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.let { "[$it]" })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <T : View> Activity.view(name: String): T =
            findViewById<T>(resources.getIdentifier(name, "id", packageName)) ?: error("no view $name on ${javaClass.simpleName}")
}
