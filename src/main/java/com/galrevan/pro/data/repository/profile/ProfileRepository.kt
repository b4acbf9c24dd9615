/*
 * Declares operations on a profile, its payment types, a country list and payment cards, on top of
 * BaseRepository. Most methods block and return data directly. getProfileAsync and
 * saveCountryListAsync return an RxJava Single and Completable instead. The card methods return
 * Unit and deliver their outcome through a RequestCallbackListener.
 */
package com.galrevan.pro.data.repository.profile

import com.galrevan.pro.data.model.Country
import com.galrevan.pro.data.model.PaymentType
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.repository.BaseRepository

import io.reactivex.Completable
import io.reactivex.Single

import org.json.JSONException

interface ProfileRepository : BaseRepository {

    //region Profile
    fun insertProfile(profile: Profile)
    fun updateProfile(profile: Profile)
    fun upsertProfile(profile: Profile)
    /**
     * Unlike updateProfile, this variant hands an Int back to the caller.
     */
    fun updateProfileAsync(profile: Profile): Int
    fun getProfile(): Profile
    fun getProfileAsync(): Single<Profile>
    fun deleteProfile(profile: Profile)
    fun setProfileCityId(profileId: Long, cityId: String)
    fun setProfilePhone(profileId: Long, phone: String)
    fun setBonusValue(profileId: Long, value: String)
    fun resetProfile()
    //endregion

    //region Payment Type
    fun getPayment(paymentId: String): PaymentType?
    fun getPaymentByType(paymentType: String): PaymentType?
    fun getPaymentList(): List<PaymentType>
    fun deletePayment(paymentId: String)
    fun deletePaymentList()
    fun addPaymentType(id: String, type: String?, company: String?,
                       value: String?, currency: String?)
    //endregion

    //region Country
    fun getCountryList(): List<Country>
    fun getCountryListByCode(code: String): List<Country>
    fun getCountryByCode(code: String): Country?
    fun saveCountryList()
    /**
     * Tells Java callers that JSONException is checked; Kotlin callers are not forced to catch it.
     */
    @Throws(JSONException::class)
    fun saveCountryListAsync(): Completable
    fun countryListIsSaved(): Boolean
    //endregion

    //region Payment Card
    fun getCardList(profile: Profile, listener: RequestCallbackListener)
    fun createCardRequest(profile: Profile, listener: RequestCallbackListener)
    fun checkCardBinding(profile: Profile, orderId: String, listener: RequestCallbackListener)
    fun deleteCard(profile: Profile, pan: String, listener: RequestCallbackListener)
    fun deletePaymentCardList()
    //endregion

}
