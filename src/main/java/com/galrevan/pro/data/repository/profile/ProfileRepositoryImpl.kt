/*
 * Keeps the user's profile, country phone codes and payment methods in a local store through
 * profileDao, and sends card requests through clientApi. Most local reads and writes go straight
 * to the DAO; a few are wrapped in Single or Completable so they run only when subscribed. Country
 * data is read from phonecodes.json through OpenFile, mapped to Country with Gson and inserted row
 * by row. Each card request puts its fields into a sorted TreeMap for getHeaders, passes the same
 * values as call arguments, runs on a new thread, reports to the listener on the Android main
 * thread, and is tracked in compositeDisposable.
 */
package com.galrevan.pro.data.repository.profile

import android.content.Context
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Country
import com.galrevan.pro.data.model.PaymentType
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.interfaces.ClientApi
import com.galrevan.pro.data.repository.BaseRepositoryImpl
import com.galrevan.pro.data.storage.dao.ProfileDao
import com.galrevan.pro.util.OpenFile
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date
import java.util.TreeMap

class ProfileRepositoryImpl(private val context: Context, private val clientApi: ClientApi, private val profileDao: ProfileDao, private val gson: Gson) :
        BaseRepositoryImpl(), ProfileRepository {

    /**
     * The !! makes this throw NullPointerException when no profile row exists, so callers such as
     * resetProfile need a stored profile first.
     */
    override fun getProfile(): Profile {
        return profileDao.getProfile()!!
    }

    /**
     * The DAO read is deferred until subscription; under RxJava 2, a null result from the callable
     * reaches the subscriber as an error, not as a value.
     */
    override fun getProfileAsync(): Single<Profile> {
        return Single.fromCallable { profileDao.getProfile() }
    }

    override fun getCountryByCode(code: String): Country? {
        return profileDao.getCountryByCode(code)
    }

    override fun getCountryList(): List<Country> {
        return profileDao.getCountryList()
    }

    override fun getCountryListByCode(code: String): List<Country> {
        // A null result from the DAO becomes an empty list, so callers never have to check for
        // null.
        return profileDao.getCountryListByCode(code) ?: emptyList()
    }

    /**
     * Runs entirely on the caller's thread: it reads the whole file, parses it, then inserts.
     */
    override fun saveCountryList() {
        val file = OpenFile(this.context, "phonecodes.json")
        val obj = JSONArray(file.json)

        val countryList = ArrayList<Country>()

        for (i in 0 until obj.length()) {
            // Each array element is read as a string, parsed as a JSONObject and turned back into
            // text before Gson maps it; a malformed element throws here, before any insert has
            // run.
            val country = gson.fromJson(JSONObject(obj.getString(i)).toString(), Country::class.java)
            countryList.add(country)
        }

        for (country in countryList) {
            profileDao.insertCountry(country)
        }
    }

    /**
     * Reading and parsing happen eagerly when this method is called, on the calling thread, so a
     * bad file throws from the call itself rather than as a Completable error; only the inserts
     * wait for subscription.
     */
    override fun saveCountryListAsync(): Completable {
        val file = OpenFile(this.context, "phonecodes.json")
        val obj = JSONArray(file.json)

        val countryList = ArrayList<Country>()

        for (i in 0 until obj.length()) {
            val country = gson.fromJson(JSONObject(obj.getString(i)).toString(), Country::class.java)
            countryList.add(country)
        }

        // Because of defer, every subscription repeats all the inserts for the already parsed
        // list.
        return Completable.defer {
            for (country in countryList) {
                profileDao.insertCountry(country)
            }
            Completable.complete()
        }
    }

    override fun countryListIsSaved(): Boolean {
        return profileDao.hasCountry()
    }

    /**
     * A stored profile, as returned by getProfile, decides between update and insert; with none
     * stored, the given profile is inserted.
     */
    override fun upsertProfile(profile: Profile) {
        if (profileDao.getProfile() == null) {
            profileDao.insertProfile(profile)
        } else {
            profileDao.updateProfile(profile)
        }
    }

    override fun insertProfile(profile: Profile) {
        profileDao.insertProfile(profile)
    }

    /**
     * Passes on the Int returned by the DAO unchanged.
     */
    override fun updateProfileAsync(profile: Profile): Int {
        return profileDao.updateProfileAsync(profile)
    }

    override fun updateProfile(profile: Profile) {
        profileDao.updateProfile(profile)
    }

    /**
     * Clears the profile in place instead of deleting it: the row stays and is marked
     * unauthorized. Most text fields become empty, while a few get fixed defaults: bonusValue
     * "0.0", clientType "base", paymentType "CASH".
     */
    override fun resetProfile() {
        val profile = getProfile()
        profile.clientId = ""
        profile.name = ""
        profile.surname = ""
        profile.patronymic = ""
        profile.birth = ""
        profile.photo = ""
        profile.email = ""
        profile.phone = ""
        profile.phoneMask = ""
        profile.country = ""
        profile.countryCode = ""
        profile.balanceValue = ""
        profile.balanceCurrency = ""
        profile.bonusValue = "0.0"
        profile.cityId = ""
        profile.clientType = "base"
        profile.paymentType = "CASH"
        profile.authorized = false
        // The theme's style resource id is stored widened to Long.
        profile.colorID = R.style.AppThemeDef.toLong()
        profile.paymentBonus = 0
        profile.bonusUdsState = 0
        profile.calendar = 0

        updateProfile(profile)
    }

    override fun setProfileCityId(profileId: Long, cityId: String) {
        profileDao.setProfileCityId(profileId, cityId)
    }

    override fun setProfilePhone(profileId: Long, phone: String) {
        profileDao.setProfilePhone(profileId, phone)
    }

    override fun setBonusValue(profileId: Long, value: String) {
        profileDao.setBonusValue(profileId, value)
    }

    override fun getPayment(paymentId: String): PaymentType? {
        return profileDao.getPayment(paymentId)
    }

    override fun getPaymentByType(paymentType: String): PaymentType? {
        return profileDao.getPaymentByType(paymentType)
    }

    override fun getPaymentList(): List<PaymentType> {
        return profileDao.getPaymentList()
    }

    override fun deletePayment(paymentId: String) {
        profileDao.deletePaymentCard(paymentId)
    }

    override fun deletePaymentList() {
        profileDao.deletePaymentList()
    }

    override fun deletePaymentCardList() {
        profileDao.deletePaymentCardList()
    }

    override fun checkCardBinding(profile: Profile, orderId: String, listener: RequestCallbackListener) {
        // Milliseconds since the epoch as a decimal string; the same value goes into params and
        // into the call, so the header input matches the request.
        val timestamp = Date().time.toString()
        // TreeMap orders keys alphabetically, so getHeaders receives client_id, current_time,
        // order_id, phone in that order, whatever order they were added in.
        val params = TreeMap<String, String>()
        params.put("client_id", profile.clientId)
        params.put("current_time", timestamp)
        params.put("order_id", orderId)
        params.put("phone", profile.phone)

        // doOnSubscribe hands the Disposable to the listener before the request starts. doFinally
        // calls onPostExecute after success, error or disposal. Responses go to handleResponse and
        // errors go to listener.onError, both on the main thread.
        val request = clientApi.checkCardBinding(
                getHeaders(context, profile, params),
                profile.clientId,
                timestamp,
                orderId,
                profile.phone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ handleResponse(listener, it) }, listener::onError)

        // Kept in compositeDisposable, so disposing that container cancels the request.
        compositeDisposable.add(request)
    }

    /**
     * Follows the same pattern as checkCardBinding, but without an order id.
     */
    override fun createCardRequest(profile: Profile, listener: RequestCallbackListener) {
        val timestamp = Date().time.toString()
        val params = TreeMap<String, String>()
        params.put("client_id", profile.clientId)
        params.put("current_time", timestamp)
        params.put("phone", profile.phone)

        val request = clientApi.createPaymentCard(
                getHeaders(context, profile, params),
                profile.clientId,
                timestamp,
                profile.phone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ handleResponse(listener, it) }, listener::onError)

        compositeDisposable.add(request)
    }

    /**
     * Follows the same request pattern. The card list reaches the caller only through
     * handleResponse and the listener, not as a return value.
     */
    override fun getCardList(profile: Profile, listener: RequestCallbackListener) {
        val timestamp = Date().time.toString()
        val params = TreeMap<String, String>()
        params.put("client_id", profile.clientId)
        params.put("current_time", timestamp)
        params.put("phone", profile.phone)

        val request = clientApi.getClientCardList(
                getHeaders(context, profile, params),
                profile.clientId,
                timestamp,
                profile.phone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ handleResponse(listener, it) }, listener::onError)

        compositeDisposable.add(request)
    }

    /**
     * Follows the same pattern. pan is added both to the sorted header params and to the call
     * arguments.
     */
    override fun deleteCard(profile: Profile, pan: String, listener: RequestCallbackListener) {
        val timestamp = Date().time.toString()
        val params = TreeMap<String, String>()
        params.put("client_id", profile.clientId)
        params.put("current_time", timestamp)
        params.put("pan", pan)
        params.put("phone", profile.phone)

        val request = clientApi.deleteClientCard(
                getHeaders(context, profile, params),
                profile.clientId,
                timestamp,
                pan,
                profile.phone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ handleResponse(listener, it) }, listener::onError)

        compositeDisposable.add(request)
    }

    /**
     * Chooses by type what to store for id. CARD: inserts PaymentType(id, "CARD") only if id is
     * unknown, and an existing card is left as it is. PERSONAL_ACCOUNT: inserts with the balance,
     * or refreshes the balance of the stored row. CORP_BALANCE: does the same and also sets
     * description to company. Any other type, including null, matches no branch and stores
     * nothing. value.toString() turns a null value into the text "null".
     */
    override fun addPaymentType(id: String, type: String?, company: String?, value: String?, currency: String?) {
        when {
            type != "CASH" && type != "CARD_TERMINAL" -> {
                when (type) {
                    "CARD" -> if (profileDao.getPayment(id) == null) {
                        profileDao.insertPayment(
                                PaymentType(id, type))
                    }
                    "PERSONAL_ACCOUNT" -> if (profileDao.getPayment(id) == null) {
                        profileDao.insertPayment(
                                PaymentType(id, type, value.toString()))
                    } else {
                        val paymentDB = profileDao.getPayment(id)!!
                        paymentDB.balance = value.toString()
                        profileDao.updatePayment(paymentDB)
                    }
                    "CORP_BALANCE" -> if (profileDao.getPayment(id) == null) {
                        profileDao.insertPayment(
                                PaymentType(id, type, value.toString(), company.toString()))
                    } else {
                        val paymentDB = profileDao.getPayment(id)!!
                        paymentDB.balance = value.toString()
                        // On update a null company throws here; on insert, company.toString() is
                        // used instead.
                        paymentDB.description = company!!
                        profileDao.updatePayment(paymentDB)
                    }
                }
            }
            // Reached only for CASH or CARD_TERMINAL. The new row uses the type string as both its
            // id and its type, so CASH is stored as PaymentType("CASH", "CASH").
            profileDao.getPayment(id) == null -> profileDao.insertPayment(PaymentType(type, type))
        }
    }

    /**
     * Removes the profile row itself, unlike resetProfile, which keeps the row and blanks its
     * fields.
     */
    override fun deleteProfile(profile: Profile) {
        profileDao.deleteProfile(profile)
    }
}
