/*
 * Receives Firebase Cloud Messaging traffic. New registration tokens are saved to shared
 * preferences. Data messages from one expected sender are routed by their "command" field to
 * handlers, which update the stored profile or fill launch-intent extras and then post a
 * high-priority notification. The fields intent, requestCode and isSendingAllowed carry state from
 * onMessageReceived into the handlers and sendNotification, so onMessageReceived resets them
 * before any handler runs. Each handler that shows something goes through sendNotification, which
 * needs intent already set; a handler whose payload parsing fails clears isSendingAllowed and
 * shows nothing.
 */
package com.galrevan.pro.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.PowerManager

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.galrevan.pro.R
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.util.business.BusinessUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import org.json.JSONException
import org.json.JSONObject
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

import timber.log.Timber

class FirebaseListenerService : FirebaseMessagingService(), KoinComponent {

    private val profileRepository: ProfileRepository by inject()
    private val preferencesHelper: PreferencesHelper by inject()

    /**
     * Launch intent for the notification being built. It is replaced with a fresh main-screen
     * intent for each accepted message, and handlers add extras to it before sendNotification
     * wraps it in a PendingIntent.
     */
    private var intent: Intent? = null
    /**
     * PendingIntent request code: 0 by default, 1 for an update_order whose status is "pre_order".
     */
    private var requestCode: Int = 0
    /**
     * Cleared by a handler when required payload fields are missing or fail, which stops that
     * handler's notification.
     */
    private var isSendingAllowed = true

