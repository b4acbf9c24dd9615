/*
 * Keeps the stored profile and asks the server for its clock offset and for active orders,
 * publishing the results through LiveData. Network calls report back through
 * RequestCallbackListener callbacks. Each callback hands its disposable to requestDisposables, and
 * onCleared disposes them all. getPing writes the measured clock offset back into the profile
 * repository. requestActiveOrderCount runs only for an authorized profile; it sets the count, and
 * sets the mapped order only when exactly one order comes back.
 */
package com.galrevan.pro.ui.main.taxi

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.order.OrderListItem
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.order.OrderListItemToOrderMapper

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.Date

import timber.log.Timber

class MainTaxiViewModel(
        private val profileRepository: ProfileRepository,
        private val tenantRepository: TenantRepository,
        private val orderRepository: OrderRepository,
        private val orderListItemToOrderMapper: OrderListItemToOrderMapper) : ViewModel() {

    private var disposable: Disposable? = null
    /**
     * Collects the disposables passed to onPreExecute so that pending requests end when the
     * ViewModel is cleared.
     */
    private val requestDisposables = CompositeDisposable()
    private val _profile = MutableLiveData<Profile?>()
    val profile: LiveData<Profile?>
            get() = _profile

    private val _activeOrderCount = MutableLiveData<Int>()
    val activeOrderCount: LiveData<Int>
        get() = _activeOrderCount

    private val _activeOrder = MutableLiveData<Order?>()
    val activeOrder: LiveData<Order?>
        get() = _activeOrder

    init {
        // postValue can be called from any thread, and observers receive the value later on the
        // main thread.
        _profile.postValue(profileRepository.getProfile())
    }

    fun checkProfile() {
        _profile.postValue(profileRepository.getProfile())
    }

    /**
     * Returns synchronously, whereas checkProfile publishes the result through the profile
     * LiveData.
     */
    fun loadProfile(): Profile {
        return profileRepository.getProfile()
    }

    fun getPing(profile: Profile) {
        tenantRepository.getPing(profile, object : RequestCallbackListener {
            override fun onPreExecute(errorHandlerDisposable: Disposable) {
                requestDisposables.add(errorHandlerDisposable)
            }
            override fun onPostExecute() {}
            override fun onError(throwable: Throwable) {
                Timber.e(throwable)
            }

            // Server time comes in seconds; store the difference to the local clock in milliseconds
            override fun onSuccess(time: Long) {
                // For example, a local time of 10_005_000 ms and a server time of 10_000 s give an
                // inaccuracy of 5000, so a positive value means the local clock is ahead.
                profile.inaccuracy = Date().time - time * 1000
                // Persisting the offset lets later getProfile calls see it.
                profileRepository.updateProfile(profile)
            }

        })
    }

    fun requestActiveOrderCount(context: Context) {
        val profile = profileRepository.getProfile()
        // When the profile is not authorized, nothing is requested and both LiveData keep their
        // previous values.
        if (profile.authorized) {
            // The status string lists the order states that count as active for this request.
            orderRepository.getOrderList(
                    context,
                    profile,
                    Date().time,
                    1,
                    20,
                    1L,
                    "executing,pre_order,car_assigned,car_at_place,new",
                    object : RequestCallbackListener {
                        override fun onPreExecute(errorHandlerDisposable: Disposable) {
                            requestDisposables.add(errorHandlerDisposable)
                        }

                        override fun onPostExecute() {}
                        override fun onError(throwable: Throwable) {
                            throwable.printStackTrace()
                        }


                        override fun onSuccess(list: List<Any>) {
                            // setValue requires the main thread, so this callback has to be
                            // delivered there.
                            _activeOrderCount.value = list.size
                            // Exactly one result is mapped and exposed. Zero results or several
                            // results leave activeOrder null.
                            if (list.size == 1) {
                               // Only a list made entirely of OrderListItem can be mapped
                               @Suppress("UNCHECKED_CAST")
                               val orderItems = (if (list.all { it is OrderListItem }) list else null) as List<OrderListItem>?
                               _activeOrder.value =  orderListItemToOrderMapper.responseToCachedList(orderItems!!)[0]
                            }
                            else {
                                _activeOrder.value = null
                            }
                        }
                    })
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        // A disposed CompositeDisposable disposes anything added afterwards, so callbacks from
        // late requests are cut off as well.
        requestDisposables.dispose()
    }
}
