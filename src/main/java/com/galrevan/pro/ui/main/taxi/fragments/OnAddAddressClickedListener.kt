package com.galrevan.pro.ui.main.taxi.fragments

import android.view.View

/**
 * Clicks on the destination line (tv_add_address): with only the pickup set it asks for the
 * destination, otherwise it opens the stop list; see [AddressSelectionClickListener].
 */
class OnAddAddressClickedListener(fragment: MainFragment) : View.OnClickListener by AddressSelectionClickListener(fragment)
