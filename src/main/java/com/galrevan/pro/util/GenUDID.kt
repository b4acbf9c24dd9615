/*
 * Builds a device id as a UUID string. Its high bits are the ANDROID_ID hash, and its low bits are
 * the OS release and model hashes OR-ed together, so the same inputs always give the same id.
 */
package com.galrevan.pro.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.util.UUID

class GenUDID {
    companion object {
        @SuppressLint("HardwareIds")
        fun getUDID(context: Context): String {
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            val deviceUUID = UUID(androidId.hashCode().toLong(), (Build.VERSION.RELEASE.hashCode().toLong()) or
                    Build.MODEL.hashCode().toLong())
            val uniqueId = deviceUUID.toString()
            return uniqueId
        }
    }
}
