/*
 * Handles taps on the passenger control of the checkout screen. When ordering for yourself, it
 * shows a SelectPassengerDialog seeded with presenter.passengerFriend. The passenger chosen there
 * sets the sw_passenger switch and is passed to presenter.updatePassenger. Otherwise the tap
 * clears the passenger with null.
 */
package com.galrevan.pro.ui.shop.checkout

import android.view.View
import androidx.appcompat.widget.SwitchCompat

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Passenger
import com.galrevan.pro.ui.dialog.passenger.SelectPassengerDialog
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show

import timber.log.Timber

internal class PassengerClickListener(val activity: ShopCheckoutActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Returns early only when ordering for yourself while the stored dialog reports it is
        // showing, so a repeated tap won't stack dialogs.
        if (activity.orderForYourself && !activity.passengerDialog.isNotShowing()) return
        // The dialog is built on each click unless one is already showing, and shown only when ordering for yourself.
        activity.passengerDialog = SelectPassengerDialog(activity.presenter.passengerFriend, object : SelectPassengerDialog.OnPassengerSelectedListener {
            override fun onSelected(passenger: Passenger?) {
                Timber.d("SelectPassengerDialog onSelected $passenger")
                // The switch ends up checked exactly when a passenger was chosen, and null
                // unchecks it.
                activity.findViewById<SwitchCompat>(R.id.sw_passenger).isChecked = (passenger != null)
                activity.presenter.updatePassenger(passenger)
            }
        })
        if (activity.orderForYourself) {
            if (activity.passengerDialog.isNotShowing()) {
                activity.passengerDialog?.show(activity.supportFragmentManager)
            }
        } else {
            activity.presenter.updatePassenger(null)
        }
    }

}
