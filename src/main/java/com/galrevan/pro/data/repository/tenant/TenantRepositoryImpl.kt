/*
 * Serves tenant data to the app from two sources: a local TenantDao for cities, screen config,
 * news, referrals, tariffs with their bonus data, options, groups and car models, and a remote
 * ClientApi for network requests. The storage methods mostly pass straight through to the DAO, and
 * several of them turn a null list into an empty one. Each network method takes the current time
 * in epoch milliseconds as a string and puts it, with its other request values, in a TreeMap. It
 * hands that map, the context and the profile to getHeaders, and passes the same time and values
 * as arguments to the matching ClientApi call. A few methods return the scheduled Single for the
 * caller to subscribe to. The rest subscribe themselves, add the subscription to the shared
 * compositeDisposable, and pass each response to handleResponse, which picks the listener callback
 * from the response's code and runtime type.
 */
package com.galrevan.pro.data.repository.tenant

import android.content.Context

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
import com.galrevan.pro.data.network.ResponseError
import com.galrevan.pro.data.network.interfaces.ClientApi
import com.galrevan.pro.data.network.response.ClientBalancesResponse
import com.galrevan.pro.data.network.response.ClientHistoryAddressesResponse
import com.galrevan.pro.data.network.response.ClientOwnAddressResponse
import com.galrevan.pro.data.network.response.ClientProfileResponse
import com.galrevan.pro.data.network.response.GetCarsResponse
import com.galrevan.pro.data.network.response.base.BaseResponse
import com.galrevan.pro.data.network.response.cars.AccessibleCarsResponse
import com.galrevan.pro.data.network.response.profile.addresses.ClientOwnAddressUpdateResponse
import com.galrevan.pro.data.network.response.shop.ProviderNewsListResponse
import com.galrevan.pro.data.network.response.shop.ProviderNewsResponse
import com.galrevan.pro.data.network.response.tenant.CallbackToWorkerResponse
import com.galrevan.pro.data.network.response.tenant.CompanyInfoResponse
import com.galrevan.pro.data.network.response.tenant.DownloadLinksResponse
import com.galrevan.pro.data.network.response.tenant.PingResponse
import com.galrevan.pro.data.network.response.tenant.ReferralListResponse
import com.galrevan.pro.data.network.response.tenant.SettingsResponse
import com.galrevan.pro.data.network.response.tenant.TenantCityResult
import com.galrevan.pro.data.network.response.tenant.bonuses.ActivateReferralSystemResponse
import com.galrevan.pro.data.network.response.tenant.bonuses.ReferralSystemResponse
import com.galrevan.pro.data.network.response.tenant.info_pages.AgreementPageResponse
import com.galrevan.pro.data.network.response.tenant.info_pages.ConfidentialPageResponse
import com.galrevan.pro.data.network.response.tenant.tariff.TariffGroupListResponse
import com.galrevan.pro.data.network.response.tenant.tariff.TariffListResponse
import com.galrevan.pro.data.repository.BaseRepositoryImpl
import com.galrevan.pro.data.storage.dao.TenantDao
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Date
import java.util.TreeMap

import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps no state of its own beyond the three constructor values. Listener-based requests live in
 * compositeDisposable until they finish or it is cleared.
 */
