/*
 * Declares the screen operations a product presenter can ask of its view, covering product
 * details, cart item, quantity, additives, cost, button state and the outcome of an update. Every
 * method is marked @OneExecution, so calls go through the matching one-execution command in the
 * generated view state. Calls made while no view is attached wait and run once on the next view
 * that attaches.
 */
package com.galrevan.pro.ui.shop.product

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Additive
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.tariff.Tariff

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface ProductDialogView: MvpView {

    /**
     * Runs once on reattachment and is then dropped, so a view recreated later does not receive
     * these values again.
     */
    @OneExecution
    fun initVars(profile: Profile, product: Product, tariff: Tariff)
    @OneExecution
    fun showProduct(receivedProduct: Product, provider: Provider?)

    @OneExecution
    fun showCutlery(cartItem: CartItem)

    @OneExecution
    fun showCartItem(cartItem: CartItem, typeIndex: Int, isSaved: Boolean)
    @OneExecution
    fun changeQuantityState(isMinusEnabled: Boolean, isPlusEnabled: Boolean)
    @OneExecution
    fun showQuantity(quantity: Int)
    @OneExecution
    fun showAdditives(checkedAdditiveList: List<Additive>)
    /**
     * priceNoDiscount is nullable, so the view must handle the case where no undiscounted price is
     * given.
     */
    @OneExecution
    fun showCost(cost: Double, priceNoDiscount: Double?)
    @OneExecution
    fun enableButton(enable: Boolean, isSaved: Boolean)
    /**
     * All four values arrive in one call, so the view receives them together as one update.
     */
    @OneExecution
    fun onUpdatedProduct(isDeleted: Boolean, withDismiss: Boolean, refreshCostRequired: Boolean, count: Int)

}
