/*
 * Loads the stored profile into the edit dialog on first attach and sends edited profiles to the
 * server, reporting progress and outcome through the view state. The presenter keeps the loaded
 * profile in a field, and a successful response copies the server's client data onto that same
 * object before saving it back through the profile repository. A network IOException opens a retry
 * dialog whose retry reruns the whole request. Other failures, and an update result of zero, show
 * a warning instead.
 */
package com.galrevan.pro.ui.dialog.profile_edit

import android.content.Context

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.RequestStatusListener
import com.galrevan.pro.data.network.response.profile.UpdateProfileResult
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.util.ErrorUtils

import io.reactivex.disposables.Disposable

import java.io.IOException

import moxy.MvpPresenter

class ProfileEditPresenter(val context: Context, private val orderRepository: OrderRepository, val profileRepository: ProfileRepository) : MvpPresenter<ProfileEditView>() {

    /**
     * Must be assigned by onFirstViewAttach before onSuccess reads it, or the access throws.
     */
    lateinit var profile: Profile


    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        viewState.showProfile(profile)
    }


    fun updateProfileRequest(_profile: Profile) {

        // Sends the edited profile with its own phone and null as the third argument, and the
        // callback below drives the screen states.
        orderRepository.updateProfileRequest(_profile, _profile.phone, null, object : RequestCallbackListener {

            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onPostExecute() {

            }

            override fun onError(throwable: Throwable) {

                if (throwable is IOException) {
                    viewState.showNetworkErrorDialog(object : RequestStatusListener {
                        override fun onRepeat() {
                            updateProfileRequest(_profile)
                        }
                    })
                } else {
                    viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
                }
            }

            override fun onSuccess(result: UpdateProfileResult) {

                // For example, updateResult 0 shows the generic error text, while 1 or any other
                // value counts as success.
                if (result.updateResult == 0) {   //Если сервер вернул ошибку обновления
                    viewState.showScreenState(ScreenState.Warning(context.getString(R.string.error)))
                } else {                     //Обновление успешно
                    viewState.showScreenState(ScreenState.Success())

                    if (result.clientProfile != null) {

                        // Copies the server's fields onto the loaded profile in place, so phone
                        // and any field not listed here keep their old values.
                        profile.clientId = result.clientProfile!!.clientId.toString()
                        profile.cityId = result.clientProfile!!.cityId
                        profile.name = result.clientProfile!!.name
                        profile.surname = result.clientProfile!!.surname
                        profile.patronymic = result.clientProfile!!.patronymic
                        profile.birth = result.clientProfile!!.birth
                        profile.email = result.clientProfile!!.email
                        profile.photo = result.clientProfile!!.photo

                        profileRepository.updateProfile(profile)
                    }

                    viewState.onUpdateCompleted()
                }
            }
        })
    }

}
