package com.galrevan.pro.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkState {

    /**
     * False without a context or without a connected active network.
     */
    @Suppress("DEPRECATION")
    fun isConnectedToInternet(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