class TenantRepositoryImpl(
    private val context: Context,
    private val clientApi: ClientApi,
    private val tenantDao: TenantDao
) : BaseRepositoryImpl(), TenantRepository {

    /**
     * Inserts one city at a time and counts the inserts whose DAO result is above zero. It returns
     * true only when that count equals the list size. An empty list gives 0 == 0, so the result is
     * true. With three cities where the second insert returns 0, the count is 2 and the result is
     * false. The other two rows stay written, because nothing here undoes them.
     */
    override fun saveCityList(cityList: List<City>): Boolean {
        var insertedRows = 0
        for (city in cityList){
            if(tenantDao.insertCity(city) > 0){
                insertedRows++
            }
        }
        return cityList.size == insertedRows
    }

    override fun getCity(cityId: String): City = tenantDao.getCity(cityId)

    /**
     * A null from the DAO becomes an empty list, so callers can iterate without a null check. The
     * other list readers below that use ?: listOf() behave the same way.
     */
    override fun getTenantCityList(): List<City> = tenantDao.getCityList() ?: listOf()

    override fun getCityTariffList(cityId: String): List<Tariff> = tenantDao.getCityTariffList(cityId)

    override fun deleteCityList() = tenantDao.deleteCityList()

    override fun insertBlock(block: ScreenBlock) = tenantDao.insertBlock(block)

    override fun getBlock(configId: String): ScreenBlock = tenantDao.getBlock(configId)

    override fun clearBlockList() = tenantDao.clearBlockList()

    override fun insertScreenConfig(config: ScreenConfig): Long = tenantDao.insertScreenConfig(config)

    override fun getScreenConfig(id: Long): ScreenConfig = tenantDao.getScreenConfig(id)

    override fun clearScreenConfigList() = tenantDao.clearScreenConfigList()

    override fun insertScreenCity(city: ScreenCity) = tenantDao.insertScreenCity(city)

    override fun getScreenCity(configId: String): ScreenCity = tenantDao.getScreenCity(configId)

    override fun clearScreenCityList() = tenantDao.clearScreenCityList()

    override fun getAppConfiguration(): AppConfig = tenantDao.getAppConfig()

    override fun upsertNews(news: News) = tenantDao.upsertNews(news)

    override fun insertNews(news: News) = tenantDao.insertNews(news)

    override fun updateNews(news: News) = tenantDao.updateNews(news)

    override fun getNews(newsId: String): News = tenantDao.getNews(newsId)

    override fun getNewsList(): List<News> = tenantDao.getNewsList() ?: listOf()

    override fun deleteNews(newsId: String) = tenantDao.deleteNews(newsId)

    override fun deleteNews(news: News) = tenantDao.deleteNews(news)

    override fun deleteNewsList() = tenantDao.deleteNewsList()

    override fun deleteProviderBannerList() = tenantDao.deleteProviderBannerList()

    override fun insertReferral(referral: Referral) = tenantDao.insertReferral(referral)

    override fun updateReferral(referral: Referral) = tenantDao.updateReferral(referral)

    override fun getReferral(referralId: String): Referral = tenantDao.getReferral(referralId)

    override fun getReferralByCity(cityId: String): Referral = tenantDao.getReferralByCity(cityId)

    override fun getReferralList(): List<Referral> = tenantDao.getReferralList()

    override fun deleteReferral(referralId: String) = tenantDao.deleteReferral(referralId)

    override fun deleteReferralList() = tenantDao.deleteReferralList()


    override fun insertTariff(tariff: Tariff) = tenantDao.insertTariff(tariff)

    override fun updateTariff(tariff: Tariff) = tenantDao.updateTariff(tariff)

    override fun getTariff(tariffId: String): Tariff = tenantDao.getTariff(tariffId)

    override fun getTariffList(): List<Tariff> = tenantDao.getTariffList()

    override fun getTariffListOfGroup(groupId: String): List<Tariff> = tenantDao.getTariffListOfGroup(groupId)

    /**
     * Returns the same rows as getTariffList(), since both read tenantDao.getTariffList().
     */
    override fun getTariffListFull(): List<Tariff> = tenantDao.getTariffList()

    /**
     * Reads the full tariff list once, then deletes the rows one by one, so each tariff costs one
     * DAO call. With no tariffs, nothing is deleted.
     */
    override fun deleteTariffList() {
        for(tariff in tenantDao.getTariffList()) tenantDao.deleteTariff(tariff)
    }

    override fun insertBonusData(bonusData: BonusData) = tenantDao.insertBonusData(bonusData)

    override fun updateBonusData(bonusData: BonusData) = tenantDao.updateBonusData(bonusData)

    override fun getBonusData(tariffId: String): BonusData = tenantDao.getBonusData(tariffId)

    override fun deleteBonusData(bonusData: BonusData) = tenantDao.deleteBonusData(bonusData)

    override fun deleteBonusDataList() = tenantDao.deleteBonusDataList()

    override fun insertTariffOption(option: TariffOption) {
        tenantDao.insertTariffOption(option)
    }

    /**
     * Writes only the option's id and selectedCount to the DAO. Other fields changed on the object
     * are not stored by this call.
     */
    override fun setTariffOptionSelectedCount(option: TariffOption) {
        tenantDao.setTariffOptionSelectedCount(option.id, option.selectedCount)
    }

    override fun getTariffOption(optionId: String): TariffOption? {
        return tenantDao.getTariffOption(optionId)
    }

    override fun getTariffOptionList(tariffId: String): List<TariffOption> {
        return tenantDao.getTariffOptionList(tariffId) ?: listOf()
    }

    /**
     * getCarsRequest reads the same DAO query to build the additional_options value it sends to
     * the server.
     */
    override fun getSelectedTariffOptionList(tariffId: String): List<TariffOption> {
        return tenantDao.getSelectedTariffOptionList(tariffId) ?: listOf()
    }

    override fun getTariffOptionList(): List<TariffOption> {
        return tenantDao.getTariffOptionList() ?: listOf()

    }

    override fun deleteTariffOptions() {
        // A null option list from the DAO is treated as empty, so nothing is deleted.
        for(option in tenantDao.getTariffOptionList() ?: listOf()) tenantDao.deleteOption(option)

    }

    override fun insertTariffGroup(tariffGroup: TariffGroup) = tenantDao.insertTariffGroup(tariffGroup)

    override fun updateTariffGroup(tariffGroup: TariffGroup) = tenantDao.insertTariffGroup(tariffGroup)

    override fun upsertTariffGroup(tariffGroup: TariffGroup) = tenantDao.upsertTariffGroup(tariffGroup)

    override fun insertTariffGroupList(groupList: List<TariffGroup>) = tenantDao.insertTariffGroupList(groupList)

    override fun getTariffGroup(groupId: Long): TariffGroup = tenantDao.getTariffGroup(groupId)

    override fun getTariffGroup(groupId: String): TariffGroup = tenantDao.getTariffGroup(groupId)

    override fun getTariffGroupList(): List<TariffGroup> = tenantDao.getTariffGroupList()

    override fun deleteTariffGroup(tariffGroup: TariffGroup) = tenantDao.deleteTariffGroup(tariffGroup)

    override fun deleteTariffGroup(groupId: Long) = tenantDao.deleteTariffGroup(groupId)

    override fun deleteTariffGroup(groupId: String) = tenantDao.deleteTariffGroup(groupId)

    override fun deleteTariffGroupList() = tenantDao.deleteTariffGroupList()

    override fun insertCarModel(carModel: CarModel) = tenantDao.insertCarModel(carModel)

    override fun setCarModelSelectedState(tariffId: String, carModel: CarModel) {
        // A null modelId throws NullPointerException before the DAO is touched. Otherwise the
        // model's checked flag is stored under this tariffId and model id.
        carModel.modelId?.let { tenantDao.setCarModelSelectedState(tariffId, it, carModel.checked) } ?: throw NullPointerException()
    }

    override fun getCheckedCarModelList(tariffId: String): List<CarModel> {
        return tenantDao.getCheckedModelList(tariffId) ?: listOf()
    }

    override fun getCarModel(modelId: String): CarModel? = tenantDao.getCarModel(modelId)

    override fun getCarList(tariffId: String): List<CarModel> = tenantDao.getModelList(tariffId) ?: listOf()

    override fun resetCheckedCarModelList(tariffId: String) = tenantDao.resetCheckedCarModelList(tariffId)

    override fun resetAllCheckedCarModelList() = tenantDao.resetAllCheckedCarModelList()

    override fun deleteCarModels() = tenantDao.deleteModelList()

    override fun activateBonusRequest(profile: Profile, promo: String, listener: RequestCallbackListener) {
    }

    /**
     * Asks the server to activate referral system referralId for the profile's phone. The map
     * holds current_time, phone and referral_id, and the call receives the same three values.
     */
    override fun activateReferralSystemRequest(
        profile: Profile,
        referralId: String,
        listener: RequestCallbackListener
    ) {
        // Epoch milliseconds from Date().time, as a decimal string. Computing it once keeps the
        // map value and the current_time argument identical.
        val currentTime = Date().time.toString()

        // TreeMap keeps its keys in alphabetical order whatever order they are put in, so
        // getHeaders always sees them sorted: here current_time, phone, referral_id.
        val params = TreeMap<String, String>()
        params["current_time"] = currentTime
        params["phone"] = profile.phone
        params["referral_id"] = referralId

        // Every listener request here uses this chain. onPreExecute fires on subscribe, the call runs
        // on a fresh thread, and results arrive on the main thread. On failure the listener gets
        // onError once, with the throwable from subscribe.
        // onPostExecute comes last from doFinally, after success or failure. The subscription is held
        // in compositeDisposable, so disposing it cancels the call.
        val disposable = clientApi.activateReferralSystem(
            getHeaders(context, profile, params),
            currentTime,
            profile.phone,
            referralId
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    // An exception thrown by handleResponse, such as a NullPointerException on a
                    // missing result, does not reach listener::onError. In RxJava 2, an error
                    // thrown by the success consumer of subscribe goes to the global RxJavaPlugins
                    // error handler instead. doFinally still calls onPostExecute afterwards.
                    handleResponse(listener, it)
                },
                listener::onError
            )


        // doFinally also runs when the subscription is disposed. Clearing compositeDisposable
        // while this call is in flight therefore still triggers onPostExecute, but not onSuccess
        // or onError.
        compositeDisposable.add(disposable)
    }

    /**
     * Sends the promo under the key code, unencoded, together with current_time and phone. The
     * sorted keys code, current_time, phone match the argument order of the call.
     */
    override fun activateReferralCodeRequest(
        profile: Profile,
        promo: String,
        listener: RequestCallbackListener
    ) {
        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["code"] = promo
        params["current_time"] = currentTime
        params["phone"] = profile.phone

        val disposable = clientApi.activateReferralSystemCode(
            getHeaders(context, profile, params),
            promo,
            currentTime,
            profile.phone
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )


        compositeDisposable.add(disposable)
    }

    /**
     * Creates a saved address for the profile's phone. The map gets UTF-8 URL-encoded values,
     * while the API call gets the raw Address fields. The two therefore differ whenever a field
     * contains spaces, slashes or other reserved characters.
     */
    override fun createClientOwnAddress(
        profile: Profile,
        address: Address,
        listener: RequestCallbackListener
    ) {
        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        // URLEncoder turns spaces into plus signs and reserved characters into percent escapes, so
        // an apt of "Flat 5" is stored in the map as "Flat+5".
        params["apt"] = URLEncoder.encode(address.apt, "UTF-8")
        params["city"] = URLEncoder.encode(address.city, "UTF-8")
        params["comment"] = URLEncoder.encode(address.comment, "UTF-8")
        params["current_time"] = currentTime
        params["house"] = URLEncoder.encode(address.house, "UTF-8")
        params["housing"] = URLEncoder.encode(address.housing, "UTF-8")
        // Backslashes become forward slashes before encoding, and only in the map. A label
        // "Home\Work" becomes "Home/Work" and then "Home%2FWork", while the call below still
        // receives "Home\Work".
        params["label"] = URLEncoder.encode(address.label.replace("\\", "/"), "UTF-8")
        // If lat or lon is null, this method throws NullPointerException on the caller's thread,
        // before anything is subscribed. The listener then receives no callback at all.
        params["lat"] = URLEncoder.encode(address.lat, "UTF-8")
        params["lon"] = URLEncoder.encode(address.lon, "UTF-8")
        params["phone"] = profile.phone
        params["porch"] = URLEncoder.encode(address.porch, "UTF-8")
        params["street"] = URLEncoder.encode(address.street.replace("\\", "/"), "UTF-8")
        // type is put in as it is, without encoding, in both the map and the call.
        params["type"] = address.type

        // The arguments follow the alphabetical order of the map keys, from apt to type, but carry
        // the raw values rather than the encoded ones.
        val disposable = clientApi.createClientOwnAddress(
            getHeaders(context, profile, params),
            address.apt,
            address.city,
            address.comment,
            currentTime,
            address.house,
            address.housing,
            address.label,
            address.lat ?: throw NullPointerException(),
            address.lon ?: throw NullPointerException(),
            profile.phone,
            address.porch,
            address.street,
            address.type
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )

        compositeDisposable.add(disposable)
    }

    /**
     * Deletes saved address addressId. The map holds current_time, id and phone, the same values
     * that are sent in the call.
     */
    override fun deleteClientOwnAddress(
        profile: Profile,
        addressId: String,
        listener: RequestCallbackListener
    ) {
        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["current_time"] = currentTime
        params["id"] = addressId
        params["phone"] = profile.phone

        val disposable = clientApi.deleteClientOwnAddress(
            getHeaders(context, profile, params),
            currentTime,
            addressId,
            profile.phone
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )

        compositeDisposable.add(disposable)
    }

    /**
     * Requests the car models available for tariffId. No phone is sent, only current_time and
     * tariff_id. A code-0 AccessibleCarsResponse passes its result to onSuccess.
     */
    override fun getAccessibleCarListRequest(profile: Profile, tariffId: String, listener: RequestCallbackListener) {
        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["current_time"] = currentTime
        params["tariff_id"] = tariffId

        val disposable = clientApi.getAccessibleCarModelRequest(
            getHeaders(context, profile, params),
            currentTime,
            tariffId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )

        compositeDisposable.add(disposable)
    }

    /**
     * Returns a cold Single: nothing is sent until the caller subscribes, and the caller owns that
     * subscription, since it is not added to compositeDisposable. No listener is involved and
     * handleResponse is not applied, so the response code is not checked here. currentTime is
     * captured when this method runs, not at subscription, so a late subscribe sends the earlier
     * time.
     */
    override fun getAgreementPage(profile: Profile): Single<AgreementPageResponse> {
        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["current_time"] = currentTime

        val disposable = clientApi.getAgreementPage(getHeaders(context, profile, params), currentTime)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

        return disposable
    }

    /**
     * Sends order_id with current_time. handleResponse turns the CallbackToWorkerResponse into a
     * single Int for onSuccess.
     */
    override fun getCallbackToWorker(profile: Profile, orderId: String, listener: RequestCallbackListener) {
        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["current_time"] = currentTime
        params["order_id"] = orderId

        val disposable = clientApi.getCallbackToWorker(
            getHeaders(context, profile, params),
            currentTime,
            orderId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )

        compositeDisposable.add(disposable)
    }

    /**
     * Requests cars near latLng for the tariff, leaving out exceptCarModels and carrying the
     * tariff's selected options. Every value is computed before the call, so the map and the call
     * carry identical strings. This includes the option and exclusion lists, which are already
     * URL-encoded.
     */
    override fun getCarsRequest(profile: Profile, latLng: LatLng, exceptCarModels: List<CarModel>, tariff: Tariff, paymentType: String, listener: RequestCallbackListener) {
        val currentTime = Date().time.toString()
        val carClassionId = tariff.carClassId.toString()

        // Only CASH and CARD_TERMINAL pass through unchanged. Every other value, for example CARD
        // or an empty string, is sent as NO_CASH.
        val paymentTypeParam = when(paymentType){
            "CASH"-> paymentType
            "CARD_TERMINAL" -> paymentType
            else-> "NO_CASH"
        }
        // Builds a JSON array with one object per selected option. Each object holds option_id
        // from optionIdSecondary and quantity as a string, so an option selected twice gives "2",
        // not 2. The array text is then URL-encoded. No selected options gives an empty string.
        // Any exception while building it, from the DAO or from JSON, is printed and also yields
        // an empty string, so the request goes out without options instead of failing.
        val selectedTariffOptionList = try{
            val optionList = JSONArray()
            for(option in tenantDao.getSelectedTariffOptionList(tariff.tariffId) ?: listOf()){
                val optionObject = JSONObject()
                optionObject.put("option_id", option.optionIdSecondary)
                optionObject.put("quantity", option.selectedCount.toString())
                optionList.put(optionObject)
            }
            if(optionList.length() > 0){
                try {
                    URLEncoder.encode(optionList.toString(), "UTF-8")
                }catch (e: UnsupportedEncodingException){
                    e.printStackTrace()
                    ""
                }
            }else{
                ""
            }
        }catch (e: Exception){
            e.printStackTrace()
            ""
        }



        // Joins model ids with commas and no trailing comma. Ids 12 and 15 give "12,15", which is
        // encoded below as "12%2C15".
        val exceptCarModelsBuilder = StringBuilder()
        for((index, item) in exceptCarModels.withIndex()){
            exceptCarModelsBuilder.append(item.modelId)
            if(index < exceptCarModels.size -1){
                exceptCarModelsBuilder.append(",")
            }
        }

        val params = TreeMap<String, String>()
        params["additional_options"] = selectedTariffOptionList
        params["car_class_id"] = carClassionId
        params["city_id"] = profile.cityId
        params["current_time"] = currentTime

        // With no excluded models, the value is an empty string and encoding is skipped.
        val exceptCarsModel = if(exceptCarModels.isNotEmpty()){
            try{
                URLEncoder.encode(exceptCarModelsBuilder.toString(), "UTF-8")
            }catch (e: UnsupportedEncodingException){
                e.printStackTrace()
                ""
            }
        }else{
            ""
        }
        params["except_car_models"] = exceptCarsModel


        // Coordinates use Double.toString, so a latitude of 55.75 is sent as "55.75" in both the
        // map and the call.
        params["from_lat"] = latLng.latitude.toString()
        params["from_lon"] = latLng.longitude.toString()
        params["payment"] = paymentTypeParam
        // The radius is the fixed string 3000 here and again in the call arguments. Changing one
        // without the other makes the map and the request disagree.
        params["radius"] = "3000"
        params["worker_position"] = tariff.positionId

        // The arguments follow the same alphabetical key order as the map, from additional_options
        // to worker_position.
        val disposable = clientApi.getCarsRequest(
            getHeaders(context, profile, params),
            selectedTariffOptionList,
            carClassionId,
            profile.cityId,
            currentTime,
            exceptCarsModel,
            latLng.latitude.toString(),
            latLng.longitude.toString(),
            paymentTypeParam,
            "3000",
            tariff.positionId
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )


        compositeDisposable.add(disposable)
    }

    /**
     * Fetches balances for the profile's city and phone. When updateExternalData is given, its
     * address_id, position_id and provider_id go into a JSON object that is URL-encoded once. That
     * string is used both as the update_external_data map value and as the last call argument.
     * When updateExternalData is null, the key is absent and null is passed.
     */
    override fun getClientBalance(
        profile: Profile,
        updateExternalData: UpdateExternalData?,
        listener: RequestCallbackListener
    ) {
        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["city_id"] = profile.cityId
        params["current_time"] = currentTime
        params["phone"] = profile.phone


        
        val encodedExternalData = if(updateExternalData != null){
            val jsonObject = JSONObject()
            jsonObject.put("address_id", updateExternalData.addressId)
            jsonObject.put("position_id", updateExternalData.positionId)
            jsonObject.put("provider_id", updateExternalData.providerId)


            // The encoded string is stored in the map and also returned from let, which makes it
            // the value of encodedExternalData.
            URLEncoder.encode(jsonObject.toString(), "UTF-8")?.let {
                params["update_external_data"] = it ?: ""
                it
            }

        }else null


        val disposable = clientApi.getClientBalance(
            getHeaders(context, profile, params),
            profile.cityId,
            currentTime,
            profile.phone,
            encodedExternalData
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )

        compositeDisposable.add(disposable)
    }

    /**
     * Single form of the history-address request. It is cold, returned unsubscribed, not tracked
     * by compositeDisposable, and its code is left unchecked. The listener form below sends the
     * same city_id, current_time and phone.
     */
    override fun getClientHistoryAddress(profile: Profile): Single<ClientHistoryAddressesResponse> {
        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["city_id"] = profile.cityId
        params["current_time"] = currentTime
        params["phone"] = profile.phone

        val disposable = clientApi.getClientHistoryAddress(
            getHeaders(context, profile, params),
            profile.cityId,
            currentTime,
            profile.phone)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

        return disposable
    }

    /**
     * Listener form: it subscribes at once and reports through handleResponse, which passes a
     * code-0 ClientHistoryAddressesResponse result to onSuccess.
     */
    override fun getClientHistoryAddress(
        profile: Profile,
        listener: RequestCallbackListener
    ) {
        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["city_id"] = profile.cityId
        params["current_time"] = currentTime
        params["phone"] = profile.phone

        val disposable = clientApi.getClientHistoryAddress(
            getHeaders(context, profile, params),
            profile.cityId,
            currentTime,
            profile.phone)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )

        compositeDisposable.add(disposable)

    }

    /**
     * Single form for saved addresses, with current_time and phone. The caller subscribes to it
     * and disposes it.
     */
    override fun getClientOwnAddresses(profile: Profile): Single<ClientOwnAddressResponse> {
        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["current_time"] = currentTime
        params["phone"] = profile.phone

        val disposable = clientApi.getClientOwnAddresses(
            getHeaders(context, profile, params),
            currentTime,
            profile.phone)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

        return disposable
    }

    /**
     * Listener form of the saved-address request. A code-0 ClientOwnAddressResponse result goes
     * straight to onSuccess.
     */
    override fun getClientOwnAddresses(profile: Profile, listener: RequestCallbackListener) {
        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["current_time"] = currentTime
        params["phone"] = profile.phone

        val disposable = clientApi.getClientOwnAddresses(
            getHeaders(context, profile, params),
            currentTime,
            profile.phone)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )

        compositeDisposable.add(disposable)
    }

    /**
     * Requests the client profile. handleResponse calls onError with info when the result is null,
     * and throws NullPointerException when the result has no clientProfile.
     */
    override fun getClientProfile(profile: Profile, listener: RequestCallbackListener) {
        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["current_time"] = currentTime
        params["phone"] = profile.phone

        val disposable = clientApi.getClientProfile(
            getHeaders(context, profile, params),
            currentTime,
            profile.phone)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )

        compositeDisposable.add(disposable)
    }

    /**
     * Built like getAgreementPage: a cold Single carrying only current_time, returned
     * unsubscribed.
     */
    override fun getConfidentialPage(profile: Profile): Single<ConfidentialPageResponse> {
        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["current_time"] = currentTime

        val disposable = clientApi.getConfidentialPage(
            getHeaders(context, profile, params),
            currentTime)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

        return disposable
    }

    /**
     * The download links reach onSuccess as two strings, android then ios, each empty when null. A
     * null result produces no listener call.
     */
    override fun getDownloadLinks(profile: Profile, listener: RequestCallbackListener) {
        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["current_time"] = currentTime

        val disposable = clientApi.getDownloadLinks(
            getHeaders(context, profile, params),
            currentTime)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )

        compositeDisposable.add(disposable)
    }

    /**
     * A cold Single for company info, built the same way as the other page requests.
     */
    override fun getInfoPage(profile: Profile): Single<CompanyInfoResponse> {
        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["current_time"] = currentTime

        val disposable = clientApi.getInfoPage(
            getHeaders(context, profile, params),
            currentTime)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

        return disposable
    }

    /**
     * Lists referral systems for the phone. A null result makes handleResponse throw
     * NullPointerException. Otherwise only its referralSystem is passed on.
     */
    override fun getReferralSystemList(profile: Profile, listener: RequestCallbackListener) {

        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["current_time"] = currentTime
        params["phone"] = profile.phone

        val disposable = clientApi.getReferralSystemList(
            getHeaders(context, profile, params),
            currentTime,
            profile.phone)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )

        compositeDisposable.add(disposable)
    }

    /**
     * An empty phone is sent as null: the phone key is left out of the map and null goes to the
     * call. A non-empty phone appears in both.
     */
    override fun getTariffList(profile: Profile, listener: RequestCallbackListener) {
        val currentTime = Date().time.toString()
        val phone = if(profile.phone.isNotEmpty()){
            profile.phone
        }else{
            null
        }

        val params = TreeMap<String, String>()
        params["city_id"] = profile.cityId
        params["current_time"] = currentTime

        phone?.let { params["phone"] = profile.phone  }

        // This request sets no doOnSubscribe or doFinally, so the listener never gets onPreExecute or
        // onPostExecute here, only the result or the error call.
        val disposable = clientApi.getTariffList(
            getHeaders(context, profile, params),
            profile.cityId,
            currentTime,
            phone)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )

        compositeDisposable.add(disposable)
    }

    /**
     * Requests tariff groups for the profile's city. A code-0 result goes straight to onSuccess.
     */
    override fun getTariffGroupList(profile: Profile, listener: RequestCallbackListener) {

        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["city_id"] = profile.cityId
        params["current_time"] = currentTime

        val disposable = clientApi.getTariffGroupList(
            getHeaders(context, profile, params),
            profile.cityId,
            currentTime)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )

        compositeDisposable.add(disposable)
    }

    /**
     * Requests the tenant's city list with only current_time. A null result is reported through
     * onError with the server's info.
     */
    override fun getTenantCity(profile: Profile, listener: RequestCallbackListener) {

        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["current_time"] = currentTime

        val disposable = clientApi.getTenantCityList(
            getHeaders(context, profile, params),
            currentTime)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )

        compositeDisposable.add(disposable)
    }

    /**
     * The ping result reaches onSuccess as its time field. A null result throws
     * NullPointerException in handleResponse.
     */
    override fun getPing(profile: Profile, listener: RequestCallbackListener) {

        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["current_time"] = currentTime

        val disposable = clientApi.getPing(
            getHeaders(context, profile, params),
            currentTime)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )

        compositeDisposable.add(disposable)
    }

    /**
     * Settings reach onSuccess as result.settings. A null result leads to onError, and a result
     * without settings throws NullPointerException.
     */
    override fun getSettings(profile: Profile, listener: RequestCallbackListener) {

        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["current_time"] = currentTime

        val disposable = clientApi.getSettings(
            getHeaders(context, profile, params),
            currentTime)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )

        compositeDisposable.add(disposable)
    }

    override fun updateClientAddressRequest(
        profile: Profile,
        address: Address,
        addressId: String,
        listener: RequestCallbackListener
    ) {

        val currentTime = Date().time.toString()

        // Same split as when creating an address: encoded values, with slashes for backslashes in
        // label and street, go into the map, and raw values go into the call. A null field throws
        // on the caller's thread before onPreExecute.
        val params = TreeMap<String, String>()
        params["apt"] = URLEncoder.encode(address.apt, "UTF-8")
        params["city"] = URLEncoder.encode(address.city, "UTF-8")
        params["comment"] = URLEncoder.encode(address.comment, "UTF-8")
        params["current_time"] = currentTime
        params["house"] = URLEncoder.encode(address.house, "UTF-8")
        params["housing"] = URLEncoder.encode(address.housing, "UTF-8")
        // id sorts between housing and label, and addressId sits in the same place among the call
        // arguments.
        params["id"] = addressId
        params["label"] = URLEncoder.encode(address.label.replace("\\", "/"), "UTF-8")
        params["lat"] = URLEncoder.encode(address.lat, "UTF-8")
        params["lon"] = URLEncoder.encode(address.lon, "UTF-8")
        params["phone"] = profile.phone
        params["porch"] = URLEncoder.encode(address.porch, "UTF-8")
        params["street"] = URLEncoder.encode(address.street.replace("\\", "/"), "UTF-8")
        params["type"] = address.type

        val disposable = clientApi.updateClientOwnAddress(
            getHeaders(context, profile, params),
            address.apt,
            address.city,
            address.comment,
            currentTime,
            address.house,
            address.housing,
            addressId,
            address.label,
            address.lat ?: throw NullPointerException(),
            address.lon ?: throw NullPointerException(),
            profile.phone,
            address.porch,
            address.street,
            address.type
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )

        compositeDisposable.add(disposable)

    }

    /**
     * Requests one page of news for the city, with page sent as given. A null type leaves the type
     * key out of the map and passes null to the call. The list and its meta reach onSuccess as two
     * arguments.
     */
    override fun requestNewsList(
        profile: Profile,
        page: String,
        type: String?,
        listener: RequestCallbackListener
    ) {

        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["city_id"] = profile.cityId
        params["current_time"] = currentTime
        params["page"] = page
        type?.let { params["type"] = it }

        val disposable = clientApi.getNews(
            getHeaders(context, profile, params),
            profile.cityId,
            currentTime,
            page,
            type)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )

        compositeDisposable.add(disposable)
    }

    /**
     * Fetches one news item. newsId is a call argument but not a map key, so getHeaders sees only
     * city_id and current_time.
     */
    override fun requestNews(profile: Profile, newsId: String, listener: RequestCallbackListener) {
        val currentTime = Date().time.toString()

        val params = TreeMap<String, String>()
        params["city_id"] = profile.cityId
        params["current_time"] = currentTime

        val disposable = clientApi.getSingleNews(
            getHeaders(context, profile, params),
            newsId,
            profile.cityId,
            currentTime)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe(
                {
                    handleResponse(listener, it)
                },
                listener::onError
            )

        compositeDisposable.add(disposable)
    }


    /**
     * Code 0 counts as success, and the runtime subtype of the response decides which onSuccess
     * overload runs and what it receives. A code-0 response whose type has no branch here produces
     * no listener call. This method runs on the main thread inside each subscribe's success
     * consumer. A NullPointerException thrown by a branch therefore goes to RxJava's global error
     * handler, not to listener.onError.
     */
    override fun handleResponse(listener: RequestCallbackListener, response: BaseResponse) {
        if(response.code == 0){
            when(response){
                is AccessibleCarsResponse ->{
                    listener.onSuccess(response.result)
                }
                is DownloadLinksResponse ->{
                    // A null result gives no callback. A null android or ios link is passed as an
                    // empty string.
                    val result = response.result
                    result?.let { listener.onSuccess(it.android.orEmpty(), it.ios.orEmpty()) }

                }
                is TariffListResponse ->{
                    listener.onSuccess(response.result)
                }
                is TariffGroupListResponse ->{
                    listener.onSuccess(response.result)
                }
                is ReferralSystemResponse ->{
                    // A success code with a null result is reported through onError with info. A
                    // null info is sent as an empty message.
                    if(response.result != null){
                        response.result?.let { listener.onSuccess(it) }
                    }else{
                        listener.onError(ResponseError(response.info ?: "", response.code))
                    }
                }
                is GetCarsResponse ->{
                    // Only the cars list is taken out of the result and passed on.
                    listener.onSuccess(response.result.cars)
                }
                is ClientBalancesResponse ->{
                    // A null balance result is logged to Crashlytics with the server's info text.
                    // onError is then called with that same info and code.
                    if(response.result != null){
                        response.result?.let (listener::onSuccess)
                    }else{
                        FirebaseCrashlytics.getInstance().log("Client balance response is: ${response.info}")
                        listener.onError(ResponseError(response.info ?: "", response.code))
                    }
                }
                is ClientHistoryAddressesResponse ->{
                   listener.onSuccess(response.result)
                }
                is ClientOwnAddressResponse ->{
                    listener.onSuccess(response.result)
                }
                is ClientProfileResponse ->{
                    if(response.result != null){
                        // A null result goes to onError. A non-null result with a null
                        // clientProfile throws NullPointerException instead.
                        listener.onSuccess(response.result?.clientProfile ?: throw NullPointerException())
                    }else{
                        listener.onError(ResponseError(response.info ?: "", response.code))
                    }
                }
                is ReferralListResponse ->{
                    // A null result throws NullPointerException. Otherwise only referralSystem is
                    // passed on.
                    listener.onSuccess((response.result ?: throw NullPointerException()).referralSystem)
                }
                is TariffListResponse ->{
                    listener.onSuccess(response.result)
                }
                is TenantCityResult ->{
                    if(response.result != null){
                        // Only the cityList inside the result is passed to onSuccess.
                        listener.onSuccess(response.result!!.cityList)
                    }else{
                        listener.onError(ResponseError(response.info ?: "", response.code))
                    }
                }
                is PingResponse ->{
                    listener.onSuccess((response.result ?: throw NullPointerException()).time)
                }
                is SettingsResponse ->{
                    if(response.result != null){
                        listener.onSuccess(response.result?.settings ?: throw NullPointerException())

                    }else{
                        listener.onError(ResponseError(response.info ?: "", response.code))
                    }
                }
                is ClientOwnAddressUpdateResponse ->{
                    // This type carries no data to the listener: onSuccess is called with no
                    // arguments.
                    listener.onSuccess()
                }
                is ReferralListResponse ->{
                    listener.onSuccess((response.result ?: throw NullPointerException()).referralSystem)
                }
                is ActivateReferralSystemResponse ->{
                    // Sends isActivate as a string, and sends the code only when isActivate is 1
                    // and code is non-null. isActivate 1 with code "AB12" gives ("1", "AB12"), and
                    // isActivate 0 gives ("0", ""). A null result gives no listener call.
                    response.result?.let {
                        var referralCode = ""
                        if(it.isActivate == 1){
                            it.code?.let { code ->
                                referralCode = code
                            }
                        }
                        listener.onSuccess(it.isActivate.toString(), referralCode)
                    }
                }
                is CallbackToWorkerResponse ->{
                    // Defaults to 0 when the result or its setResult is null. A setResult of 1
                    // gives onSuccess(1), and a missing one gives onSuccess(0).
                    var setResult = 0
                    response.result?.let {
                        it.setResult?.let {
                            setResult = it
                        }
                    }
                    listener.onSuccess(setResult)
                }
                is ProviderNewsListResponse ->{
                    // A null result throws NullPointerException. Otherwise list and meta are
                    // passed as two separate arguments.
                    val result = response.result ?: throw NullPointerException()
                    listener.onSuccess(result.list,
                        result.meta)
                }
                is ProviderNewsResponse ->{
                    // A null result throws NullPointerException. Otherwise the whole result object
                    // is passed to onSuccess.
                    listener.onSuccess(response.result ?: throw NullPointerException())
                }
            }
        }else{
            // Any non-zero code ends here. A null info is reported as an empty message.
            listener.onError(ResponseError(response.info ?: "", response.code))
        }
    }

}
