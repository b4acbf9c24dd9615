/*
 * Drives the splash screen: it loads the stored profile on first attach, and from startRequests it
 * starts up to four requests through tenantRepository: client balance, city list, settings and
 * server ping. The city-list and settings success callbacks each set a flag and call
 * checkDataIsLoaded, so the view hears isDataLoaded only once both have succeeded, whichever
 * arrives first. Results go to the profile and tenant repositories and to preferences. The balance
 * callback reads the DISPLAY_CARD_TERMINAL preference that the settings callback writes, so it may
 * see the value saved by an earlier run. The other public methods prepare local data and are
 * called by the view.
 */
package com.galrevan.pro.ui.splash

import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tenant.config.ScreenBlock
import com.galrevan.pro.data.model.tenant.config.ScreenCity
import com.galrevan.pro.data.model.tenant.config.ScreenConfig
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.ResponseError
import com.galrevan.pro.data.network.response.ClientBalancesResult
import com.galrevan.pro.data.network.response.order.ClientProfile
import com.galrevan.pro.data.network.response.tenant.CityListItem
import com.galrevan.pro.data.network.response.tenant.Settings
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.ClientProfileToProfileMapper
import com.galrevan.pro.data.storage.mappers.TenantCityToCityMapper
import com.galrevan.pro.data.storage.mappers.tenant.ReferralItemToReferralMapper
import com.galrevan.pro.util.ErrorUtils
import io.reactivex.disposables.Disposable
import java.util.Date
import moxy.MvpPresenter
import timber.log.Timber

