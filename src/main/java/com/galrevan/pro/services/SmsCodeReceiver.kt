package com.galrevan.pro.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.galrevan.pro.data.const_.AppConstants
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever result and passes the 6-digit login code to LoginActivity, which
 * listens for AppConstants.BROADCAST_AUTH_SMS with the "sms_code" extra.
 */
class SmsCodeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        // A timeout or any other status carries no message.
        if (status.statusCode != CommonStatusCodes.SUCCESS) return
        val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
        // The code screen accepts exactly 6 characters, so the first run of 6 digits is the code.
        val code = Regex("(?<!\\d)\\d{6}(?!\\d)").find(message)?.value ?: return
        // LoginActivity registers its receiver with RECEIVER_NOT_EXPORTED, so the broadcast is
        // limited to this package.
        context.sendBroadcast(Intent(AppConstants.BROADCAST_AUTH_SMS)
            .setPackage(context.packageName)
            .putExtra("sms_code", code))
    }
}
