/*
 * Records every ProductDialogView call as a Moxy command and replays it on the attached views.
 * Each method wraps its arguments in a command object, registers it with viewCommands, forwards
 * the call to every current view, then reports it as applied. Because every command uses
 * OneExecutionStateStrategy, a call made while no view is attached stays queued and runs once on
 * the next view that attaches. A call made while views are attached is not kept after it runs. The
 * inner command classes each hold one call's arguments, and their apply method is what the replay
 * invokes.
 */
package com.galrevan.pro.ui.shop.product

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Additive
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.tariff.Tariff

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `ProductDialogView$$State` : MvpViewState<ProductDialogView>(), ProductDialogView {

    /**
     * The command is built before any view is checked, so the arguments are kept even when nothing
     * is attached to receive them.
     */
    override fun initVars(profile: Profile, product: Product, tariff: Tariff) {

        val vareyseKommand = InitVarsCommand(profile, product, tariff)

        // beforeApply must run ahead of the early return; this is what leaves a call made with no
        // view waiting in the queue.
        viewCommands.beforeApply(vareyseKommand)
        // When no view is attached, afterApply is skipped, so the one-execution strategy keeps the
        // command until a view attaches.
        if (hasNotView())
            return

        // Every attached view gets the same arguments; with two views attached, both are updated
        // from this one call.
        views.forEach {

            it.initVars(profile, product, tariff)
        }
        // Reported only after every view has run the call, so the one-execution strategy can drop
        // it and no later view repeats it.
        viewCommands.afterApply(vareyseKommand)

    }

    /**
     * A null provider is stored and forwarded as null, unchanged.
     */
    override fun showProduct(receivedProduct: Product, provider: Provider?) {
        val kommand = ShowProductCommand(receivedProduct, provider)

        viewCommands.beforeApply(kommand)
        if (hasNotView())
            return

        views.forEach {

            it.showProduct(receivedProduct, provider)

        }
        viewCommands.afterApply(kommand)
    }

    override fun showCutlery(cartItem: CartItem) {
        val kommand = ShowCutleryCommand(cartItem)

        viewCommands.beforeApply(kommand)
        if (hasNotView())
            return

        views.forEach {

            it.showCutlery(cartItem)

        }
        viewCommands.afterApply(kommand)
    }

    /**
     * typeIndex and isSaved are passed to the view as given; their ranges are checked by neither
     * this class nor the view interface.
     */
    override fun showCartItem(cartItem: CartItem, typeIndex: Int, isSaved: Boolean) {
        val kommand = ShowCartItemCommand(cartItem, typeIndex, isSaved)

        viewCommands.beforeApply(kommand)
        if (hasNotView())
            return

        views.forEach {

            it.showCartItem(cartItem, typeIndex, isSaved)

        }
        viewCommands.afterApply(kommand)
    }

    /**
     * The two flags are independent, so the view may get both buttons enabled, both disabled, or
     * one of each.
     */
    override fun changeQuantityState(isMinusEnabled: Boolean, isPlusEnabled: Boolean) {
        val kommand = ChangeQuantityStateCommand(isMinusEnabled, isPlusEnabled)

        viewCommands.beforeApply(kommand)
        if (hasNotView())
            return

        views.forEach {

            it.changeQuantityState(isMinusEnabled, isPlusEnabled)

        }
        viewCommands.afterApply(kommand)
    }

    override fun showQuantity(quantity: Int) {
        val kommand = ShowQuantityCommand(quantity)

        viewCommands.beforeApply(kommand)
        if (hasNotView())
            return

        views.forEach {

            it.showQuantity(quantity)

        }
        viewCommands.afterApply(kommand)
    }

    /**
     * The list reference is captured as is, so a queued command replays whatever that list holds
     * when it finally runs.
     */
    override fun showAdditives(checkedAdditiveList: List<Additive>) {
        val kommand = ShowAdditivesCommand(checkedAdditiveList)

        viewCommands.beforeApply(kommand)
        if (hasNotView())
            return

        views.forEach {

            it.showAdditives(checkedAdditiveList)

        }
        viewCommands.afterApply(kommand)
    }

    /**
     * priceNoDiscount may be null, and the null is both stored in the command and forwarded, so
     * the view decides what a missing value means.
     */
    override fun showCost(cost: Double, priceNoDiscount: Double?) {
        val kommand = ShowCostCommand(cost, priceNoDiscount)

        viewCommands.beforeApply(kommand)
        if (hasNotView())
            return

        views.forEach {

            it.showCost(cost, priceNoDiscount)

        }
        viewCommands.afterApply(kommand)
    }

    override fun enableButton(enable: Boolean, isSaved: Boolean) {
        val kommand = EnableButtonCommand(enable, isSaved)

        viewCommands.beforeApply(kommand)
        if (hasNotView())
            return

        views.forEach {
            it.enableButton(enable, isSaved)

        }
        viewCommands.afterApply(kommand)
    }

    /**
     * All four arguments are captured together, so a replay after reattachment restores the exact
     * combination of flags and count.
     */
    override fun onUpdatedProduct(isDeleted: Boolean, withDismiss: Boolean, refreshCostRequired: Boolean, count: Int) {
        val kommand = OnUpdatedProductCommand(isDeleted, withDismiss, refreshCostRequired, count)

        viewCommands.beforeApply(kommand)
        if (hasNotView())
            return

        views.forEach {
            it.onUpdatedProduct(isDeleted, withDismiss, refreshCostRequired, count)

        }
        viewCommands.afterApply(kommand)
    }

    /**
     * Each inner command's name string matches the view method it replays, and its apply calls
     * that method with the values captured when the state method ran.
     */
    inner class InitVarsCommand(
            val profile: Profile,
            val product: Product,
            val tariff: Tariff
    )
        : ViewCommand<ProductDialogView>("initVars", OneExecutionStateStrategy::class.java) {

        /**
         * Called by the view state when a queued command is replayed on a newly attached view; it
         * does not go through beforeApply or afterApply itself.
         */
        override fun apply(view: ProductDialogView) {
            view.initVars(profile, product, tariff)
        }
    }

    inner class ShowProductCommand(
            val receivedProduct: Product,
            val provider: Provider?
    )
        : ViewCommand<ProductDialogView>("showProduct", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProductDialogView) {
            view.showProduct(receivedProduct, provider)
        }
    }

    inner class ShowCutleryCommand(
            val cartItem: CartItem
    )
        : ViewCommand<ProductDialogView>("showCutlery", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProductDialogView) {
            view.showCutlery(cartItem)
        }
    }

    inner class ShowCartItemCommand(
            val cartItem: CartItem,
            val typeIndex: Int,
            val isSaved: Boolean
    )
        : ViewCommand<ProductDialogView>("showCartItem", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProductDialogView) {
            view.showCartItem(cartItem, typeIndex, isSaved)
        }
    }

    inner class ChangeQuantityStateCommand(
            val isMinusEnabled: Boolean,
            val isPlusEnabled: Boolean
    )
        : ViewCommand<ProductDialogView>("changeQuantityState", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProductDialogView) {
            view.changeQuantityState(isMinusEnabled, isPlusEnabled)
        }
    }

    inner class ShowQuantityCommand(
            val quantity: Int
    )
        : ViewCommand<ProductDialogView>("showQuantity", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProductDialogView) {
            view.showQuantity(quantity)
        }
    }

    inner class ShowAdditivesCommand(
            val checkedAdditiveList: List<Additive>
    )
        : ViewCommand<ProductDialogView>("showAdditives", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProductDialogView) {
            view.showAdditives(checkedAdditiveList)
        }
    }

    /**
     * cost is non-null while priceNoDiscount is nullable, matching the view method's signature.
     */
    inner class ShowCostCommand(
            val cost: Double,
            val priceNoDiscount: Double?
    )
        : ViewCommand<ProductDialogView>("showCost", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProductDialogView) {
            view.showCost(cost, priceNoDiscount)
        }
    }

    inner class EnableButtonCommand(
            val enable: Boolean,
            val isSaved: Boolean
    )
        : ViewCommand<ProductDialogView>("enableButton", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProductDialogView) {
            view.enableButton(enable, isSaved)
        }
    }

    /**
     * count is an Int held as given; nothing in this class limits its range.
     */
    inner class OnUpdatedProductCommand(
            val isDeleted: Boolean,
            val withDismiss: Boolean,
            val refreshCostRequired: Boolean,
            val count: Int
    )
        : ViewCommand<ProductDialogView>("onUpdatedProduct", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProductDialogView) {
            view.onUpdatedProduct(isDeleted, withDismiss, refreshCostRequired, count)
        }
    }
}