class SplashPresenter(
    private val shopRepository: ShopRepository,
    private val orderRepository: OrderRepository,
    private val tenantRepository: TenantRepository,
    private val profileRepository: ProfileRepository,
    private val preferencesHelper: PreferencesHelper,
    private val tenantCityToCityMapper: TenantCityToCityMapper,
    private val clientProfileToProfileMapper: ClientProfileToProfileMapper,
    private val referralMapper: ReferralItemToReferralMapper
) : MvpPresenter<SplashView>() {

    /**
     * In-memory profile, null when none is stored; startRequests does nothing while it is null,
     * and updateClientProfile and the ping callback also update it.
     */
    var profile: Profile? = null
    /**
     * Takes the result of saveCityList, so a failed save keeps the view from ever being told that
     * data is loaded.
     */
    var cityListIsSaved = false
    /**
     * Only ever set to true, after every settings write has finished.
     */
    var settingsIsLoaded = false

    /**
     * Moxy calls this once, when the first view attaches; profile is read before initVars, so the
     * view can rely on it from then on.
     */
    override fun onFirstViewAttach() {
        // On a first start there is no profile yet: the repository throws, and null stands for it.
        profile = runCatching { profileRepository.getProfile() }.getOrNull()
        viewState.initVars()
    }

    /**
     * Saves the country list only when it is not stored yet, so repeated calls write it at most
     * once.
     */
    fun checkCountryList() {
        if (!profileRepository.countryListIsSaved()) profileRepository.saveCountryList()
    }

    /**
     * Keeps the in-memory profile and the stored one in step, so later startRequests calls use the
     * new values.
     */
    fun upsertProfile(profile: Profile) {
        this.profile = profile
        profileRepository.upsertProfile(profile)
    }

    /**
     * A null list does nothing; every listed order is written back, and only a status of "temp" is
     * changed, to "empty".
     */
    fun markOrdersAsInactive() {
        val orders = orderRepository.getTempOrderList()
        if (orders != null) {
            for (order in orders) {
                if (order.status == "temp") order.status = "empty"

                orderRepository.updateOrder(order)
            }
        }
    }

    fun updateClientProfile(profile: Profile) {
        tenantRepository.getClientProfile(profile, object : RequestCallbackListener {
            override fun onSuccess(result: ClientProfile) {
                val cachedProfile = clientProfileToProfileMapper.responseToCached(result)
                // Only the identity fields are overwritten, in the in-memory profile (when there is
                // one) and in the stored one, whose balance and payment data the balance request
                // may have just written. Phone, city and payment data are kept.
                val storedProfile = profileRepository.getProfile()
                // When this.profile and storedProfile are different objects, both get the fields,
                // but only storedProfile is persisted here.
                for (target in listOfNotNull(this@SplashPresenter.profile, storedProfile)) {
                    target.clientId = cachedProfile.clientId
                    target.name = cachedProfile.name
                    target.surname = cachedProfile.surname
                    target.patronymic = cachedProfile.patronymic
                    target.birth = cachedProfile.birth
                    target.photo = cachedProfile.photo
                    target.email = cachedProfile.email
                }
                profileRepository.updateProfile(storedProfile)
            }

            // Errors are only printed; neither profile changes.
            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
            }

            override fun onPostExecute() {}

            override fun onPreExecute(disposable: Disposable) {}
        })
    }

    fun checkPaymentList() {
        //Если список типов оплаты пуст, добавляется оплата наличными
        val paymentList = profileRepository.getPaymentList()
        // A null list and an empty list are treated the same; an existing list is left untouched.
        if (paymentList == null || paymentList.isEmpty()) {
            profileRepository.addPaymentType("CASH", "CASH", null, null, null)
        }


    }

    fun startRequests() {
        val profile = this.profile
        if (profile != null) {
            // The balance request needs a cityId other than "0" and a non-empty phone. For
            // example, a profile with cityId "0" skips it but still sends the other three
            // requests.
            if (profile.cityId != "0" && profile.phone.isNotEmpty()) {
                getClientBalance(profile)
            }

            // Shop tables are wiped on every start, before any request is sent.
            clearShopData()

            tenantRepository.getTenantCity(profile, object : RequestCallbackListener {
                override fun onSuccess(list: List<Any>) {
                    // Список принимается, только если все элементы - города
                    @Suppress("UNCHECKED_CAST")
                    val cityItems = if (list.all { it is CityListItem }) list as List<CityListItem> else null
                    // An empty list passes the all check, so it is accepted and saved as an empty
                    // city list.
                    val cityList = tenantCityToCityMapper.responseToCachedList(cityItems!!)
                    // Car models, tariffs and tariff options are cleared together with the old
                    // cities before the new list is saved.
                    tenantRepository.deleteCityList()
                    tenantRepository.deleteCarModels()
                    tenantRepository.deleteTariffList()
                    tenantRepository.deleteTariffOptions()

                    cityListIsSaved = tenantRepository.saveCityList(cityList)
                    checkDataIsLoaded()
                }

                // Only an OLD_CLIENT_VERSION error reaches the view; other ResponseErrors are
                // logged, and other throwables are dropped. In every error case cityListIsSaved
                // stays unchanged.
                override fun onError(throwable: Throwable) {
                    if (throwable is ResponseError) {
                        if (throwable.errorCode == ErrorUtils.OLD_CLIENT_VERSION) {
                            viewState.onOldVersionException()
                        } else Timber.e("Error code: " + throwable.errorCode)
                    }
                }

                override fun onPostExecute() {}

                override fun onPreExecute(disposable: Disposable) {}
            })

            tenantRepository.getSettings(profile, object : RequestCallbackListener {
                override fun onSuccess(result: Settings) {
                    // Each flag becomes true only for the exact string "1". For example, "0",
                    // "true" and null all give false.
                    preferencesHelper.setPref(
                        "CARD_BINDING_ON_AUTHORIZATION_PAGE",
                        result.cardBindingOnAuthorizationPage == "1"
                    )
                    preferencesHelper.setPref(
                        "DISPLAY_ADDITIONAL_TEXT_IN_THE_CLIENT_APPLICATION",
                        result.displayAdditionalText == "1"
                    )
                    preferencesHelper.setPref(
                        "TEXT_ON_ORDER_SCREEN",
                        result.textOnOrderScreen == "1"
                    )
                    // textOnOrderScreen is stored twice: as the boolean flag above and as raw
                    // text.
                    preferencesHelper.saveText(
                        "PREF_TEXT_INFO_ON_ORDER_SCREEN",
                        result.textOnOrderScreen
                    )
                    preferencesHelper.setPref(
                        "DISPLAY_CARD_TERMINAL",
                        result.displayCardTerminal == "1"
                    )
                    // The card terminal payment is added or removed to match the flag, so the
                    // payment list follows the latest settings.
                    if (result.displayCardTerminal == "1") {
                        profileRepository.addPaymentType(
                            "CARD_TERMINAL",
                            "CARD_TERMINAL",
                            null,
                            null,
                            null
                        )
                    } else {
                        profileRepository.deletePayment("CARD_TERMINAL")
                    }
                    // True only when typeViewActiveOrder is exactly "with_courier_on_map".
                    preferencesHelper.setPref(
                        "PREF_SHOW_COURIER_ON_THE_MAP",
                        "with_courier_on_map" == result.typeViewActiveOrder
                    )
                    // Falls back to "map" when firstScreen or its screenType is null; the same
                    // default is used for the ScreenConfig below.
                    preferencesHelper.saveText(
                        "PREF_FIRST_SCREEN",
                        result.firstScreen?.screenType ?: "map"
                    )
                    preferencesHelper.setPref(
                        "DISABLE_UNAUTHORIZED_CLIENT",
                        result.disableUnauthorizedClient == "1"
                    )
                    preferencesHelper.setPref(
                        "SHOW_ORDER_CALENDAR",
                        result.showOrderCalendar == "1"
                    )
                    preferencesHelper.setPref(
                        "RESENDING_SMS_VIA",
                        result.resendingSmsVia == "1"
                    )
                    preferencesHelper.setPref(
                        "REQUIRE_FILING_PROFILE",
                        result.requireFilingProfile == "1"
                    )
                    preferencesHelper.saveText(
                        "ORDER_REJECT_CAUSES",
                        result.orderRejectCauses
                    )
                    preferencesHelper.saveText(
                        "SHOWING_PROFILE_FIELDS",
                        result.fieldsShowing
                    )
                    preferencesHelper.saveText(
                        "FILING_PROFILE_FIELDS",
                        result.fieldsFiling
                    )
                    preferencesHelper.setPref(
                        "DISPLAY_NEWS",
                        result.displayNews == "1"
                    )
                    preferencesHelper.setPref(
                        "DISPLAY_TRIPS",
                        result.displayTrips == "1"
                    )
                    preferencesHelper.setPref(
                        "DISPLAY_CARGO_TRIPS",
                        result.displayCargoTrips == "1"
                    )
                    preferencesHelper.setPref("DISPLAY_TIPS", result.displayTips == "1")
                    // A null tipsValues is stored as an empty string.
                    preferencesHelper.saveText("TIPS_VALUES",
                        result.tipsValues ?: "")
                    // All three screen tables are cleared before inserting, so they hold only this
                    // response's first screen; with a null firstScreen they stay empty.
                    tenantRepository.clearBlockList()
                    tenantRepository.clearScreenCityList()
                    tenantRepository.clearScreenConfigList()

                    val firstScreen = result.firstScreen
                    if (firstScreen != null) {
                        // The returned id links every block and city below to this config.
                        val id = tenantRepository.insertScreenConfig(ScreenConfig(
                            firstScreen.screenType ?: "map"))

                        // orderCount keeps the response order as positions 0, 1, 2 and so on, and
                        // is reset for cities. For example, three blocks get 0, 1 and 2, and the
                        // first city gets 0 again.
                        var orderCount = 0
                        for (firstScreenBlock in firstScreen.blocks) {
                            tenantRepository.insertBlock(ScreenBlock(id, firstScreenBlock.type, firstScreenBlock.view, orderCount++))
                        }

                        orderCount = 0
                        for (firstScreenCity in firstScreen.city) {
                            tenantRepository.insertScreenCity(ScreenCity(id, firstScreenCity.cityId!!, firstScreenCity.tariffId!!, firstScreenCity.tariffName!!, firstScreenCity.providerId, orderCount++))
                        }
                    }

                    settingsIsLoaded = true
                    checkDataIsLoaded()
                }

                // Handled the same way as city-list errors; settingsIsLoaded stays false.
                override fun onError(throwable: Throwable) {
                    if (throwable is ResponseError) {
                        if (throwable.errorCode == ErrorUtils.OLD_CLIENT_VERSION) {
                            viewState.onOldVersionException()
                        } else Timber.e("Error code: " + throwable.errorCode)
                    }
                }

                override fun onPostExecute() {}

                override fun onPreExecute(disposable: Disposable) {}
            })

            tenantRepository.getPing(profile, object : RequestCallbackListener {
                override fun onSuccess(timeStamp: Long) {
                    // Clock offset in milliseconds: local time minus the server timestamp in
                    // seconds times 1000. For example, local 10500 and timestamp 10 give 500,
                    // meaning the device is 500 ms ahead.
                    profile.inaccuracy = Date().time - timeStamp * 1000
                    // The stored profile is read again, so the other fields that other callbacks
                    // wrote are not overwritten by the in-memory copy.
                    val storedProfile = profileRepository.getProfile()
                    storedProfile.inaccuracy = profile.inaccuracy
                    profileRepository.updateProfile(storedProfile)
                }

                override fun onError(throwable: Throwable) {
                    throwable.printStackTrace()
                }


                override fun onPostExecute() {}

                override fun onPreExecute(disposable: Disposable) {}
            })
        }
    }

    /**
     * Called by both success callbacks; only the second one to succeed passes the check.
     */
    private fun checkDataIsLoaded() {
        if (settingsIsLoaded && cityListIsSaved) {
            viewState.isDataLoaded()
        }
    }

    /**
     * Deletes every shop list, carts and providers included.
     */
    private fun clearShopData() {
        shopRepository.deleteCartList()
        shopRepository.deleteSectionList()
        shopRepository.deleteProductList()
        shopRepository.deleteProductTypeList()
        shopRepository.deleteProductAdditiveList()
        shopRepository.deleteProviderList()
        shopRepository.deleteSpecializationList()
        shopRepository.deleteProviderAddressList()
    }

    /**
     * Cancellation is left to tenantRepository; the onPreExecute callbacks here keep no
     * disposables.
     */
    fun dispose() {
        tenantRepository.dispose()
    }

    /**
     * Процедура получения баланса профиля
     *
     * @param profile
     */
    private fun getClientBalance(profile: Profile) {
        // The second argument is passed as null.
        tenantRepository.getClientBalance(profile, null, object : RequestCallbackListener {
            override fun onSuccess(result: ClientBalancesResult) {

                // Shadows the parameter: changes go to a fresh stored copy, not to this.profile.
                val profile = profileRepository.getProfile()
                // The payment list is rebuilt from scratch: cash, the personal account keyed by
                // phone, corporate balances keyed by companyId, the card terminal if enabled, and
                // then the cards.
                profileRepository.deletePaymentList()

                profile.balanceCurrency = result.currency?.code ?: ""
                profile.balanceValue = result.personalBalance?.value ?: "0"
                // The limit gets a minus sign. For example, "500" becomes "-500", and a missing
                // limit gives "-0".
                profile.creditLimit = "-" + (result.personalBalance?.creditLimit ?: "0")
                profile.bonusValue = result.personalBonus?.value ?: "0"
                // Without bonus-system data, bonusId and bonusUdsState keep their previous values.
                profile.bonusId = result.clientBalancesBonusSystem?.id ?: profile.bonusId
                profile.bonusUdsState = result.clientBalancesBonusSystem?.active ?: profile.bonusUdsState

                profileRepository.addPaymentType("CASH", "CASH", null, null, null)
                profileRepository.addPaymentType(profile.phone, "PERSONAL_ACCOUNT", null, result.personalBalance?.value ?: "0", profile.balanceCurrency)

                for (companyBalanceItem in result.companyBalance) {
                    profileRepository.addPaymentType(companyBalanceItem.companyId!!, "CORP_BALANCE",
                        companyBalanceItem.companyName, companyBalanceItem.value, profile.balanceCurrency)
                }

                // Reads the preference written by the settings callback; if settings have not
                // arrived yet in this run, the value from an earlier run applies.
                if (preferencesHelper.isPrefEnabled("DISPLAY_CARD_TERMINAL")) {
                    profileRepository.addPaymentType("CARD_TERMINAL",
                        "CARD_TERMINAL",
                        null, null, null)
                }

                for (card in result.cards) {
                    // A card is added only when no payment is found for it, so duplicate entries
                    // in result.cards are stored once.
                    if (profileRepository.getPaymentByType(card) == null) {
                        profileRepository.addPaymentType(card, "CARD", null, null, null)
                    }
                }

                //Выбирается первый доступный метод оплаты из списка
                if (profile.paymentType == "CARD") {
                    // A selected card that is no longer stored resets the type to "INDEFINED" and
                    // clears pan.
                    if (profileRepository.getPayment(profile.pan) == null) {
                        profile.paymentType = "INDEFINED"
                        profile.pan = ""
                    }
                } else if (profile.paymentType == "CORP_BALANCE") {
                    // A missing company clears profile.company but keeps the CORP_BALANCE type.
                    if (profileRepository.getPayment(profile.company) == null) profile.company = ""
                } else if (profile.paymentType == "PERSONAL_ACCOUNT") {
                    // The lookup uses phone, the key under which the personal account was stored
                    // above; if it is absent, phone is cleared.
                    if (profileRepository.getPayment(profile.phone) == null) profile.phone = ""
                } else {
                    // If the current type is not among the payments, it falls back to CASH, which
                    // was just stored; a stored type stays.
                    if (profileRepository.getPayment(profile.paymentType) == null) {
                        profile.paymentType = "CASH"
                    }
                }

                // Persists the balance fields and the corrected payment selection together.
                profileRepository.updateProfile(profile)
            }

            // On failure the payment list is left as it was, because the deletion happens only on
            // success.
            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
                Timber.e("onError " + throwable.message)
            }

            override fun onPostExecute() {}

            override fun onPreExecute(disposable: Disposable) {}
        })
    }

}
