/*
 * Loads a tariff's options for the wishes dialog and stores each option's selected count. Every
 * view call goes through viewState, so it is replayed to a view that attaches later.
 * onFirstViewAttach runs once per presenter; it loads the profile and sends it to the view, and
 * profile is readable only after that.
 */
package com.galrevan.pro.ui.dialog.wishes

import android.content.Context
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tariff.TariffOption
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import moxy.MvpPresenter

class OrderWishesPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val tenantRepository: TenantRepository
) :
    MvpPresenter<OrderWishesView>() {

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        viewState.showProfile(profile)
    }

    private fun getOptionsList(tariffId: String): List<TariffOption> =
        tenantRepository.getTariffOptionList(tariffId)

    fun showOptionsList(tariffId: String) {
        viewState.showWishesList(getOptionsList(tariffId))
    }

    /**
     * Writes every option in the list, one repository call each; an empty list writes nothing.
     */
    fun updateOptionCount(list: List<TariffOption>){
        list.forEach { option ->
            tenantRepository.setTariffOptionSelectedCount(option)
        }
    }

    lateinit var profile: Profile
}
