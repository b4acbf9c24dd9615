/*
 * Fills a car filter dialog with the car models under one tariff and records which of them the
 * user selects. On first attach the presenter reads the profile and shows it. getCarList then
 * either shows the cars already stored for the tariff, or requests them, stores each one under the
 * tariff and shows them, moving the screen state from Loading to Success or Error.
 */
package com.galrevan.pro.ui.dialog.carfilter

import android.content.Context

import com.galrevan.pro.data.model.CarModel
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.cars.AccessibleCars
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.data.storage.mappers.AccessibleCarToCarModelMapper
import com.galrevan.pro.util.ErrorUtils

import io.reactivex.disposables.Disposable

import moxy.MvpPresenter

class CarFilterPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val tenantRepository: TenantRepository,
    private val carMapper: AccessibleCarToCarModelMapper

) : MvpPresenter<CarFilterView>() {

    /**
     * Set in onFirstViewAttach; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile

    override fun onFirstViewAttach() {
        this.profile = profileRepository.getProfile()
        viewState.showProfile(profile)
    }

    fun getCarList(profile: Profile, tariffId: String) {
        // A network request is made only when the stored list for this tariff is empty.
        if (tenantRepository.getCarList(tariffId).isEmpty()) {
            tenantRepository.getAccessibleCarListRequest(profile, tariffId, object :
                RequestCallbackListener {
                override fun onPreExecute(disposable: Disposable) {
                    viewState.showScreenState(ScreenState.Loading)
                }

                override fun onSuccess(list: List<Any>) {
                    // The response is used only when every item is an AccessibleCars
                    @Suppress("UNCHECKED_CAST")
                    val accessibleCars =
                        if (list.all { it is AccessibleCars }) list as List<AccessibleCars> else null
                    // If any item is not an AccessibleCars, accessibleCars is null and this line
                    // throws a NullPointerException.
                    val cars = carMapper.responseToCachedList(accessibleCars!!)
                    val sortedCars = mutableListOf<CarModel>()

                    // Each car is tagged with tariffId before it is inserted, so the next call for
                    // this tariff finds stored cars and skips the request.
                    cars.forEach {
                        it.tariffId = tariffId
                        tenantRepository.insertCarModel(it)
                        sortedCars.add(it)
                    }

                    viewState.showModelList(sortedCars)
                    viewState.showScreenState(ScreenState.Success())
                }

                override fun onPostExecute() {

                }

                override fun onError(throwable: Throwable) {
                    // ErrorUtils maps the throwable to a string resource id, which context
                    // resolves into the message shown.
                    viewState.showScreenState(
                        ScreenState.Error(
                            context.getString(
                                ErrorUtils.getErrorDescription(throwable)
                            )
                        )
                    )
                }
            })
        } else {
            viewState.showModelList(tenantRepository.getCarList(tariffId))
        }
    }

    fun updateCarCheckedState(tariffId: String, list: List<CarModel>) {
        // Saves each car's selected state under the tariff; an empty list saves nothing.
        list.forEach {
            tenantRepository.setCarModelSelectedState(tariffId, it)
        }
    }
}
