/*
 * Drives ProfileActivity with native graphics, so bitmaps are really encoded and decoded, against
 * a server started per test. open stores the signed-in state before building the activity, so the
 * screen's first load finds the demo client's profile. Each test changes data on one side (the
 * server's client record, the edit dialog's fields, a picked image, the logout button). It then
 * checks that the change reached the other sides: the screen's text, the server record and the
 * stored profile. Server round trips are awaited with TestHost.idleUntil, while purely local
 * effects only need the main looper idled.
 */
package com.galrevan.pro.account

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.ui.dialog.profile_edit.ProfileEditDialog
import com.galrevan.pro.ui.login.LoginActivity
import com.galrevan.pro.ui.profile.ProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** The profile screen: the client's data from get_client_profile, its edit dialog, the photo and logout. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest {
    /**
     * A new server for each test instance; close stops it after every test.
     */
    private val server = TestHost.startServer()
    private val client = server.clients.getValue(SignedIn.DEMO_PHONE)
    /**
     * A getter, so every read goes to the current Koin container.
     */
    private val profiles get() = SignedIn.koin.get<ProfileRepository>()

    @After
    fun close() = TestHost.stop(server)

    /**
     * Storing the profile must come before buildActivity so the screen's first load sees an
     * authorised client.
     */
    private fun open(): ProfileActivity {
        SignedIn.asClient(server)
        return Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
    }

    /**
     * tv_name shows name and surname joined by a space, for example "Alex Morgan".
     */
    private fun ProfileActivity.name() = findViewById<TextView>(R.id.tv_name).text.toString()

    /**
     * Opens the edit dialog through the toolbar's menu item and returns the Dialog of the single
     * ProfileEditDialog fragment.
     */
    private fun ProfileActivity.editDialog(): android.app.Dialog {
        // Pending main-thread work runs before the menu action and again after it, so the dialog
        // fragment's transaction has run by the time it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_edit_profile, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if no ProfileEditDialog is attached, or if more than one is.
        return supportFragmentManager.fragments.filterIsInstance<ProfileEditDialog>().single().dialog!!
    }

    @Test
    fun theProfileIsShownAndRefreshedFromTheServer() {
        val activity = open()
        // These values come from the server's client record, copied into the profile by asClient.
        assertEquals("Alex Morgan", activity.name())
        assertEquals("alex@mail.example", activity.findViewById<EditText>(R.id.et_email).text.toString())

        // Only the server record changes here, so the screen keeps the old name until a refresh
        // fetches the new one.
        client.name = "Alexandra"
        // Calls the swipe layout's refresh listener, as a completed pull gesture would.
        SignedIn.pull(activity.findViewById<SwipeRefreshLayout>(R.id.swipe))

        assertTrue(TestHost.idleUntil { activity.name() == "Alexandra Morgan" })
        // The refresh also stores the new name in the profile, not only on screen.
        assertEquals("Alexandra", profiles.getProfile().name)
    }

    @Test
    fun anEditedProfileIsSentAndShown() {
        val activity = open()
        val dialog = activity.editDialog()
        dialog.findViewById<EditText>(R.id.et_surname).setText("Morgan-Lee")
        dialog.findViewById<EditText>(R.id.et_email).setText("alex.lee@mail.example")
        dialog.findViewById<View>(R.id.btn_save_profile).performClick()

        assertTrue(TestHost.idleUntil { activity.name() == "Alex Morgan-Lee" })
        // The edited email reached the server's client record.
        assertEquals("alex.lee@mail.example", client.email)
        assertEquals("Morgan-Lee", profiles.getProfile().surname)
    }

    @Test
    fun anInvalidEmailIsMarkedAndAnEmptyRequiredNameIsNotSent() {
        val dialog = open().editDialog()
        val email = dialog.findViewById<EditText>(R.id.et_email)
        // An address with nothing after the @ switches the field to the warning background as the
        // text changes, before any save.
        email.setText("alex@")
        // createdFromResId tells which drawable resource the background was inflated from.
        assertEquals(R.drawable.edt_bg_warning, shadowOf(email.background).createdFromResId)
        email.setText("alex@mail.example")
        // A complete address restores the normal selector background.
        assertEquals(R.drawable.selector_edit_text, shadowOf(email.background).createdFromResId)

        val name = dialog.findViewById<EditText>(R.id.et_name)
        // A single space is rejected as empty, so the name is checked after blanks are ignored.
        name.setText(" ")
        dialog.findViewById<View>(R.id.btn_save_profile).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The error shown on the field is the app's R.string.empty text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.empty), name.error.toString())
        // The failed check stops the save: no update request is sent and the server keeps the old
        // name.
        assertTrue(server.received.none { it.path == "update_client_profile" })
        assertEquals("Alex", client.name)
    }

    @Test
    fun aPickedPhotoIsCroppedAndUploaded() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION)
        val activity = open()
        activity.findViewById<View>(R.id.img_profile).performClick()
        // The photo click starts a pick request for a result, taken here from the shadow's queue.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)

        // Any content uri will do, because the resolver shadow is told below which bytes to return
        // for it.
        val photo = Uri.parse("content://media/external/images/media/7")
        // An 800 by 500 image, wider than tall, encoded as PNG at full quality.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity.contentResolver).registerInputStream(photo, ByteArrayInputStream(png.toByteArray()))
        // Handing the uri back as the picker's result starts the crop and the upload.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))

        // Waits until the server holds a photo and the stored profile holds the same string.
        assertTrue(TestHost.idleUntil { client.photo.isNotEmpty() && profiles.getProfile().photo == client.photo })
        // The server keeps the photo as a data URI, and the text after "base64," is the encoded
        // image bytes.
        val jpeg = Base64.decode(client.photo.substringAfter("base64,"), Base64.DEFAULT)
        val sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        // Here the 800 by 500 image arrives as 500 by 500: a square whose side equals the shorter
        // edge.
        assertEquals(500 to 500, sent.width to sent.height)
    }

    @Test
    fun logoutForgetsTheClientAndOpensLogin() {
        val activity = open()
        activity.findViewById<View>(R.id.logout).performClick()

        // nextStartedActivity takes the most recent start from the shadow's queue.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // Logout finishes the profile screen besides opening login.
        assertTrue(activity.isFinishing)
        // The stored profile is reset: it is no longer authorised and its phone is empty.
        assertFalse(profiles.getProfile().authorized)
        assertEquals("", profiles.getProfile().phone)
    }
}
