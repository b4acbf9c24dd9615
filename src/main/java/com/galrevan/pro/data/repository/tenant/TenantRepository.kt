/*
 * Declares the tenant-side contract for screen configuration, referrals, tariffs with groups and
 * options, cities, car models, news, bonus data and client addresses, on top of BaseRepository. It
 * uses three calling styles. Local reads and writes return values directly. The info pages and one
 * overload each of the address reads return an RxJava Single. Network requests take a Profile and
 * a RequestCallbackListener, return Unit and report only through the listener. Selection state for
 * car models and tariff options is set and read per tariff id.
 */
package com.galrevan.pro.data.repository.tenant

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.CarModel
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.News
import com.galrevan.pro.data.model.tariff.BonusData
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.model.tariff.TariffGroup
import com.galrevan.pro.data.model.tariff.TariffOption
import com.galrevan.pro.data.model.tenant.AppConfig
import com.galrevan.pro.data.model.tenant.Referral
import com.galrevan.pro.data.model.tenant.UpdateExternalData
import com.galrevan.pro.data.model.tenant.config.ScreenBlock
import com.galrevan.pro.data.model.tenant.config.ScreenCity
import com.galrevan.pro.data.model.tenant.config.ScreenConfig
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.ClientHistoryAddressesResponse
import com.galrevan.pro.data.network.response.ClientOwnAddressResponse
import com.galrevan.pro.data.network.response.tenant.CompanyInfoResponse
import com.galrevan.pro.data.network.response.tenant.info_pages.AgreementPageResponse
import com.galrevan.pro.data.network.response.tenant.info_pages.ConfidentialPageResponse
import com.galrevan.pro.data.repository.BaseRepository
import com.google.android.gms.maps.model.LatLng

import io.reactivex.Single

interface TenantRepository : BaseRepository {

    // region Get

    fun getScreenConfig(id: Long): ScreenConfig
    /**
     * insertScreenConfig, insertScreenCity, insertBlock and insertReferral return a Long.
     * getScreenConfig is keyed by a Long id, while getScreenCity and getBlock are keyed by a
     * String configId.
     */
    fun insertScreenConfig(config: ScreenConfig) : Long
    fun getScreenCity(configId: String): ScreenCity
    fun insertScreenCity(city: ScreenCity): Long
    fun clearScreenConfigList()
    fun clearScreenCityList()
    fun getBlock(configId: String): ScreenBlock
    fun insertBlock(block: ScreenBlock): Long
    fun clearBlockList()
    /**
     * getReferral and getReferralByCity return a non-null Referral, so an implementation must
     * either produce one or throw. This contrasts with the nullable getTariffOption and
     * getCarModel.
     */
    fun getReferral(referralId: String): Referral
    fun getReferralByCity(cityId: String): Referral
    fun insertReferral(referral: Referral): Long
    fun updateReferral(referral: Referral)
    fun deleteReferral(referralId: String)
    fun deleteReferralList()
    fun getReferralList(): List<Referral>
    /**
     * The full list and the selected-only list share the tariff id parameter, while
     * setTariffOptionSelectedCount takes the whole TariffOption rather than an id.
     */
    fun getTariffOptionList(tariffId: String): List<TariffOption>
    fun getSelectedTariffOptionList(tariffId: String): List<TariffOption>
    fun getTariffOption(optionId: String): TariffOption?
    fun getTariffOptionList(): List<TariffOption>
    fun insertTariffOption(option: TariffOption)
    fun setTariffOptionSelectedCount(option: TariffOption)


    /**
     * getTariffGroup is overloaded on a String and a Long id, so the argument's static type picks
     * the variant; both return a non-null TariffGroup.
     */
    fun getTariffGroupList(): List<TariffGroup>
    fun getTariffGroup(groupId: String): TariffGroup
    fun getTariffGroup(groupId: Long): TariffGroup

    fun getTariffListOfGroup(groupId: String): List<Tariff>
    /**
     * Nullable, so callers must handle a missing AppConfig.
     */
    fun getAppConfiguration(): AppConfig?
    fun getTenantCity(profile: Profile, listener: RequestCallbackListener)
    fun getNewsList(): List<News>
    fun getNews(newsId: String) : News
    fun getCarModel(modelId: String): CarModel?
    fun getCarList(tariffId: String): List<CarModel>
    fun getCheckedCarModelList(tariffId: String): List<CarModel>
    fun getBonusData(tariffId: String): BonusData
    /**
     * getTariffList() and getTariffListFull() return lists directly, while getTariffList(profile,
     * listener) returns Unit and delivers through the listener. getCityTariffList filters by a
     * city id.
     */
    fun getTariffList(): List<Tariff>
    fun getTariffListFull(): List<Tariff>

    fun getTariff(tariffId: String): Tariff
    fun getCityTariffList(cityId: String): List<Tariff>
    fun getCity(cityId: String): City

