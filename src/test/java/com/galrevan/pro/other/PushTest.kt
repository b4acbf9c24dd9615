/*
 * Builds RemoteMessage objects and hands them to FirebaseListenerService.onMessageReceived. The
 * test then inspects the stored profile and the notifications recorded by the NotificationManager
 * shadow. Each test stores the demo profile first and closes the database afterwards. Covered
 * cases are a balance update, an order update with and without a body, an unknown command, a
 * foreign sender, and a malformed message followed by a valid one.
 */
package com.galrevan.pro.other

import android.app.NotificationManager
import android.content.Context
import com.galrevan.pro.R
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.storage.AppDatabase
import com.galrevan.pro.services.FirebaseListenerService
import com.galrevan.pro.ui.main.taxi.MainTaxiActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push messages, handed to the app's messaging service as the messaging host hands them. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow records every posted notification, so single() below fails on zero or several.
     */
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun loggedIn() { OtherHost.loggedIn() }

    /**
     * No server is started here; only the database opened through Koin is closed.
     */
    @After
    fun close() = app.getKoin().get<AppDatabase>().close()

    private val service by lazy { Robolectric.buildService(FirebaseListenerService::class.java).create().get() }

    /**
     * The sender travels as a "from" data entry. It defaults to the sender id the service accepts,
     * and the foreign-sender test overrides it. Each pair becomes one more data entry.
     */
    private fun receive(vararg data: Pair<String, String>, from: String = "YOUR_FCM_SENDER_ID") {
        val message = RemoteMessage.Builder("app@fcm.googleapis.com").addData("from", from)
        data.forEach { message.addData(it.first, it.second) }
        service.onMessageReceived(message.build())
    }

    @Test
    fun aNewBalanceReachesTheStoredProfile() {
        // command_params is a JSON string whose fields land in the profile's balance, bonus and
        // currency.
        receive("command" to "new_balance", "body" to "Your balance is 750",
                "command_params" to """{"balance":"750","bonus_balance":"130","currency":"RUB"}""")

        val profile = app.getKoin().get<ProfileRepository>().getProfile()
        assertEquals("750", profile.balanceValue)
        assertEquals("130", profile.bonusValue)
        assertEquals("RUB", profile.balanceCurrency)
        // The body is used as the notification text when present.
        assertEquals("Your balance is 750", shadowOf(notifications.allNotifications.single()).contentText)
    }

    @Test
    fun anOrderUpdatePostsANotificationThatOpensTheMainScreen() {
        // An empty body makes the status_label the notification text.
        receive("command" to "update_order", "body" to "",
                "command_params" to """{"order_id":"1001","status_label":"The car is on its way","status":"car_assigned"}""")

        val posted = notifications.allNotifications.single()
        assertEquals("The car is on its way", shadowOf(posted).contentText)
        // The PendingIntent shadow exposes the intent it wraps: main screen, command and order id.
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainTaxiActivity::class.java.name, opens.component!!.className)
        assertEquals("update_order", opens.getStringExtra("command"))
        assertEquals("1001", opens.getStringExtra("order_id"))
        assertEquals("client_notification", posted.channelId)
    }

    @Test
    fun anOrderUpdateWithoutABodyShowsItsStatus() {
        // The body key is left out entirely here, not just empty.
        receive("command" to "update_order", "command_params" to """{"order_id":"1001","status_label":"The car is on its way","status":"car_assigned"}""")

        assertEquals("The car is on its way", shadowOf(notifications.allNotifications.single()).contentText)
    }

    @Test
    fun anUnknownCommandPostsTheUnknownNotice() {
        receive("command" to "reboot_phone", "body" to "ignored")

        val posted = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.unknown), shadowOf(posted).contentText)
        // The unknown notice carries no command extra in its intent.
        assertEquals(null, shadowOf(posted.contentIntent).savedIntent.getStringExtra("command"))
    }

    @Test
    fun aMessageFromAnotherSenderIsIgnored() {
        receive("command" to "new_balance", "command_params" to """{"balance":"1","bonus_balance":"1","currency":"RUB"}""", from = "someone-else")

        assertTrue(notifications.allNotifications.isEmpty())
        // The profile from loggedIn has an empty balance, and it stays empty because nothing from
        // this sender is applied.
        assertEquals("", app.getKoin().get<ProfileRepository>().getProfile().balanceValue)
    }

    @Test
    fun aMalformedMessageIsDroppedAndTheNextOneStillShown() {
        // "{}" lacks the balance fields: nothing is posted, and the service must still handle the
        // next message.
        receive("command" to "new_balance", "body" to "Balance", "command_params" to "{}")
        assertTrue(notifications.allNotifications.isEmpty())

        receive("command" to "worker_accept_offered_order", "body" to "A driver took your price", "command_params" to """{"order_id":"1002"}""")
        val posted = notifications.allNotifications.single()
        assertEquals("A driver took your price", shadowOf(posted).contentText)
        assertEquals("1002", shadowOf(posted.contentIntent).savedIntent.getStringExtra("order_id"))
    }
}