    override fun onNewToken(token: String) {
        Timber.d("Refreshed token")
        super.onNewToken(token)
        // The token is kept under "device_token" in the "preferences" file; apply() writes it
        // asynchronously.
        getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("device_token", token).apply()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Logging only. Any failure here, such as a message without a notification part reaching
        // the !!, is swallowed so processing continues.
        try {
            Timber.d("Data: %s", remoteMessage.data.toString())
            Timber.d("Notification Body: %s", remoteMessage.notification!!.body)
            Timber.d("From: %s", remoteMessage.from)
        } catch (e: Exception) {
        }

        val data: Map<String, String> = remoteMessage.data
        // command_params carries a JSON object as a string; contentData stays null when that entry
        // is absent or does not parse.
        val contentParams: String? = remoteMessage.data["command_params"]

        var contentData: JSONObject? = null

        try {
            if (contentParams != null) {
                contentData = JSONObject(contentParams)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Messages from any other sender, or without a "command" entry, are dropped without a
        // notification.
        if (remoteMessage.from != null && remoteMessage.from!! == "YOUR_FCM_SENDER_ID") {
            remoteMessage.data["command"]?.run {
                with(BusinessUtils.getMainScreenIntent(this@FirebaseListenerService)) { intent = this }
                requestCode = 0
                // The service instance outlives one message, so an earlier malformed one must not
                // silence this one.
                isSendingAllowed = true
                Timber.d("command Data: $this")

                // Each known command tags the intent with a "command" extra; an unrecognised
                // command shows a generic notification without that extra.
                when (this) {
                    "new_balance" -> {
                        intent?.putExtra("command", this)
                        getProfileNotificationInfo(contentData, data)
                    }
                    "update_order" -> {
                        try {
                            contentData?.getString("status")?.run {
                                if (this == "pre_order")
                                    requestCode = 1
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        intent?.putExtra("command", "update_order")
                        getOrderNotificationInfo(contentData, data)
                    }
                    "bulk_notify" -> {
                        intent?.putExtra("command", this)
                        getBulkNotification(data)
                    }
                    "trip_client_completed" -> {
                        intent?.putExtra("command", this)
                        // Here the payload's "title" entry is shown as the notification body under
                        // the app name.
                        sendNotification(getString(R.string.app_name), data.get("title"), null)
                    }
                    "worker_accept_offered_order" -> {
                        intent?.putExtra("command", this)
                        onWorkerAcceptOffer(contentData, data)
                    }
                    else -> {
                        sendNotification(getString(R.string.app_name), getString(R.string.unknown), null)
                    }
                }

            }
        }
    }

    private fun getProfileNotificationInfo(contentData: JSONObject?, data: Map<String, String>) {
        try {
            // The profile gets a PERSONAL_ACCOUNT payment type with the pushed balance and
            // currency, then is written back with balance, bonus_balance and currency. A null
            // contentData or any missing key throws, and the notification is suppressed.
            val profile = profileRepository.getProfile()
            val phone = profile.phone
            val balance = contentData?.getString("balance")
            profileRepository.addPaymentType(phone, "PERSONAL_ACCOUNT", null, balance
                    , contentData!!.getString("currency"))

            profile.balanceValue = contentData.getString("balance")
            profile.bonusValue = contentData.getString("bonus_balance")
            profile.balanceCurrency = contentData.getString("currency")

            profileRepository.updateProfile(profile)
        } catch (e: Exception) {
            isSendingAllowed = false
        }

        if (isSendingAllowed) {
            val body = data.get("body")
            val appName = getString(R.string.app_name)
            sendNotification(appName, body, intent?.getStringExtra("status"))
        }
    }

    private fun getBulkNotification(data: Map<String, String>) {
        val body = data.get("body")

        // "bulk_message" is not one of the car statuses, so the default message sound plays.
        sendNotification(data.get("title"), body, "bulk_message")
    }

    private fun onWorkerAcceptOffer(contentData: JSONObject?, data: Map<String, String>) {
        try {
            // A missing order_id, or no command_params at all, throws here and suppresses the
            // notification.
            intent?.putExtra("order_id", contentData!!.getString("order_id"))
        } catch (e: Exception) {
            isSendingAllowed = false
        }

        if (isSendingAllowed) {
            val body = data.get("body")
            val appName = getString(R.string.app_name)
            sendNotification(appName, body, null)
        }
    }

    /**
     * Get push data from remote message
     *
     * @param contentData JSONObject
     * @param data        Map
     */
    private fun getOrderNotificationInfo(contentData: JSONObject?, data: Map<String, String>) {
        try {
            // With contentData null, the safe calls put null extras without throwing, so the
            // notification still goes out. An object that lacks any of the three keys throws
            // JSONException and suppresses it.
            intent?.putExtra("order_id", contentData?.getString("order_id"))
            intent?.putExtra("status_label", contentData?.getString("status_label"))
            intent?.putExtra("status", contentData?.getString("status"))
        } catch (e: Exception) {
            isSendingAllowed = false
        }

        if (isSendingAllowed) {
            var body = data["body"] ?: ""
            // An empty or missing body falls back to the status_label from the payload.
            if (body.isEmpty()) {
                // If contentData was null, the label extra is null too, so the body becomes null.
                body = intent!!.getStringExtra("status_label")
            }
            val appName = getString(R.string.app_name)
            sendNotification(appName, body, intent?.getStringExtra("status"))
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param body FCM message body received.
     */
    private fun sendNotification(title: String?, body: String?, status: String?) {
        // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP clears
        // activities above an existing instance of the target instead of stacking another.
        intent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent!!.putExtra("type", "push")

        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent that matches this request code
        // and intent before creating a new one, so the extras always come from this message.
        val pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_CANCEL_CURRENT)

        // Channels exist only from Android O; older versions ignore the channel id passed to the
        // builder.
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        } else {
            ""
        }

        val notificationBuilder = NotificationCompat.Builder(this,
                channelId)
        notificationBuilder.setSmallIcon(R.mipmap.push)
                .setContentTitle(title)
                .setStyle(NotificationCompat.BigTextStyle(notificationBuilder).setBigContentTitle(title).bigText(body))
                .setContentText(body)
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_EVENT)
                .setLights(Color.RED, 1, 1)
                .setContentIntent(pendingIntent)

        // "car_assigned" and "car_at_place" get the car_assigned sound; every other status, null
        // included, gets message_send.
        if (status != null && (status == "car_assigned" || status == "car_at_place")) {
            notificationBuilder.setSound(Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.car_assigned))
        } else {
            notificationBuilder.setSound(Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.message_send))
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The notification id is the body's hash, so a later push with the same body text replaces
        // the shown one, and every null-body push shares id 0.
        notificationManager.notify(body?.hashCode()?: 0, notificationBuilder.build())

        //Bring device to active if it is sleeping to display push notification
        val pm = application.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Both wake locks are timed and release themselves after 5000 ms, which is why no release
        // call follows.
        if (!pm.isInteractive) {
            pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK or
                    PowerManager.ACQUIRE_CAUSES_WAKEUP or
                    PowerManager.ON_AFTER_RELEASE, applicationContext.packageName + ":MyLock").acquire(5000)

            pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    applicationContext.packageName + ":MyCpuLock").acquire(5000)
        }
    }

    /**
     * Registers the high-importance "client_notification" channel with lights and vibration on
     * every call, then returns its id for the builder. Registering an id that already exists does
     * not create a second channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createNotificationChannel(): String {
        val channelName = getString(R.string.notifications_main_channel)
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "client_notification"
        val name = channelName
        val importance = NotificationManager.IMPORTANCE_HIGH

        val mChannel = NotificationChannel(channelId, name, importance)
        mChannel.enableLights(true)
        mChannel.enableVibration(true)

        manager.createNotificationChannel(mChannel)

        return channelId
    }
}
