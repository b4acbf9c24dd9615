package com.galrevan.pro.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galrevan.pro.R
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.const_.AppConstants
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber

/**
 * Fetches the FCM token, stores it with the "is_token_send" flag and tells the splash screen
 * through the local "registrationComplete" broadcast. A failed fetch is broadcast without extras,
 * which the splash screen ignores until its timeout.
 */
class RegistrationIntentService : Service() {

    companion object {
        private const val NOTIFICATION_ID = 1001
        private const val CHANNEL_ID = "registration"
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // From Android 8 SplashActivity uses startForegroundService, which requires startForeground
        // within a few seconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, NotificationCompat.Builder(this, createNotificationChannel())
                .setSmallIcon(R.mipmap.push)
                .setContentTitle(getString(R.string.app_name))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build())
        }

        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            val preferences = PreferencesHelper(this)
            val registrationComplete = Intent(AppConstants.BROADCAST_FIREBASE_REGISTRATION)
            val token = if (task.isSuccessful) task.result else null
            if (token != null) {
                preferences.saveText(AppConstants.CONST_DEVICE_TOKEN, token)
                // SplashActivity reads this flag with getBoolean, so it is stored as a boolean.
                preferences.prefs.edit().putBoolean(AppConstants.CONST_IS_SENT_TO_SERVER, true).commit()
                registrationComplete.putExtra(AppConstants.CONST_DEVICE_TOKEN, token)
            } else {
                Timber.e(task.exception, "FCM token request failed")
                preferences.prefs.edit().putBoolean(AppConstants.CONST_IS_SENT_TO_SERVER, false).commit()
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete)
            stopForeground(true)
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createNotificationChannel(): String {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
            getString(R.string.notifications_registration_channel), NotificationManager.IMPORTANCE_LOW))
        return CHANNEL_ID
    }
}
