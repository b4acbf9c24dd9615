/*
 * Drawer listener that only brings the drawer view to the front once it has fully opened; slide,
 * state and close events are ignored.
 */
package com.galrevan.pro.ui.main.provider

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

internal class MainProviderDrawerListener : DrawerLayout.DrawerListener {
    override fun onDrawerStateChanged(newState: Int) {}

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerOpened(drawerView: View) {
        drawerView.bringToFront()
    }

    override fun onDrawerClosed(drawerView: View) {}
}
