/*
 * Presenter for editing or deleting one of the client's own addresses. On first attach it reads
 * the profile and its city and pushes both to the view; both request methods then hand that stored
 * profile to the tenant repository. Each request shows Loading before the call, a Warning with a
 * localized message on failure, and onAddressUpdated on success.
 */
package com.galrevan.pro.ui.own_addresses.address_edit

import android.content.Context

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.util.ErrorUtils

import io.reactivex.disposables.Disposable

import moxy.MvpPresenter

class AddressEditPresenter(private val context: Context,
                           private val tenantRepository: TenantRepository,
                           private val profileRepository: ProfileRepository)
    : MvpPresenter<AddressEditView>() {

    /**
     * Both fields are set only in onFirstViewAttach, so calling a request method before then
     * throws on the uninitialized profile.
     */
    private lateinit var city: City
    private lateinit var profile: Profile

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        // Throws a NullPointerException if the repository has no city for the profile's cityId.
        city = tenantRepository.getCity(profile.cityId)!!

        viewState.showCity(city)
        viewState.showProfile(profile)
    }

    fun updateAddressRequest(address: Address, addressId: String) {
        tenantRepository.updateClientAddressRequest(profile, address, addressId, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onError(throwable: Throwable) {
                // ErrorUtils maps the throwable to a string resource id, which is resolved with
                // the stored context.
                viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            override fun onSuccess() {
                viewState.onAddressUpdated()
            }

            // Nothing clears Loading here; the view leaves that state through the Warning or
            // through onAddressUpdated.
            override fun onPostExecute() {}
        })
    }

    fun deleteAddressRequest(addressId: String) {
        tenantRepository.deleteClientOwnAddress(profile, addressId, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onError(throwable: Throwable) {
                viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            // Deletion reports success through the same view callback as an update.
            override fun onSuccess() {
                viewState.onAddressUpdated()
            }

            override fun onPostExecute() {}
        })
    }
}
