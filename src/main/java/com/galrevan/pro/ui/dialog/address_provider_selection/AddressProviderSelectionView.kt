/*
 * Declares no methods, so the presenter sends the dialog nothing.
 */
package com.galrevan.pro.ui.dialog.address_provider_selection

import moxy.MvpView

interface AddressProviderSelectionView: MvpView {
}
