/*
 * Serves the dialog through two lookups, one for an address and one for its working hours, each
 * passed straight to ShopRepository. The view gets no commands.
 */
package com.galrevan.pro.ui.dialog.address_provider_selection

import android.content.Context
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.repository.shop.ShopRepository
import moxy.MvpPresenter

class AddressProviderSelectionPresenter(val context: Context, private val shopRepository: ShopRepository) : MvpPresenter<AddressProviderSelectionView>() {
    /**
     * Returns null when the repository has no address for the id.
     */
    fun getProviderAddress(addressId: String): ProviderAddress? = shopRepository.getProviderAddress(addressId)
    fun getWorkingHours(address: ProviderAddress) = shopRepository.getWorkingHours(address)
}
