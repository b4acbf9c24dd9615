/*
 * Declares the shop contract over providers, their addresses, sections, specializations, products
 * with types, additives and photos, and a cart keyed by tariff id. Read methods return values
 * directly, with nullable results where a lookup may find nothing. The overloads that take a
 * Profile and a RequestCallbackListener return Unit and report only through the listener. Writes
 * come as separate insert, update and upsert variants per entity, plus single and whole-list
 * deletes.
 */
package com.galrevan.pro.data.repository.shop

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Additive
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.model.shop.ProductPhoto
import com.galrevan.pro.data.model.shop.ProductType
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.model.shop.Section
import com.galrevan.pro.data.model.shop.Specialization
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.repository.BaseRepository

import kotlin.Pair

interface ShopRepository : BaseRepository  {

    // region Create

    fun createCutlery(tariffId: String, name: String)

    // endregion

    // region get

    fun getCartList(tariffId: String): List<CartItem>
    /**
     * Both cost totals take only a tariff id and return a Double, so the caller chooses between
     * the Basic and plain variant by name alone.
     */
    fun getCartSummaryCostBasic(tariffId: String): Double
    fun getCartSummaryCost(tariffId: String): Double
    fun getProviderItem(profile: Profile, itemId: String,
                        listener: RequestCallbackListener)
    fun getProviderItems(profile: Profile, providerId: String,
                         sectionId: String?, listener: RequestCallbackListener)

    /**
     * This no-argument overload returns a list directly, while the Profile overload below returns
     * Unit and hands its outcome to the listener. There, page is a String and the provider,
     * specialization and tariff filters may be null.
     */
    fun getProviderList(): List<Provider>

    fun getProviderList(profile: Profile, page: String, providerId: String?, specializationId: String?,
                        tariffId: String?, listener: RequestCallbackListener)

    fun getProviderSections(profile: Profile, providerId: String,
                            listener: RequestCallbackListener)

    fun getProvider(providerId: String): Provider?
    fun getShopCost()

    fun getSpecialization(specializationId: String): Specialization?

    fun getSpecializationList(): List<Specialization>

    fun getSpecializationList(profile: Profile, page: String, listener: RequestCallbackListener)

    /**
     * The getProductType, getProductAdditive and getProductAdditives overloads differ only in how
     * many String ids they take, so adding or dropping one argument silently selects another
     * overload. The four-id getProductAdditive returns a non-null Additive, while the three-id
     * form may return null.
     */
    fun getProductType(typeId: String): ProductType?
    fun getProductType(productId: String, typeId: String): ProductType?
    fun getProductAdditive(productId: String, sectionId: String, additiveId: String): Additive?
    fun getProductAdditive(productId: String, sectionId: String, additiveId: String,
                           typeId: String): Additive
    fun getProductAdditives(productId: String): List<Additive>
    fun getProductAdditives(productId: String, sectionId: String): List<Additive>
    fun getProductAdditives(productId: String, sectionId: String,
                            typeId: String): List<Additive>

    fun getProduct(productId: String, categoryId: String): Product?
    fun getProductList(providerId: String): List<Product>
    /**
     * sectionId comes first and providerId second; both are Strings, so swapped arguments still
     * compile.
     */
    fun getProductList(sectionId: String, providerId: String): List<Product>
    fun getProductImages(product: Product): List<ProductPhoto>
    fun getProviderAddress(addressId: String): ProviderAddress?
    fun getProviderAddress(providerId: String, addressId: String): ProviderAddress?
    fun getProviderAddressList(providerId: String): List<ProviderAddress>
    fun getSection(sectionId: String): Section?
    fun getSectionList(providerId: String): List<Section>
    fun getSectionByName(name: String): Section?
    fun getWorkingHours(address: ProviderAddress): Pair<String,String>
    /**
     * getCartItem has overloads taking one, two and three Strings, and the one-argument form takes
     * a provider id rather than a product id.
     */
    fun getCartItem(productId: String, tariffId: String): CartItem?
    fun getCartItem(productId: String, tariffId: String,
                    typeId: String): CartItem?
    fun getCartItem(providerId: String): CartItem?
    fun getCartItemCount(productId: String, tariffId: String): Int


    // endregion

    // region Insert

    fun insertProduct(product: Product)
    fun insertProductType(productType: ProductType)
    fun insertProductAdditive(additive: Additive)
    fun insertSection(section: Section)
    fun insertProvider(provider: Provider)
    fun insertProviderAddress(address: ProviderAddress)
    fun insertSpecialization(specialization: Specialization)
    fun insertCartItem(cartItem: CartItem)
    /**
     * Returns only a Boolean for an Additive, which can decide between insertProductAdditive and
     * updateProductAdditive; upsertProductAdditive does both in one call.
     */
    fun isProductAdditiveExist(additive: Additive): Boolean

    // endregion

    // region Update

    fun updateProductType(productType: ProductType)
    fun updateProductAdditive(additive: Additive)
    fun updateProduct(product: Product)
    fun updateSection(section: Section)
    fun updateProvider(provider: Provider)
    fun updateProviderAddress(address: ProviderAddress)
    fun updateSpecialization(specialization: Specialization)
    fun updateCartItem(cartItem: CartItem)

    // endregion

    // region Upsert

    fun upsertProduct(product: Product)
    fun upsertProductType(productType: ProductType)
    fun upsertProductAdditive(additive: Additive)
    /**
     * Unlike the other upserts, the photo upsert takes the owning Product alongside the
     * ProductPhoto.
     */
    fun upsertProductImage(product: Product, productPhoto: ProductPhoto)
    fun upsertSection(section: Section)
    fun upsertProvider(provider: Provider)
    fun upsertProviderAddress(address: ProviderAddress)
    fun upsertSpecialization(specialization: Specialization)
    fun upsertCartItem(cartItem: CartItem)

    // endregion

    // region Delete

    fun deleteProduct(id: Long)
    /**
     * deleteProduct and deleteSection are resolved by argument type: a Long selects the id variant
     * and a String selects the productId or sectionId variant.
     */
    fun deleteProduct(productId: String)
    fun deleteProductType(id: Long)
    fun deleteProductTypeList()
    fun deleteProductAdditive(id: Long)
    fun deleteProductAdditiveList()
    fun deleteProductImage(product: Product, imageId: Long)
    fun deleteProductImages(product: Product)
    fun deleteProductList()
    /**
     * This overload is scoped by tariff id, while deleteCartList() below takes no id at all.
     */
    fun deleteCartList(tariffId: String)
    fun deleteCartList()
    fun deleteCartItem(id: Long)
    fun deleteProvider(providerId: String)
    fun deleteProviderList()
    fun deleteProviderAddress(addressId: String)
    fun deleteProviderAddressList()
    fun deleteSection(id: Long)
    fun deleteSection(sectionId: String)
    fun deleteSectionList()
    fun deleteSpecialization(specializationId: String)
    fun deleteSpecializationList()
    fun deletePromoFreeCartItems()

    // endregion

    // region Common data methods

    fun setSectionChecked(sectionId: String, isChecked: Boolean)
    /**
     * The target is identified by product, section and provider ids, all Strings in that order, so
     * their positions must not be swapped.
     */
    fun setProductCount(productId: String, sectionId: String, providerId: String, count: Int)

    // endregion

}
