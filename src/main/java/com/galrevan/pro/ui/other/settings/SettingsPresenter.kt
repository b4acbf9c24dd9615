/*
 * Drives the settings screen: it loads the stored profile on first attach, lets the user switch
 * tenant credentials, and refreshes cached tenant data from the network. A tenant switch runs
 * through getTenantCityRequest, which on a non-empty city list replaces the cached cities, saves
 * the profile, clears user data via logout and then calls getSettings to store tenant flags and
 * rebuild the first-screen layout. getTariffListRequest separately replaces the cached tariffs,
 * options and bonus data. getTenantCityRequest and getTariffListRequest read the lateinit profile,
 * so onFirstViewAttach or updateProfile must have set it first, and every result reaches the UI
 * only through viewState.
 */
package com.galrevan.pro.ui.other.settings

import android.content.Context
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tariff.TariffOption
import com.galrevan.pro.data.model.tenant.config.ScreenBlock
import com.galrevan.pro.data.model.tenant.config.ScreenCity
import com.galrevan.pro.data.model.tenant.config.ScreenConfig
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.ResponseError
import com.galrevan.pro.data.network.response.tenant.CityListItem
import com.galrevan.pro.data.network.response.tenant.Settings
import com.galrevan.pro.data.network.response.tenant.tariff.TariffResponse
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.data.storage.mappers.TenantCityToCityMapper
import com.galrevan.pro.data.storage.mappers.tariff.TariffOptionToOptionMapper
import com.galrevan.pro.data.storage.mappers.tariff.TariffResponseToTariffMapper
import com.galrevan.pro.util.ErrorUtils
import io.reactivex.disposables.Disposable
import java.util.Date
import moxy.MvpPresenter
import timber.log.Timber

