/*
 * Holds view state for a view that declares no commands.
 */
package com.galrevan.pro.ui.dialog.address_provider_selection

import moxy.viewstate.MvpViewState

open class `AddressProviderSelectionView$$State`: MvpViewState<AddressProviderSelectionView>(), AddressProviderSelectionView {
}
