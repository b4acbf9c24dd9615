package com.galrevan.pro.ui.login

import android.content.Context
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.util.DetectCity
import com.google.android.gms.maps.model.LatLng
import moxy.MvpPresenter

/**
 * Presenter of the login host. It keeps the profile and fills its city from the device location.
 */
class LoginPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val tenantRepository: TenantRepository
) : MvpPresenter<LoginView>() {

    lateinit var profile: Profile

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        viewState.initVars(profile)
    }

    /**
     * A location picks the tenant city that contains it. Without a location, or outside every city,
     * the first tenant city is taken, but only when the profile has no city yet (empty or "0", the
     * first-run value). Nothing changes while the tenant city list is empty.
     */
    fun fillCity(latLng: LatLng?) {
        val detectCity = DetectCity(tenantRepository.getTenantCityList())
        if (detectCity.isCityListEmpty()) return
        profile = profileRepository.getProfile()
        val city = latLng?.let { detectCity.getCity(it) }
            ?: if (profile.cityId.isBlank() || profile.cityId == "0") detectCity.getFirstCity() else return
        profile.cityId = city.cityId
        profile.balanceCurrency = city.currency
        profileRepository.updateProfile(profile)
        viewState.initVars(profile)
    }
}
