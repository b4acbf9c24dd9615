/*
 * Drives the profile screen: it shows the stored Profile, refreshes it from the server, uploads a
 * new photo and resets stored data on logout. The profile field is read on first attach. Server
 * callbacks change that object, save it through updateProfile and push it to viewState. Photo
 * upload crops the picked image to a centred square, shrinks it and re-encodes it over the same
 * file. It then sends the file and reports progress to the view as ScreenState.
 */
package com.galrevan.pro.ui.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.RequestStatusListener
import com.galrevan.pro.data.network.response.order.ClientProfile
import com.galrevan.pro.data.network.response.profile.UpdateProfileResult
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.util.ErrorUtils

import io.reactivex.disposables.Disposable

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import moxy.MvpPresenter

import timber.log.Timber

/**
 * The repositories serve different calls: tenantRepository fetches the client account and deletes
 * car models, orderRepository uploads the photo, and profileRepository holds the locally stored
 * Profile.
 */
class ProfilePresenter constructor(private val orderRepository: OrderRepository, private val tenantRepository: TenantRepository, val profileRepository: ProfileRepository): MvpPresenter<ProfileView>() {

    /**
     * Must be set by onFirstViewAttach before updateClientProfile or updateProfilePhotoRequest
     * runs, since both read and change it.
     */
    lateinit var profile: Profile

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        viewState.showProfile(profile)
    }

    fun onProfileUpdated() {
        profile = profileRepository.getProfile()
        viewState.showProfile(profile)
    }

    /**
     * Обновление данных аккаунта клиента (имя, фамилия, дата рождения, фото)
     */
    fun updateClientProfile() {
        tenantRepository.getClientProfile(profile, object: RequestCallbackListener {
            override fun onSuccess(result: ClientProfile) {
                // Only these four fields are copied, and the view is refreshed before the changed
                // profile is saved.
                profile.name = result.name
                profile.surname = result.surname
                profile.birth = result.birth
                profile.photo = result.photo

                viewState.showProfile(profile)
                profileRepository.updateProfile(profile)
            }

            override fun onPreExecute(disposable: Disposable) {}

            override fun onError(throwable: Throwable) {
                Timber.e("onError: ${throwable.message}")
            }

            override fun onPostExecute() {}
        })
    }

    /**
     * Обрезка фото до квадрата, уменьшение и отправка на сервер.
     * */
    fun updateProfilePhotoRequest(context: Context, file: File) {
        val bmOptions = BitmapFactory.Options()
        bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888

        // decodeFile returns null when the file cannot be decoded, and that case is reported as a
        // too-small image warning.
        val photo = BitmapFactory.decodeFile(file.path, bmOptions)
        if (photo == null) {
            viewState.showScreenState(ScreenState.Warning(context.getString(R.string.error_choose_bigger_image)))
            return
        }
        val arWidth = photo.width
        val arHeight = photo.height
        var bitmap: Bitmap
        // Crops a centred square whose side is the shorter edge. For example, 1200x800 gives
        // differ 600-400=200, so the square starts at x=200 and is 800x800.
        if (arWidth >= arHeight) {
            val differ = arWidth/2 - arHeight/2
            bitmap = Bitmap.createBitmap(photo, differ, 0, arHeight, arHeight)
        } else {
            val differ = arHeight/2 - arWidth/2
            bitmap = Bitmap.createBitmap(photo, 0, differ, arWidth, arWidth)
        }

        // Squares over 600 px are shrunk to 600x600, and smaller ones keep their size.
        if (bitmap.width > 600) {
            bitmap = Bitmap.createScaledBitmap(bitmap, 600, 600, true)
        }

        // Squares of 300 px or less are rejected. For example, a 250x400 photo crops to 250x250
        // and goes to the else branch.
        if (bitmap.width > 300) {
            // The cropped JPEG overwrites the chosen file, so the upload and any retry use the
            // processed image.
            var os = BufferedOutputStream(FileOutputStream(file))
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            // Both bitmaps are recycled once compressed, because only the file is needed from here
            // on.
            bitmap.recycle()
            photo.recycle()
            os.close()
            orderRepository.updateProfileRequest(profile, profile.phone, file, object: RequestCallbackListener {
                override fun onPreExecute(disposable: Disposable) {
                    viewState.showScreenState(ScreenState.Loading)
                }

                override fun onSuccess(result: UpdateProfileResult) {
                    file.delete()
                    val clientProfile = result.clientProfile

                    // With no clientProfile in the result nothing is saved, but success is still
                    // shown with the current data.
                    if (clientProfile != null) {
                        profile.clientId    = clientProfile.clientId.toString()
                        profile.cityId      = clientProfile.cityId
                        profile.name        = clientProfile.name
                        profile.surname     = clientProfile.surname
                        profile.patronymic  = clientProfile.patronymic
                        profile.birth       = clientProfile.birth
                        profile.email       = clientProfile.email
                        profile.photo       = clientProfile.photo

                        // Данные профиля обновлены

                        // Записываем данные
                        profileRepository.updateProfile(profile)
                    }

                    viewState.showScreenState(ScreenState.Success())
                    // Перезаписываем данные
                    viewState.showProfile(profile)
                }

                override fun onError(throwable: Throwable) {
                    // IOException is treated as a network failure: the file is kept, and the retry
                    // dialog reruns this whole method on it.
                    if (throwable is IOException) {
                        viewState.showNetworkErrorDialog(object : RequestStatusListener {
                            override fun onRepeat() {
                                updateProfilePhotoRequest(context, file)
                            }
                        })
                    } else {
                        Timber.e("onError: ${throwable.message}")
                        file.delete()
                        // Other errors delete the file and show a message looked up from the
                        // error.
                        val description = context.getString(ErrorUtils.getErrorDescription(throwable))
                        viewState.showScreenState(ScreenState.Warning(description))
                    }
                }

                override fun onPostExecute() {}
            })
        } else {
            val description = context.getString(R.string.error_choose_bigger_image)
            viewState.showScreenState(ScreenState.Warning(description))
        }
    }

    /**
     * Метод для очищения полей аккаунта клиента и последующего обновления аккаунта.
     * Также очищаются платёжки и сохранённые модели авто.
     * */
    fun prepareLogout() {
        // Stored data is reset before the view is told that logout is done.
        clearProfileFields()
        profileRepository.deletePaymentList()
        tenantRepository.deleteCarModels()
        viewState.logoutDoneEvent()
    }

    /**
     * Метод для обновления данных аккаунта клиента по умолчанию.
     * */
    private fun clearProfileFields() {
        // Works on a freshly read Profile, not on the presenter's profile field, which keeps its
        // old values.
        val profile: Profile = profileRepository.getProfile()

        profile.clientId        = ""
        profile.name            = ""
        profile.surname         = ""
        profile.patronymic      = ""
        profile.birth           = ""
        profile.photo           = ""
        profile.email           = ""
        profile.phone           = ""
        profile.phoneMask       = ""
        profile.country         = ""
        profile.countryCode     = ""
        profile.balanceValue    = ""
        profile.balanceCurrency = ""
        // Not every field is set to empty: bonus, client type, payment type, theme and counters
        // get fixed defaults.
        profile.bonusValue      = "0.0"
        profile.clientType      = "base"
        profile.paymentType     = "CASH"
        profile.authorized      = false
        profile.colorID         = R.style.AppThemeDef.toLong()
        profile.paymentBonus    = 0
        profile.bonusUdsState   = 0
        profile.calendar        = 0

        profileRepository.updateProfile(profile)
    }
}
