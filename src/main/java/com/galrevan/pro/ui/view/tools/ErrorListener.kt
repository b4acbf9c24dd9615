package com.galrevan.pro.ui.view.tools

/**
 * Provides an interface for listening for error click.
 */

interface ErrorListener {
    /**
     * Receives the phone number to retry with.
     */
    fun onTryAgainClicked(phone: String)
}
