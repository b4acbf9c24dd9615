package com.galrevan.pro.ui.view.tools

/**
 * Provides an interface for listening for empty click
 */

interface EmptyListener {
    /**
     * Receives the phone number to check again.
     */
    fun onCheckAgainClicked(phone: String)
}
