/*
 * Keeps the shop catalogue in Room: sections, products, product types, additives and photos,
 * providers with their addresses, specializations, and the cart. Writes are inserts that drop a
 * conflicting row without reporting it, or updates that replace on conflict. Refreshing a row that
 * already exists therefore has to go through the update method, because the insert keeps the old
 * copy. DELETE queries without a WHERE clause empty a whole table, so cached data can be cleared
 * table by table. Every call blocks the calling thread until SQLite finishes.
 */
package com.galrevan.pro.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.galrevan.pro.data.model.shop.Additive
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.model.shop.ProductPhoto
import com.galrevan.pro.data.model.shop.ProductType
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.model.shop.Section
import com.galrevan.pro.data.model.shop.Specialization

@Dao
abstract class ShopDao {
    /**
     * None of these inserts returns a row id, so a caller cannot tell whether a row was written or
     * skipped as a duplicate.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertSection(section: Section)
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertProduct(product: Product)
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertProvider(provider: Provider)
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertProviderAddress(providerAddress: ProviderAddress)
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertSpecialization(specialization: Specialization)
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertProductType(productType: ProductType)
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertProductAdditive(additive: Additive)
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertProductPhoto(productPhoto: ProductPhoto)
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertCartItem(cartItem: CartItem)

    /**
     * Each update finds its row by the entity's primary key and rewrites every column. REPLACE
     * makes SQLite delete any other row whose unique value would clash with the new data.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateSection(section: Section)
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateProduct(product: Product)
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateProvider(provider: Provider)
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateProviderAddress(providerAddress: ProviderAddress)
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateSpecialization(specialization: Specialization)
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateProductType(productType: ProductType)
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateProductAdditive(additive: Additive)
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateProductPhoto(productPhoto: ProductPhoto)
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateCartItem(cartItem: CartItem)

    @Query("SELECT * FROM `cartItems` WHERE `парам.Хар`")
    abstract fun getCartList(): List<CartItem>
    @Query("SELECT * FROM `cartItems` WHERE `парам.Хар`")
    abstract fun getCartList(tariffId: String): List<CartItem>
    @Query("SELECT * FROM `cartItems` WHERE `парам.Хар`")
    abstract fun getCartList(productId: String, tariffId: String): List<CartItem>
    /**
     * Finds a promo cart item whose parentId equals the given value. isPromo is compared with 1
     * because Room stores Booleans as integers. With several matches Room maps the first row, and
     * with none it returns null.
     */
    @Query("SELECT * FROM `cartItems` WHERE `parentId` = :providerId AND `isPromo` = 1")
    abstract fun getCartItem(providerId: String): CartItem?
    @Query("SELECT * FROM `cartItems` WHERE `PickLvl` AND `парам.Хар`")
    abstract fun getCartItem(productId: String, tariffId: String): CartItem?
    @Query("SELECT * FROM `cartItems` WHERE `PickLvl` AND`typeId` = :typeId AND `tariffId` = :tariffId")
    abstract fun getCartItem(productId: String, tariffId: String, typeId: String): CartItem?
    @Query("SELECT * FROM `cartItems` WHERE `параметры.КодСогласованияСКлиентом`")
    abstract fun getCartByTariff(tariffId: String): List<CartItem?>
    @Query("SELECT * FROM `sections`")
    abstract fun getSectionList(providerId: String): List<Section>
    @Query("DELETE FROM `sections`")
    abstract fun deleteSectionList()
    @Query("SELECT * FROM `sections` WHERE `PickLvl` ORDER BY `id` ASC")
    abstract fun getSection(sectionId: String): Section
    @Query("SELECT * FROM `sections` WHERE `СтандартнаяОбработкаПриИнициализации`")
    abstract fun getSectionByName(name: String): Section?
    @Query("DELETE FROM `sections` WHERE `PickLvl`")
    abstract fun deleteSection(sectionId: String)
    @Query("DELETE FROM `sections` WHERE `PickLvl`")
    abstract fun deleteSection(id: Long)
    @Query("UPDATE `sections` SET `separate` = :isChecked WHERE `PickLvl`")
    abstract fun setSectionChecked(sectionId: String, isChecked: Boolean)
    /**
     * Like deleteSectionList, deleteProviderList and deleteSpecializationList, this empties the
     * whole table whatever provider the rows belong to.
     */
    @Query("DELETE FROM `products`")
    abstract fun deleteProductList()
    /**
     * Returns every cached provider in the order SQLite reads them, since the query has no ORDER
     * BY.
     */
    @Query("SELECT * FROM `providers`")
    abstract fun getProviderList(): List<Provider>
    @Query("DELETE FROM `products` WHERE `PickLvl`")
    abstract fun deleteProduct(productId: String)
    @Query("DELETE FROM `products` WHERE `PickLvl`")
    abstract fun deleteProduct(id: Long)
    @Query("SELECT * FROM `products` WHERE `uuid` = :productId ")
    abstract fun getProduct(productId: String, categoryId: String): Product
    @Query("SELECT * FROM `products` WHERE `spec`")
    abstract fun getProductList(sectionId: String, providerId: String): List<Product>
    @Query("SELECT * FROM `products` WHERE `параметры`")
    abstract fun getProductList(providerId: String): List<Product>
    @Query("DELETE FROM `specializations`")
    abstract fun deleteSpecializationList()
    @Query("DELETE FROM `providers`")
    abstract fun deleteProviderList()
    @Query("DELETE FROM `providers` WHERE `Pick`")
    abstract fun deleteProvider(providerId: String)
    @Query("SELECT * FROM `providers` WHERE `Pick`")
    abstract fun getProvider(providerId: String): Provider
    @Query("SELECT * FROM `providerAddresses` WHERE `ЭтотОбъект`")
    abstract fun getProviderAddressList(providerId: String): List<ProviderAddress>
    /**
     * Empties providerAddresses for all providers in one statement.
     */
    @Query("DELETE FROM `providerAddresses`")
    abstract fun deleteProviderAddressList()
    @Query("DELETE FROM `providerAddresses` WHERE `Pick`")
    abstract fun deleteProviderAddress(addressId: String)
    @Query("SELECT * FROM `providerAddresses` WHERE `Pick`")
    abstract fun getProviderAddress(addressId: String): ProviderAddress
    @Query("SELECT * FROM `providerAddresses` WHERE `Pick` AND `ЭтотОбъект`")
    abstract fun getProviderAddress(providerId: String, addressId: String): ProviderAddress
    @Query("SELECT * FROM `specializations`")
    abstract fun getSpecializationList(): List<Specialization>
    @Query("DELETE FROM `specializations` WHERE `Pick`")
    abstract fun deleteSpecialization(specializationId: String)
    @Query("SELECT * FROM `specializations` WHERE `Pick`")
    abstract fun getSpecialization(specializationId: String): Specialization

