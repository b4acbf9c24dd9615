/*
 * Reads the profile from the repository once, when the first view attaches, stores it and pushes
 * it to the view state; the context and the tenant and order repositories are kept but not used
 * here.
 */
package com.galrevan.pro.ui.dialog.call

import android.content.Context
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import moxy.MvpPresenter

class CallPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val tenantRepository: TenantRepository,
    private val orderRepository: OrderRepository,
) : MvpPresenter<CallView>() {
    /**
     * Reading this before onFirstViewAttach has run throws, because it is lateinit.
     */
    lateinit var profile: Profile

    override fun onFirstViewAttach() {
        this.profile = profileRepository.getProfile()
        viewState.showProfile(profile)
    }
}