    /**
     * The info, agreement and confidential pages come back as RxJava Single responses, so callers
     * compose or subscribe rather than pass a listener.
     */
    fun getInfoPage(profile: Profile): Single<CompanyInfoResponse>
    fun getAgreementPage(profile: Profile): Single<AgreementPageResponse>
    fun getConfidentialPage(profile: Profile): Single<ConfidentialPageResponse>
    fun getSettings(profile: Profile, listener: RequestCallbackListener)
    fun getTariffList(profile: Profile, listener: RequestCallbackListener)
    fun getTariffGroupList(profile: Profile, listener: RequestCallbackListener)
    fun getReferralSystemList(profile: Profile, listener: RequestCallbackListener)
    fun getCarsRequest(profile: Profile, latLng: LatLng, exceptCarModels: List<CarModel>
                       , tariff: Tariff, paymentType: String, listener: RequestCallbackListener)
    /**
     * updateExternalData is nullable, so the balance request can be made without it.
     */
    fun getClientBalance(profile: Profile, updateExternalData: UpdateExternalData?, listener: RequestCallbackListener)
    fun activateReferralSystemRequest(profile: Profile, referralId: String, listener: RequestCallbackListener)
    fun activateBonusRequest(profile: Profile, promo: String, listener: RequestCallbackListener)
    fun activateReferralCodeRequest(profile: Profile, promo: String, listener: RequestCallbackListener)
    fun getCallbackToWorker(profile: Profile, orderId: String, listener: RequestCallbackListener)

    // endregion

    // region INSERTS

    fun insertCarModel(carModel: CarModel)
    /**
     * insertTariff, insertNews, insertBonusData and insertTariffGroup return a Long, while
     * insertCarModel returns nothing. updateTariffGroup also returns a Long, unlike the other
     * updates.
     */
    fun insertTariff(tariff: Tariff): Long
    fun updateTariff(tariff: Tariff)
    fun insertNews(news: News): Long
    fun updateNews(news: News)
    fun insertBonusData(bonusData: BonusData): Long
    fun updateBonusData(bonusData: BonusData)
    fun getTenantCityList(): List<City>
    fun insertTariffGroupList(groupList: List<TariffGroup>)
    fun insertTariffGroup(tariffGroup: TariffGroup): Long
    fun updateTariffGroup(tariffGroup: TariffGroup): Long

    // endregion

    fun saveCityList(cityList: List<City>) : Boolean

    // region DELETE

    fun deleteTariffGroup(groupId: String)
    /**
     * deleteTariffGroup accepts a String id, a Long id or a TariffGroup. A String and a Long id
     * resolve to different overloads.
     */
    fun deleteTariffGroup(groupId: Long)
    fun deleteTariffGroup(tariffGroup: TariffGroup)
    fun deleteTariffGroupList()
    fun deleteTariffOptions()
    fun deleteCityList()
    fun deleteCarModels()
    fun deleteTariffList()
    fun deleteNews(newsId: String)
    fun deleteNews(news: News)
    fun deleteNewsList()
    fun deleteProviderBannerList()
    fun getPing(profile: Profile, listener: RequestCallbackListener)
    fun deleteBonusData(bonusData: BonusData)
    fun deleteBonusDataList()

    // endregion

    fun setCarModelSelectedState(tariffId: String, carModel: CarModel)
    /**
     * resetCheckedCarModelList is scoped by a tariff id, while resetAllCheckedCarModelList takes
     * none. getCheckedCarModelList reads back selections by the same tariff id that
     * setCarModelSelectedState takes.
     */
    fun resetCheckedCarModelList(tariffId: String)
    fun resetAllCheckedCarModelList()

    // region NEWS

    fun requestNews(profile: Profile, newsId: String, listener: RequestCallbackListener)
    /**
     * page is a String and type may be null; upsertNews is the single-call alternative to
     * insertNews plus updateNews.
     */
    fun requestNewsList(profile: Profile, page: String, type: String?, listener: RequestCallbackListener)
    fun upsertNews(news: News)

    // endregion

    // region CLIENT ADDRESSES

    fun createClientOwnAddress(profile: Profile, address: Address, listener: RequestCallbackListener)
    /**
     * The address id is passed separately from the Address object.
     */
    fun updateClientAddressRequest(profile: Profile, address: Address, addressId: String,
                                   listener: RequestCallbackListener)

    fun getClientProfile(profile: Profile, listener: RequestCallbackListener)

    fun upsertTariffGroup(tariffGroup: TariffGroup)
    /**
     * Own and history addresses each have a Single-returning overload and a listener overload, and
     * both forms take the Profile.
     */
    fun getClientOwnAddresses(profile: Profile): Single<ClientOwnAddressResponse>
    fun getClientOwnAddresses(profile: Profile, listener: RequestCallbackListener)
    fun deleteClientOwnAddress(profile: Profile, addressId: String, listener: RequestCallbackListener)
    fun getClientHistoryAddress(profile: Profile): Single<ClientHistoryAddressesResponse>
    fun getClientHistoryAddress(profile: Profile, listener: RequestCallbackListener)
    fun getDownloadLinks(profile: Profile, listener: RequestCallbackListener)
    fun getAccessibleCarListRequest(profile: Profile, tariffId: String, listener: RequestCallbackListener)
    // endregion

}