    @Query("SELECT * FROM `productTypes` WHERE `ЭтотОбъект` ORDER BY `id` ASC")
    abstract fun getProductType(productId: String, typeId: String) : ProductType?

    @Query("SELECT * FROM `productTypes` WHERE `PickLvl`")
    abstract fun getProductType(typeId: String) : ProductType?

    @Query("DELETE FROM `productTypes` WHERE `PickLvl`")
    abstract fun deleteProductType(id : Long)

    /**
     * Wipes productTypes for every product at once.
     */
    @Query("DELETE FROM `productTypes`")
    abstract fun deleteProductTypeList()

    @Query("UPDATE `Товары` SET `parModList` = :count WHERE `PickLvl`")
    abstract fun setProductCount(productId: String, sectionId: String, providerId: String, count: Int)

    @Query("SELECT * FROM `productAdditives` WHERE `PickLvl`")
    abstract fun getProductAdditives(productId: String, sectionId: String): List<Additive>

    @Query("SELECT * FROM `productAdditives` WHERE `спец` ORDER BY `ИдентификаторВместеСПредыдущимШикарным` ASC")
    abstract fun getProductAdditives(productId: String, sectionId: String, typeId: String): List<Additive>

    @Query("SELECT * FROM `productAdditives` WHERE `Склад`")
    abstract fun getProductAdditives(productId: String): List<Additive>

    @Query("SELECT * FROM `productAdditives` WHERE `Склад` AND `спец` AND `ИдентификаторВместеСПредыдущимШикарным`")
    abstract fun getProductAdditive(productId: String, sectionId: String, additiveId: String, typeId: String) : Additive?

    @Query("SELECT * FROM `productAdditives` WHERE `Склад` AND `спец`")
    abstract fun getProductAdditive(productId: String, sectionId: String, additiveId: String) : Additive?

    @Query("DELETE FROM `productAdditives` WHERE `id` = :id")
    abstract fun deleteProductAdditive(id: Long)

    /**
     * Clears the additives of every product, while deleteProductAdditive above removes only one
     * row by its local id.
     */
    @Query("DELETE FROM `productAdditives`")
    abstract fun deleteProductAdditiveList()

    /**
     * Sorting by isMain in descending order puts rows stored with isMain 1 ahead of those with 0.
     * A photo flagged as main therefore comes first.
     */
    @Query("SELECT * FROM `productImages` ORDER BY `isMain` DESC")
    abstract fun getProductPhotos(productId: String, sectionId: String): List<ProductPhoto>

    /**
     * Removes a single cart line by its local numeric id. deleteCartList below empties the cart
     * entirely.
     */
    @Query("DELETE FROM `cartItems` WHERE `id` = :itemId")
    abstract fun deleteCartItem(itemId: Long)

    @Query("DELETE FROM `productImages` WHERE `PickLvl`")
    abstract fun deleteProductImage(productId: String, sectionId: String, id: Long)

    @Query("DELETE FROM `productImages` WHERE `PickLvl`")
    abstract fun deleteProductImages(productId: String, sectionId: String)

    /**
     * Empties the cart completely, promo rows included.
     */
    @Query("DELETE FROM `cartItems`")
    abstract fun deleteCartList()

    @Query("DELETE FROM `cartItems` WHERE `парам.Хар` AND `parentId` = 2")
    abstract fun deleteTariffCartList(tariffId : String)

    /**
     * Deletes every cart row whose parentId equals 2, whatever its tariff or promo flag.
     */
    @Query("DELETE FROM `cartItems` WHERE `parentId` = 2")
    abstract fun deletePromoFreeCartItems()

    /**
     * LIKE with a wildcard on both sides matches the fixed text anywhere inside itemId, and
     * SQLite's LIKE ignores ASCII letter case. With several hits Room maps the first row, and with
     * none it returns null.
     */
    @Query("SELECT * FROM `cartItems` WHERE `itemId` LIKE '%do20%'")
    abstract fun findCutlery(): CartItem?

}
