/*
 * Reads and writes the user profile, the stored payment types and the country list through Room.
 * getProfile reads the profile directly from the fixed id 1, and the setter queries patch one
 * profile column by id without loading the row. Inserts skip conflicting rows and return -1, while
 * updates replace on conflict.
 */
package com.galrevan.pro.data.storage.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.galrevan.pro.data.model.Country
import com.galrevan.pro.data.model.PaymentType
import com.galrevan.pro.data.model.Profile

@Dao
abstract class ProfileDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertProfile(profile: Profile) : Long
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertPayment(payment: PaymentType) : Long
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertCountry(country: Country) : Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateProfile(profile: Profile)
    /**
     * Returns the number of rows matched by primary key. 0 means no stored profile has this id.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateProfileAsync(profile: Profile) : Int
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updatePayment(payment: PaymentType)

    /**
     * Returns how many rows were removed, which is 0 when the profile was not stored.
     */
    @Delete
    abstract fun deleteProfile(profile: Profile) : Int

    @Query("SELECT * FROM `profile` WHERE `id` = :id")
    abstract fun getProfileById(id: Int) : Profile

    @Query("SELECT * FROM `profile` WHERE `id` = 1")
    abstract fun getProfile() : Profile?

    @Query("SELECT * FROM `paymentType`")
    abstract fun getPaymentList() : List<PaymentType>

    @Query("SELECT * FROM `paymentType` WHERE `id` = :paymentId")
    abstract fun getPayment(paymentId: String) : PaymentType?

    @Query("SELECT * FROM `paymentType` WHERE `type` = :paymentType")
    abstract fun getPaymentByType(paymentType: String) : PaymentType?

    @Query("DELETE FROM `paymentType` WHERE `id` = :paymentId")
    abstract fun deletePaymentCard(paymentId: String)

    /**
     * Removes only payment rows whose typeId is 2 and keeps the rest. deletePaymentList below
     * clears them all.
     */
    @Query("DELETE FROM `paymentType` WHERE `typeId` = 2")
    abstract fun deletePaymentCardList()

    @Query("DELETE FROM `paymentType`")
    abstract fun deletePaymentList()

    @Query("SELECT * FROM `countryTable`")
    abstract fun getCountryList(): List<Country>

    /**
     * LIMIT 1 picks a single row when codes repeat, while getCountryListByCode returns every
     * match.
     */
    @Query("SELECT * FROM `countryTable` WHERE `code` = :code LIMIT 1")
    abstract fun getCountryByCode(code: String): Country?

    @Query("SELECT * FROM `countryTable` WHERE `code` = :code")
    abstract fun getCountryListByCode(code: String): List<Country>

    /**
     * Room turns the integer count into a Boolean, so 0 rows gives false and any positive count,
     * such as 3, gives true.
     */
    @Query("SELECT count(*) FROM `countryTable`")
    abstract fun hasCountry(): Boolean

    @Query("UPDATE `profile` SET `phone` = :phone WHERE `id` = :profileId")
    abstract fun setProfilePhone(profileId: Long, phone: String)

    @Query("UPDATE `profile` SET `currentCity` = :cityId WHERE `id` = :profileId")
    abstract fun setProfileCityId(profileId: Long, cityId: String)

    @Query("UPDATE `profile` SET `bonus` = :value WHERE `id` = :profileId")
    abstract fun setBonusValue(profileId: Long, value: String)
}
