/*
 * Replaces the picker's own country dialog: a request to open it posts a ChangeCountyEvent on the
 * default EventBus, leaving a subscriber to handle selection, while the code-specific variant does
 * nothing.
 */
package com.galrevan.pro.ui.view

import android.content.Context
import android.util.AttributeSet
import com.galrevan.pro.data.event.ChangeCountyEvent
import com.hbb20.CountryCodePicker
import org.greenrobot.eventbus.EventBus

class CountryPicker : CountryCodePicker {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun launchCountrySelectionDialog() {
        EventBus.getDefault().post(ChangeCountyEvent())
    }

    override fun launchCountrySelectionDialog(countryNameCode: String) {
        // do nothing
    }
}