class SettingsPresenter(
    val context: Context,
    private val tenantRepository: TenantRepository,
    private val profileRepository: ProfileRepository,
    private val preferencesHelper: PreferencesHelper,
    private val tenantCityToCityMapper: TenantCityToCityMapper,
    private val tariffResponseToTariffMapper: TariffResponseToTariffMapper,
    private val tariffOptionToOptionMapper: TariffOptionToOptionMapper
) : MvpPresenter<SettingsView>() {

    /**
     * Held between calls so later requests use the current tenant credentials; reading it before
     * onFirstViewAttach or updateProfile has set it throws UninitializedPropertyAccessException.
     */
    private lateinit var profile: Profile

    public override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        viewState.initVars(profile)
    }

    /**
     * Persists the profile first, then swaps the in-memory copy and shows it, so the view and
     * later requests see the same object that was stored.
     */
    fun updateProfile(profile: Profile) {
        profileRepository.updateProfile(profile)
        this.profile = profile
        viewState.showProfile(profile)
    }

    fun getTenantCityRequest(tenantId: String, apiKey: String, appId: String) {
        // The new credentials are written into the shared profile before the request, and
        // getTenantCity receives this same object; they stay written even if the request later
        // fails.
        profile.apply {
            this.tenantId = tenantId
            this.apiKey = apiKey
            this.appId = appId
        }

        tenantRepository.getTenantCity(profile, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onPostExecute() {}

            override fun onError(throwable: Throwable) {
                // A ResponseError becomes a Warning carrying the localized text for the string
                // resource id that ErrorUtils picks; any other throwable gives a generic Error
                // state.
                if (throwable is ResponseError) {
                    val description = ErrorUtils.getErrorDescription(throwable)

                    viewState.showScreenState(ScreenState.Warning(context.getString(description)))
                } else {
                    viewState.showScreenState(ScreenState.Error())
                }
                throwable.printStackTrace()
            }

            override fun onSuccess(list: List<Any>) {
                Timber.d("getTenantCity: $list")

                when {
                    // Only a non-empty list replaces the cache: the old cities are deleted first
                    // so stale entries don't linger, then the mapped list is saved.
                    list.isNotEmpty() -> {
                        tenantRepository.deleteCityList()

                        // The list is only accepted when every item is a CityListItem
                        @Suppress("UNCHECKED_CAST")
                        val cityItems = if (list.all { it is CityListItem }) list as List<CityListItem> else null
                        val cacheList: List<City> = tenantCityToCityMapper.responseToCachedList(cityItems!!)

                        tenantRepository.saveCityList(cacheList)

                        profile.tenantId = tenantId
                        profile.apiKey = apiKey
                        profile.appId = appId
                        // The order matters: the profile is saved and shown, logout then clears
                        // payments, tariffs and car models, and only afterwards are the new
                        // tenant's settings fetched with this in-memory profile object.
                        updateProfile(profile)

                        logout()

                        getSettings(profile)
                    }
                    else -> {
                        // An empty list leaves the cache and profile untouched and reports
                        // Success(0) rather than the Success(1) that logout sends.
                        viewState.showScreenState(ScreenState.Success(0))
                    }
                }
            }
        })
    }

    fun getSettings(profile: Profile) {
        tenantRepository.getSettings(profile, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {}
            override fun onPostExecute() {}

            // Failures here are only logged; the view state is not changed, so the screen keeps
            // whatever state the city request left.
            override fun onError(throwable: Throwable) {
                if (throwable is ResponseError) {
                    Timber.e("Error code: ${throwable.errorCode}")
                }
            }

            override fun onSuccess(result: Settings) {
                // Server flags arrive as strings and are stored as booleans that are true only for
                // "1"; for example "0", "true" or null all store false.
                preferencesHelper.setPref(
                    "CARD_BINDING_ON_AUTHORIZATION_PAGE",
                    result.cardBindingOnAuthorizationPage == "1"
                )
                preferencesHelper.setPref(
                    "DISPLAY_ADDITIONAL_TEXT_IN_THE_CLIENT_APPLICATION",
                    result.displayAdditionalText == "1"
                )
                // The same field is kept twice: as a flag that is true only when it equals "1",
                // and as raw text under a separate key.
                preferencesHelper.setPref(
                    "TEXT_ON_ORDER_SCREEN", result.textOnOrderScreen == "1"
                )
                preferencesHelper.saveText(
                    "PREF_TEXT_INFO_ON_ORDER_SCREEN", result.textOnOrderScreen
                )
                preferencesHelper.setPref("DISPLAY_CARD_TERMINAL", result.displayCardTerminal == "1")
                // The card-terminal payment type is kept in step with the flag: added when it is
                // "1", removed otherwise.
                if (result.displayCardTerminal == "1") profileRepository.addPaymentType("CARD_TERMINAL", "CARD_TERMINAL", null, null, null) else profileRepository.deletePayment(
                    "CARD_TERMINAL")
                preferencesHelper.setPref(
                    "PREF_SHOW_COURIER_ON_THE_MAP", result.typeViewActiveOrder == "with_courier_on_map"
                )

                // Falls back to "map" when no first screen or no screen type is sent; the stored
                // ScreenConfig below uses the same default.
                preferencesHelper.saveText(
                    "PREF_FIRST_SCREEN", result.firstScreen?.screenType ?: "map"
                )

                preferencesHelper.setPref(
                    "DISABLE_UNAUTHORIZED_CLIENT", result.disableUnauthorizedClient == "1"
                ) // Деактивировать незарегистрированного клиента
                preferencesHelper.setPref("SHOW_ORDER_CALENDAR", result.showOrderCalendar == "1") // Виден ли календарь на странице формирования заказа
                preferencesHelper.setPref("RESENDING_SMS_VIA", result.resendingSmsVia == "1")
                preferencesHelper.setPref(
                    "REQUIRE_FILING_PROFILE", result.requireFilingProfile == "1"
                ) // Обязательность заполнения профиля при авторизации

                preferencesHelper.saveText(
                    "ORDER_REJECT_CAUSES", result.orderRejectCauses
                )
                preferencesHelper.saveText(
                    "SHOWING_PROFILE_FIELDS", result.fieldsShowing
                )
                preferencesHelper.saveText(
                    "FILING_PROFILE_FIELDS", result.fieldsFiling
                )
                preferencesHelper.setPref("DISPLAY_NEWS", result.displayNews == "1")
                preferencesHelper.setPref("DISPLAY_TRIPS", result.displayTrips == "1")
                preferencesHelper.setPref("DISPLAY_CARGO_TRIPS", result.displayCargoTrips == "1")
                preferencesHelper.setPref("DISPLAY_TIPS", result.displayTips == "1")
                preferencesHelper.saveText("TIPS_VALUES", result.tipsValues ?: "")

                // All three tables are cleared before inserting, even when firstScreen is null, so
                // the stored layout matches only the latest response or is left empty.
                tenantRepository.clearBlockList()
                tenantRepository.clearScreenCityList()
                tenantRepository.clearScreenConfigList()

                // The id returned for the new ScreenConfig links every block and city row inserted
                // below to it.
                result.firstScreen?.let { insertScreen ->
                    val id = tenantRepository.insertScreenConfig(
                        ScreenConfig(insertScreen.screenType ?: "map")
                    )

                    // Positions follow the server order: three blocks get 0, 1 and 2, and the
                    // counter is then reset so cities are numbered from 0 again.
                    var position = 0
                    insertScreen.blocks.forEach { block ->
                        val type = block.type
                        val view = block.view
                        tenantRepository.insertBlock(
                            ScreenBlock(id, type, view, position)
                        )
                        position++
                    }

                    position = 0
                    insertScreen.city.forEach { city ->
                        val cityId = city.cityId!!
                        val tariffId = city.tariffId!!
                        val tariffName = city.tariffName!!
                        val providerId = city.providerId
                        tenantRepository.insertScreenCity(
                            ScreenCity(
                                id, cityId, tariffId, tariffName, providerId, position
                            )
                        )
                        position++
                    }
                }
            }
        })
    }

    /**
     * Clears payment methods, the profile, tariffs and car models, then reports Success(1);
     * getTenantCityRequest calls it as part of a tenant switch.
     */
    fun logout() {
        profileRepository.deletePaymentList()
        profileRepository.resetProfile()
        tenantRepository.deleteTariffList()
        tenantRepository.deleteCarModels()
        viewState.showScreenState(ScreenState.Success(1))
    }

    fun getTariffListRequest() {
        tenantRepository.getTariffList(profile, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {}
            override fun onPostExecute() {}

            override fun onError(throwable: Throwable) {
                if (throwable is ResponseError) {
                    val description = ErrorUtils.getErrorDescription(throwable)

                    viewState.showScreenState(ScreenState.Warning(context.getString(description)))
                } else {
                    viewState.showScreenState(ScreenState.Error())
                }
            }

            override fun onSuccess(list: List<Any>) {
                // The time of this refresh is saved as epoch milliseconds in text form.
                preferencesHelper.saveText("save_tariff", Date().time.toString())

                // Tariffs, options and bonus data are all removed before reinsertion, so nothing
                // from an earlier list survives, including entries the new list skips.
                tenantRepository.deleteTariffList()
                tenantRepository.deleteTariffOptions()
                tenantRepository.deleteBonusDataList()

                // The list is only accepted when every item is a TariffResponse
                @Suppress("UNCHECKED_CAST")
                val tariffList = if (list.all { it is TariffResponse }) list as List<TariffResponse> else null

                for (tariffResponse: TariffResponse in tariffList!!) {
                    // Only tariffs without quantitativeInfo are cached; for example, five tariffs
                    // of which two carry quantitativeInfo store three.
                    if (tariffResponse.quantitativeInfo == null) {
                        val tariff = tariffResponseToTariffMapper.responseToCached(tariffResponse)

                        val optionList: MutableList<TariffOption> = ArrayList()

                        // Each option is inserted on its own and also collected, so the tariff row
                        // saved below carries the same options.
                        for (option in tariffResponse.additionalOptions) {
                            val tariffOption = tariffOptionToOptionMapper.responseToCached(option)
                            tenantRepository.insertTariffOption(tariffOption)
                            optionList.add(tariffOption)
                        }

                        tariff.optionList = optionList

                        tenantRepository.insertTariff(tariff)

                        // Bonus data is stored separately, and only when the mapped tariff has it.
                        val bonusData = tariff.bonusData
                        if (bonusData != null) {
                            tenantRepository.insertBonusData(bonusData)
                        }
                    }
                }

                // Success(1) is sent even when no tariff passed the filter.
                viewState.showScreenState(ScreenState.Success(1))
            }
        })
    }
}
