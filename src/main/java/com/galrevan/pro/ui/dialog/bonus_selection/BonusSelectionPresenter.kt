/*
 * Loads the profile and the temporary order when the sheet first attaches, and writes the chosen
 * bonus count back to that order.
 */
package com.galrevan.pro.ui.dialog.bonus_selection

import android.content.Context
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import moxy.MvpPresenter

class BonusSelectionPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val orderRepository: OrderRepository
) : MvpPresenter<BonusSelectionView>() {


    lateinit var profile: Profile
    var order: Order? = null

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        order = orderRepository.getTempOrder()

        // The profile goes first because it sets the slider max, so a saved bonus shown afterwards
        // is clamped to that max rather than to the default one.
        viewState.showProfile(profile)

        order?.let {
            if(it.bonus.isNotEmpty())
                viewState.showSelectedValue(it.bonus.toInt())
        }
    }

    fun setBonus(bonusCount : Int){

        // With no temporary order, nothing is stored.
        order?.apply {
            bonus = bonusCount.toString()

            orderRepository.setOrderBonus(this.id, bonusCount.toString())
        }
    }
}
