package com.galrevan.pro.util

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Entry point for image loads. The app declares no AppGlideModule, so this hands on to Glide's own
 * request managers, which follow the lifecycle of the given screen.
 */
object GlideApp {

    fun with(context: Context): RequestManager = Glide.with(context)

    fun with(activity: FragmentActivity): RequestManager = Glide.with(activity)

    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)
}
