/*
 * Drives a product dialog: it loads a product, picks a variant, tracks quantity and checked
 * additives in a working cart item, and pushes prices and button state to the view.
 * onFirstViewAttach must run first because it sets profile and tariff. handleProduct must run
 * before the variant, additive and quantity handlers, since they read receivedProduct,
 * variantList, type and currentCartItem. requestItem stores the fetched product with its images,
 * types and additives, then calls handleProduct. That method restores a cart entry or builds a
 * fresh one and selects a variant. Edits change currentCartItem in place, enableButton compares it
 * with the stored cart row, and saveItem writes it back and logs an analytics event.
 */
package com.galrevan.pro.ui.shop.product

import android.content.Context
import android.os.Bundle

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Additive
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.model.shop.ProductPhoto
import com.galrevan.pro.data.model.shop.ProductType
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.shop.ProviderItemResult
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.shop.ProviderItemResultToProductMapper
import com.galrevan.pro.util.AnalyticsHelper
import com.galrevan.pro.util.CollectionHelper

import io.reactivex.disposables.Disposable

import moxy.MvpPresenter

class ProductDialogPresenter constructor (
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val shopRepository: ShopRepository,
    private val orderRepository: OrderRepository,
    private val tenantRepository: TenantRepository,
    val providerItemResultToProductMapper: ProviderItemResultToProductMapper,
    private val inProduct: Product,
): MvpPresenter<ProductDialogView>()
{
    /**
     * Set in onFirstViewAttach together with tariff; reading either before that throws.
     */
    lateinit var profile: Profile
    lateinit var tariff: Tariff
    var sectionId: String? = null
    /**
     * Working copy the user edits; it is replaced on every variant selection and written to the
     * repository only by saveItem.
     */
    lateinit var currentCartItem: CartItem
    /**
     * Stored cart row for the selected variant, or null when that variant is not in the cart;
     * enableButton reads it for both of its flags.
     */
    var savedCartItem: CartItem? = null
    private var type: ProductType? = null
    /**
     * Unit count for the working item; onSelectedItemType resets it to 1 when the chosen variant
     * is not in the cart.
     */
    var quantity = 1
    /**
     * Sum of the checked additives' costs for one unit; getItemCost multiplies it by quantity.
     */
    var additiveCost: Double = .0
    lateinit var receivedProduct: Product
    var variantList: List<ProductType> = emptyList()
    var additiveList: List<Additive> = emptyList()
    var currency: String? = null
    /**
     * Additives currently checked for the selected variant; some paths clear it, others replace it
     * with a new list.
     */
    var checkedAdditiveS: MutableList<Additive> = mutableListOf()

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        // Requires a temp order to exist, otherwise the !! throws before the view is initialised.
        tariff = tenantRepository.getTariff(orderRepository.getTempOrder()!!.tariffId)
        viewState.initVars(profile, inProduct, tariff)
    }

    fun requestItem(itemId: String, providerId: String?, sectionId: String?) {
        this.sectionId = sectionId
        // Only onSuccess does work; on error the dialog gets no product, because the other
        // callbacks are empty.
        shopRepository.getProviderItem(profileRepository.getProfile(), itemId, object :
            RequestCallbackListener {
            override fun onSuccess(result: ProviderItemResult) {
                val product = providerItemResultToProductMapper.responseToCached(result)
                product.providerId = providerId
                product.sectionId = sectionId

                val photoList: MutableList<ProductPhoto> = mutableListOf()
                // Stored images are deleted first so the saved set matches result.images; sort
                // follows response order, so the third URL gets sort 2.
                shopRepository.deleteProductImages(product)
                var i = 0
                for (url in result.images) {
                    // sectionId must be non-null whenever the response has images.
                    val photo = ProductPhoto(product.productId, product.sectionId!!, url)
                    photo.sort = i++
                    photoList.add(photo)
                    shopRepository.upsertProductImage(product, photo)
                }

                if (photoList.isNotEmpty()) {
                    // The first image in response order becomes the product's main photo.
                    product.photo = photoList[0].url
                }

                for (type in product.typesList) {
                    type.productId = product.productId
                    shopRepository.upsertProductType(type)

                    // Each additive is upserted once per type with that type's typeId, so 2 types
                    // and 3 additives give six upserts of the same three objects.
                    for (additive in product.additiveList) {
                        additive.productId = product.productId
                        additive.sectionId = product.sectionId
                        additive.typeId = type.typeId
                        shopRepository.upsertProductAdditive(additive)
                    }
                }

                // The product row is written after its images, types and additives, and only then
                // shown.
                shopRepository.upsertProduct(product)
                handleProduct(product)
            }

            override fun onError(throwable: Throwable) {
            }

            override fun onPostExecute() {
            }

            override fun onPreExecute(disposable: Disposable) {
            }
        })
    }

    fun handleProduct(product: Product) {
        receivedProduct = product
        variantList = receivedProduct.typesList
        additiveList = receivedProduct.additiveList

        // The product needs a non-null providerId whose provider is stored locally, or the !!
        // assertions throw.
        viewState.showProduct(product, shopRepository.getProvider(product.providerId!!)!!)
        // This lookup ignores the variant, so any cart row for this product under the current
        // tariff counts.
        val existingCartItem = findCartElement(product.productId, tariff.tariffId)
        if (existingCartItem != null) {
            receivedProduct.count = existingCartItem.quantity
            currentCartItem = existingCartItem
            // The product's own price is used here, falling back to "0.0" when it has none.
            currentCartItem.price = receivedProduct.price ?: "0.0"
            savedCartItem = existingCartItem

            // Select the first variant of this product that is already in the cart
            for ((i, _) in variantList.withIndex()) {
                val existingCartVariant = shopRepository.getCartItem(product.productId, tariff.tariffId, variantList[i].typeId)
                if (existingCartVariant != null) {
                    currentCartItem = existingCartVariant
                    // The additive ids are kept in the cart row as one string and converted back
                    // to a list for costing.
                    additiveCost = getAdditiveCost(existingCartVariant.productId, existingCartVariant.typeId, CollectionHelper.convertStringToList(currentCartItem.additiveIds))
                    type = shopRepository.getProductType(existingCartVariant.typeId)!!
                    currentCartItem.priceWithDiscount = type?.costWithDiscount

                    if (currentCartItem.additiveIds.length > 0) {
                        for (additive in CollectionHelper.convertStringToList(currentCartItem.additiveIds).toMutableList()) {
                            val additiveItem = shopRepository.getProductAdditive(currentCartItem.productId,
                                currentCartItem.sectionId, additive, currentCartItem.typeId)

                            checkedAdditiveS.add(additiveItem)
                        }
                    } else {
                        checkedAdditiveS = ArrayList()
                    }

                    // onSelectedItemType(i) then reloads quantity, additives and price for this
                    // variant from the cart and refreshes the view.
                    onSelectedItemType(i)
                    break
                }
            }

            // For the "cutlery" id the view gets the item's unit price with no discounted total,
            // and this runs after any variant selection above.
            if (product.productId == "cutlery") {
                quantity = currentCartItem.quantity
                viewState.showCost(currentCartItem.price.toDouble(), null)
                viewState.showCutlery(currentCartItem)
                viewState.showQuantity(quantity)
                enableButton()
            }
        } else {
            // Nothing for this product is in the cart, so the first variant is used; an empty
            // typesList throws here.
            type = variantList[0]

            val cartItem = CartItem()
            cartItem.productName = product.name
            cartItem.productId = product.productId
            cartItem.providerId = product.providerId
            // A "cutlery" item gets the largest possible sort value, every other item 0.
            cartItem.sort = if (product.productId == "cutlery") Int.MAX_VALUE else 0
            cartItem.typeId = type?.typeId!!
            cartItem.tariffId = tariff.tariffId
            cartItem.sectionId = sectionId!!
            cartItem.quantity = quantity
            cartItem.price = getTypeCost(type!!).toString()
            cartItem.priceWithDiscount = type?.costWithDiscount
            cartItem.additiveCost = "0.0"
            cartItem.additiveIds = ""

            additiveCost = getAdditiveCost(cartItem.productId, cartItem.typeId, CollectionHelper.convertStringToList(cartItem.additiveIds))
            checkedAdditiveS = ArrayList()
            currentCartItem = cartItem
            // onSelectedItemType(0) looks up the cart for this variant and builds currentCartItem
            // again.
            onSelectedItemType(0)
        }
    }

    fun onSelectedItemType(index: Int) {
        // index must be valid for variantList.
        type = variantList[index]
        // Unlike handleProduct, this lookup is scoped to the selected variant.
        val existingCartItem = findCartElement(type?.productId!!, tariff.tariffId, type?.typeId!!)
        savedCartItem = existingCartItem
        if (existingCartItem != null) {
            existingCartItem.typeId = type?.typeId!!
            quantity = existingCartItem.quantity
            additiveCost = getAdditiveCost(existingCartItem.productId, existingCartItem.typeId,
                CollectionHelper.convertStringToList(existingCartItem.additiveIds)
            )

            checkedAdditiveS.clear()
            if (existingCartItem.additiveIds.isNotEmpty()) {
                for (additive in CollectionHelper.convertStringToList(existingCartItem.additiveIds).toMutableList()) {
                    checkedAdditiveS.add(
                        shopRepository.getProductAdditive(
                        existingCartItem.productId, existingCartItem.sectionId, additive, existingCartItem.typeId)
                    )
                }
            }
            // The stored price is replaced with the type's current effective price.
            existingCartItem.price = getTypeCost(type!!).toString()

            currentCartItem = existingCartItem
        } else {
            // The variant is not in the cart, so quantity, additives and their cost start from
            // defaults.
            quantity = 1
            additiveCost = 0.0
            checkedAdditiveS = ArrayList()

            val cartItem = CartItem()
            cartItem.additiveIds = ""
            cartItem.price = getTypeCost(type!!).toString()
            cartItem.additiveCost = additiveCost.toString()
            cartItem.productId = receivedProduct.productId
            cartItem.providerId = receivedProduct.providerId
            cartItem.productName = receivedProduct.name
            cartItem.tariffId = tariff.tariffId
            cartItem.typeId = type?.typeId!!
            cartItem.typeName = type?.name
            cartItem.sectionId = sectionId!!
            cartItem.quantity = quantity

            currentCartItem = cartItem
        }

        var listAdditive: MutableList<Additive> = mutableListOf()

        if (checkedAdditiveS.isNotEmpty()) {
            for (additive in checkedAdditiveS) {
                // This blanks typeId on the same objects held in checkedAdditiveS before they are
                // shown.
                additive.typeId = ""
                listAdditive.add(additive)
            }
        }

        viewState.showQuantity(quantity)
        // The third argument is true when the item has a non-zero id.
        viewState.showCartItem(currentCartItem, index, currentCartItem.id != 0L)
        viewState.showAdditives(listAdditive)
        enableButton()
        // The second value is the pre-discount total, or null when the type has no discount.
        viewState.showCost(getItemCost(), getItemNoDiscountCost(type!!))
    }

    /**
     * Uses the discounted cost unless it is null or "0": cost "500" with discount "450" gives
     * 450.0, and discount "0" gives 500.0.
     */
    private fun getTypeCost(type: ProductType): Double {
        return if (type.costWithDiscount != null && type.costWithDiscount != "0") {
            type.costWithDiscount?.toDouble() ?: 0.0
        } else {
            type.cost.toDouble()
        }
    }

    fun onAdditiveChecked(additiveId: String, isChecked: Boolean) {
        // This lookup uses inProduct's id and sectionId; contains and remove then rely on Additive
        // equality.
        val checkedAdditive = shopRepository.getProductAdditive(inProduct.productId,  sectionId!!, additiveId, currentCartItem.typeId)

        if (isChecked) {
            if (!checkedAdditiveS.contains(checkedAdditive)) {
                checkedAdditiveS.add(checkedAdditive)
            }
        } else {
            checkedAdditiveS.remove(checkedAdditive)
        }

        additiveCost = 0.0

        val listAdditive: MutableList<Additive> = mutableListOf()
        val listCheckedStringAdditive: MutableList<String> = mutableListOf()

        // Every checked additive is reloaded for the current type and its cost summed, so costs 50
        // and 30 give additiveCost 80.0.
        checkedAdditiveS.forEach {
            val freshAdditive = shopRepository.getProductAdditive(currentCartItem.productId,
                currentCartItem.sectionId, it.additiveId, currentCartItem.typeId)

            freshAdditive.typeId = ""
            listAdditive.add(freshAdditive)
            listCheckedStringAdditive.add(freshAdditive.additiveId)
            additiveCost += freshAdditive.cost.toDouble()
        }

         // The checked ids are joined through CollectionHelper, or left empty when nothing is
         // checked.
         currentCartItem.additiveIds = if (listCheckedStringAdditive.isNotEmpty()) CollectionHelper.convertListToString(
            listCheckedStringAdditive,
            false
        ) else ""

        currentCartItem.price = getTypeCost(type!!).toString()
        currentCartItem.additiveCost = additiveCost.toString()

        viewState.showCost(getItemCost(), getItemNoDiscountCost(type!!))
        enableButton()
    }

    /**
     * A "cutlery" item is looked up without a type, any other item by its selected type.
     */
    private fun enableButton() {
        val existingCartItem: CartItem? = if (receivedProduct.productId == "cutlery") {
            shopRepository.getCartItem(currentCartItem.productId, currentCartItem.tariffId!!)
        } else {
            shopRepository.getCartItem(currentCartItem.productId, currentCartItem.tariffId!!, type?.typeId!!)
        }

        // Saving is allowed when the variant has no saved row, or when the working item differs
        // from the stored row; the second flag is true only for a saved row with a non-zero id.
        viewState.enableButton(if (savedCartItem != null) {
                                   currentCartItem != existingCartItem
                               } else true,
                               savedCartItem != null && savedCartItem?.id != 0L
        )
    }

    /**
     * Unit price plus additives, times quantity: price "450", additiveCost 80 and quantity 2 give
     * 1060.0.
     */
    private fun getItemCost(): Double {
        return (currentCartItem.price.toDouble() + additiveCost) * quantity
    }

    /**
     * Any non-null costWithDiscount yields the full-price total, so cost 500, additives 80 and
     * quantity 2 give 1160.0.
     */
    private fun getItemNoDiscountCost(productType: ProductType): Double? {
        return if (productType.costWithDiscount != null) {
             (productType.cost.toDouble() + additiveCost) * quantity
        } else {
            null
        }
    }

    fun changeQuantity(quantity: Int) {
        if (quantity > 0) {
            this.quantity = quantity
            currentCartItem.quantity = quantity
        }

        // Zero removes the item: if any row for this product exists under the tariff, a
        // remove_from_cart event is logged and the row is deleted by currentCartItem.id.
        if (quantity == 0) {
            if (findCartElement(currentCartItem.productId, tariff.tariffId) != null) {
                val existingCartItemName = getProduct(currentCartItem.productId, currentCartItem.sectionId).name

                val bundle = Bundle();
                bundle.putString("name", existingCartItemName)
                // Price of the removed line: unit price 450 with additives 80 and quantity 2 logs
                // 1060.0.
                val itemCost = (currentCartItem.price.toDouble() + currentCartItem.additiveCost.toDouble()) * currentCartItem.quantity
                bundle.putString("price", itemCost.toString())
                AnalyticsHelper.pushEvent(context, "remove_from_cart", bundle)
                deleteCartItem(currentCartItem)
            }
        } else {
            if (currentCartItem.productId == "cutlery") {
                // A "cutlery" item keeps the product price; other items take the effective price
                // of the selected type.
                currentCartItem.price = receivedProduct.price ?: "0.0"
            } else {
                currentCartItem.price = getTypeCost(type!!).toString()
                currentCartItem.priceWithDiscount = type?.costWithDiscount
            }

            currentCartItem.quantity = quantity

            // Quantity 1 with no saved row gives (false, true), and above 1 gives (true, true);
            // quantity 1 with a saved row leaves the state unchanged.
            if (quantity == 1 && savedCartItem?.id == null) {
                viewState.changeQuantityState(false, true)
            } else if (quantity > 1) {
                viewState.changeQuantityState(true, true)
            }

            // A "cutlery" item never shows a pre-discount total.
            viewState.showCost(getItemCost(), if (currentCartItem.productId != "cutlery") getItemNoDiscountCost(type!!) else null)
            viewState.showQuantity(quantity)
        }

        enableButton()
    }
    /**
     * Persists the working item, logs edit_product or add_to_cart depending on isEditItem, then
     * reports this product's cart count to the view.
     */
    fun saveItem(isEditItem: Boolean) {
        upsertCartItem(currentCartItem)

        val bundle = Bundle();
        if (isEditItem) {
            bundle.putString("name", currentCartItem.productName)
            if (currentCartItem.productId != "cutlery") {
                bundle.putString("type", currentCartItem.typeName)
            }
            bundle.putInt("quantity", currentCartItem.quantity)
            val itemCost = (currentCartItem.price.toDouble() + currentCartItem.additiveCost.toDouble()) * currentCartItem.quantity
            bundle.putString("price", itemCost.toString())
            AnalyticsHelper.pushEvent(context, "edit_product", bundle)
        } else {
            // The type name is appended, so "Tea" with type "Large" is logged as "Tea, Large".
            bundle.putString("name", currentCartItem.productName + ", " + type?.name)
            bundle.putInt("quantity", quantity)
            val itemCost = (currentCartItem.price.toDouble() + currentCartItem.additiveCost.toDouble()) * currentCartItem.quantity
            bundle.putString("price", itemCost.toString())
            AnalyticsHelper.pushEvent(context, "add_to_cart", bundle)
        }

        viewState.onUpdatedProduct(false, true, true,
         shopRepository.getCartItemCount(currentCartItem.productId, currentCartItem.tariffId!!)
        )
    }

    /**
     * Also copies the quantity into inProduct.count and the stored product count; inProduct needs
     * non-null sectionId and providerId.
     */
    private fun upsertCartItem(cartItem: CartItem) {
        shopRepository.upsertCartItem(cartItem)
        inProduct.count = cartItem.quantity
        shopRepository.setProductCount(inProduct.productId, inProduct.sectionId!!, inProduct.providerId!!, cartItem.quantity)
    }

    /**
     * Sums the stored additives for this product, section and type whose ids appear in checkedIds;
     * ids that repeat in checkedIds are counted once.
     */
    private fun getAdditiveCost(productId: String, typeId: String, checkedIds: List<String>): Double {
         var cost = 0.0
         // Reads the sectionId field, so requestItem must have set it to a non-null value.
         for (additive in findProductAdditives(productId, sectionId!!, typeId)) {
             if (checkedIds.contains(additive.additiveId)) {
                 cost += additive.cost.toDouble()
             }
         }

        return cost
    }

    private fun findProductAdditives(productId: String, sectionId: String, typeId: String): List<Additive> {
        return shopRepository.getProductAdditives(productId, sectionId, typeId)
    }

    private fun getProduct(productId: String, categoryId: String): Product {
        return shopRepository.getProduct(productId, categoryId)!!
    }

    fun getProductImages(product: Product): List<ProductPhoto> {
        return shopRepository.getProductImages(product)
    }

    fun findProductType(productId: String, typeId: String): ProductType {
        return shopRepository.getProductType(productId, typeId)!!
    }

    /**
     * True when the tariff's cart is empty or its first item has this provider; later items are
     * not checked.
     */
    fun isSameProvider(providerId: String, tariffId: String): Boolean {
        return shopRepository.getCartList(tariffId).isEmpty() || shopRepository.getCartList(tariffId)[0].providerId == providerId
    }

    private fun findCartElement(productId: String, tariffId: String, typeId: String): CartItem? {
        return shopRepository.getCartItem(productId, tariffId, typeId)
    }

    /**
     * This lookup ignores the variant and matches on product and tariff only.
     */
    private fun findCartElement(productId: String, tariffId: String): CartItem? {
        return shopRepository.getCartItem(productId, tariffId)
    }

    private fun deleteCartItem(cartItem: CartItem) {
        // Deletes by id, so the item must be one loaded from the repository.
        shopRepository.deleteCartItem(cartItem.id)
    }

    /**
     * Removes the whole cart list through the repository.
     */
    fun clearCartList() {
        shopRepository.deleteCartList()
    }
}
