package com.galrevan.pro.data.repository.shop

import android.content.Context

import com.galrevan.pro.R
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
import com.galrevan.pro.data.network.interfaces.ClientApi
import com.galrevan.pro.data.repository.BaseRepositoryImpl
import com.galrevan.pro.data.storage.dao.ShopDao

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

import timber.log.Timber

/**
 * Реализация репозитория магазинов
 *
 * @property context - контекст
 * @property clientApi - API клиента
 * @property shopDao - Dao магазина
 */
class ShopRepositoryImpl(private val context: Context,
                         private val clientApi: ClientApi,
                         private val shopDao: ShopDao)
    : BaseRepositoryImpl(), ShopRepository {

    /**
     * Обновление специализации
     *
     * @param specialization - специализация
     */
    override fun upsertSpecialization(specialization: Specialization) {
        // Inserts when no specialization with this server id is stored, otherwise updates it.
        if (shopDao.getSpecialization(specialization.specializationId) == null)
            shopDao.insertSpecialization(specialization)
        else
            shopDao.updateSpecialization(specialization)
    }

    /**
     * Добавление специализации
     *
     * @param specialization - специализация
     */
    override fun insertSpecialization(specialization: Specialization) {
        shopDao.insertSpecialization(specialization)
    }

    /**
     * Обновление специализации
     *
     * @param specialization - специализация
     */
    override fun updateSpecialization(specialization: Specialization) {
        shopDao.updateSpecialization(specialization)
    }

    /**
     * Получение специализации
     *
     * @param specializationId - Id специализации на сервере
     */
    override fun getSpecialization(specializationId: String): Specialization? {
        return shopDao.getSpecialization(specializationId)
    }

    /**
     * Получение списка специализаций
     */
    override fun getSpecializationList(): List<Specialization> {
        return shopDao.getSpecializationList()
    }

    /**
     * Удаление специализации
     *
     * @param specializationId - Id специализации на сервере
     */
    override fun deleteSpecialization(specializationId: String) {
        shopDao.deleteSpecialization(specializationId)
    }

    /**
     * Удаление списка специализаций
     */
    override fun deleteSpecializationList() {
        shopDao.deleteSpecializationList()
    }

    /**
     * Получение провайдера
     *
     * @param providerId - Id провайдера на сервере
     */
    override fun getProvider(providerId: String): Provider? {
        return shopDao.getProvider(providerId)
    }

    /**
     * Получение списка провайдеров
     */
    override fun getProviderList(): List<Provider> {
        return shopDao.getProviderList()
    }

    /**
     * Обновление провайдера
     *
     * @param provider - провайдер
     */
    override fun upsertProvider(provider: Provider) {
        // Inserts when no provider with this server id is stored, otherwise updates it.
        if (shopDao.getProvider(provider.providerId) == null)
            shopDao.insertProvider(provider)
        else
            shopDao.updateProvider(provider)
    }

    /**
     * Добавление провайдера
     *
     * @param provider - провайдер
     */
    override fun insertProvider(provider: Provider) {
        shopDao.insertProvider(provider)
    }

    /**
     * Обновление провайдера
     *
     * @param provider - провайдер
     */
    override fun updateProvider(provider: Provider) {
        shopDao.updateProvider(provider)
    }

    /**
     * Удаление провайдера
     *
     * @param providerId - Id провайдера на сервере
     */
    override fun deleteProvider(providerId: String) {
        shopDao.deleteProvider(providerId)
    }

    /**
     * Удаление списка провайдеров
     */
    override fun deleteProviderList() {
        shopDao.deleteProviderList()
    }

    /**
     * Обновление элемента корзины
     *
     * @param cartItem - элемент корзины
     */
    override fun upsertCartItem(cartItem: CartItem) {
        // A null tariffId throws NullPointerException before any read or write. The existing row
        // is looked up by product, tariff and type together, so the same product with a different
        // type becomes a separate cart row.
        val productId = cartItem.productId
        val tariffId = cartItem.tariffId ?: throw NullPointerException()
        if (shopDao.getCartItem(productId, tariffId, cartItem.typeId) == null)
            shopDao.insertCartItem(cartItem)
        else
            shopDao.updateCartItem(cartItem)
    }

    /**
     * Добавление элемента корзины
     *
     * @param cartItem - элемент корзины
     */
    override fun insertCartItem(cartItem: CartItem) {
        shopDao.insertCartItem(cartItem)
    }

    /**
     * Обновление элемента корзины
     *
     * @param cartItem - элемент корзины
     */
    override fun updateCartItem(cartItem: CartItem) {
        shopDao.updateCartItem(cartItem)
    }

    /**
     * Создание приборов
     *
     * @param tariffId - Id тарифа
     * @param name - название товара приборов
     */
    override fun createCutlery(tariffId: String, name: String) {
        // Only the first cart item of the tariff decides which provider supplies cutlery. With an
        // empty cart nothing is added.
        val cartList = getCartList(tariffId)
        if (cartList.isNotEmpty()) {
            val cartItem = cartList[0]

            // Throws NullPointerException when that item has no providerId, or when its provider
            // is not stored locally.
            val providerId = cartItem.providerId ?: throw NullPointerException()
            val provider = getProvider(providerId) ?: throw NullPointerException()

            // Cutlery is added only when the provider's cutlery flag equals "1" and findCutlery
            // finds no row. findCutlery is called without the tariff id, so repeated calls add no
            // second cutlery row.
            if (provider.cutlery == "1" && shopDao.findCutlery() == null) {
                val cutleryCartItem = CartItem("cutlery", "cutlery", "0",
                        context.getString(R.string.cutlery), null, "",
                        1, provider.cutleryCost, provider.providerId, tariffId)
                // Takes the largest Int, so an ordering by sort ascending places cutlery after
                // every other item.
                cutleryCartItem.sort = Int.MAX_VALUE
                shopDao.insertCartItem(cutleryCartItem)

                // A Product row is stored alongside the cart row, with the same "cutlery" id,
                // section and provider, so product lookups also resolve cutlery. Its price is the
                // provider's cutleryCost.
                val product = Product()
                product.productId = cutleryCartItem.productId
                product.providerId = provider.providerId
                product.sectionId = cutleryCartItem.sectionId
                product.name = name
                product.price = provider.cutleryCost
                shopDao.insertProduct(product)
            }
        }
    }

    /**
     * Получение сумму заказа со скидкой
     *
     * @param tariffId - Id тарифа
     */
    override fun getCartSummaryCost(tariffId: String): Double {
        var summaryCost = 0.0
        for (cartItem: CartItem in getCartList(tariffId)) {
            // Cutlery has no ProductType, so its price comes from the cart item itself. Every
            // other item is priced from its stored ProductType, preferring the discounted cost.
            val cost: Double?
            if (cartItem.productId == "cutlery") cost = (cartItem.priceWithDiscount ?: cartItem.price)?.toDouble()
            else {
                // An item whose ProductType is not stored is skipped entirely, so it adds nothing
                // to the total.
                val productType = getProductType(cartItem.productId, cartItem.typeId) ?: continue
                cost = (productType.costWithDiscount ?: productType.cost)?.toDouble()
            }
            // A missing cost counts as 0, but the additive cost and quantity still apply. Example:
            // cost 150, additiveCost 20 and quantity 2 give (150 + 20) * 2 = 340.
            summaryCost += ((cost ?: 0.0) + cartItem.additiveCost.toDouble()) * cartItem.quantity
        }
        return summaryCost
    }

    /**
     * Получение стоймости корзины со скидкой
     *
     * @param tariffId - Id тарифа
     */
    override fun getCartSummaryCostBasic(tariffId: String): Double {
        var summaryCost = 0.0
        for (cartItem: CartItem in getCartList(tariffId)) {
            // Adds each item's discounted price, or its base price when no discount is set, times
            // its quantity. Additive cost is not applied, and a missing price adds 0.
            // Example: rows priced 100 (quantity 3) and 50 give 350.
            summaryCost += ((cartItem.priceWithDiscount ?: cartItem.price)?.toDouble() ?: 0.0) * cartItem.quantity
        }
        return summaryCost
    }

    /**
     * Получение элемента корзины
     *
     * @param providerId - Id провайдера
     */
    override fun getCartItem(providerId: String): CartItem? {
        return shopDao.getCartItem(providerId)
    }

    /**
     * Получение элемента корзины
     *
     * @param productId - Id товара/услуги на сервере
     * @param tariffId - Id тарифа
     */
    override fun getCartItem(productId: String, tariffId: String): CartItem? {
        return shopDao.getCartItem(productId, tariffId)
    }

    /**
     * Получение элемента корзины
     *
     * @param productId - Id продукта на сервере
     * @param tariffId - Id тарифа на сервере
     * @param typeId - Id типа товара на сервере
     */
    override fun getCartItem(productId: String, tariffId: String, typeId: String): CartItem? {
        return shopDao.getCartItem(productId, tariffId, typeId)
    }

    /**
     * Получение количество товаров/услуг к списке корзины
     *
     * @param productId - Id продукта на сервере
     * @param tariffId - Id тарифа на сервере
     */
    override fun getCartItemCount(productId: String, tariffId: String): Int {
        // Sums quantity over every cart row of this product and tariff, across all types. Returns
        // 0 when there are none.
        return shopDao.getCartList(productId, tariffId).map { it.quantity }.sum()
    }

    /**
     * Получение товара
     *
     * @param productId - Id товара/услуги на сервере
     * @param categoryId - Id категории
     */
    override fun getProduct(productId: String, categoryId: String): Product? {
        return shopDao.getProduct(productId, categoryId)
    }

    /**
     * Получение списка товаров из корзины
     *
     * @param tariffId - Id тарифа
     */
    override fun getCartList(tariffId: String): List<CartItem> {
        return shopDao.getCartList(tariffId)
    }

    /**
     * Удаление списка товаров из корзины
     *
     * @param tariffId - Id тарифа
     */
    override fun deleteCartList(tariffId: String) {
        shopDao.deleteTariffCartList(tariffId)
    }

    /**
     * Удаление бесплатных промо-товаров из корзины
     */
    override fun deletePromoFreeCartItems() {
        shopDao.deletePromoFreeCartItems()
    }

    /**
     * Удаление элемента списка корзины
     */
    override fun deleteCartItem(id: Long) {
        shopDao.deleteCartItem(id)
    }

    /**
     * Удаление списка корзины
     */
    override fun deleteCartList() {
        shopDao.deleteCartList()
    }

    /**
     * Обновление типа товара
     *
     * @param productType - тип товара
     */
    override fun upsertProductType(productType: ProductType) {
        // Inserts when no type with this typeId is stored, otherwise updates it. The lookup uses
        // typeId alone, not the product.
        if (shopDao.getProductType(productType.typeId) == null)
            shopDao.insertProductType(productType)
        else
            shopDao.updateProductType(productType)
    }

    /**
     * Добавление типа товара
     *
     * @param productType - тип товара
     */
    override fun insertProductType(productType: ProductType) {
        shopDao.insertProductType(productType)
    }

    /**
     * Обновление типа товара
     *
     * @param productType - тип товара
     */
    override fun updateProductType(productType: ProductType) {
        shopDao.updateProductType(productType)
    }

    /**
     * Получение типа товара
     *
     * @param typeId - Id типа товара на сервере
     */
    override fun getProductType(typeId: String): ProductType? {
        return shopDao.getProductType(typeId)
    }

    /**
     * Получение поля типа товара по Id товара
     *
     * @param productId - Id товара на сервере
     * @param typeId - Id типа товара на сервере
     */
    override fun getProductType(productId: String, typeId: String): ProductType? {
        return shopDao.getProductType(productId, typeId)
    }

    /**
     * Удаление типа товара
     */
    override fun deleteProductType(id: Long) {
        shopDao.deleteProductType(id)
    }

    /**
     * Удаление списка типов товаров
     */
    override fun deleteProductTypeList() {
        shopDao.deleteProductTypeList()
    }

    /**
     * Обновление добавки к товару
     *
     * @param additive - добавка к товару
     */
    override fun upsertProductAdditive(additive: Additive) {
        // Inserts when no additive matches all four keys, otherwise updates it.
        if (!isProductAdditiveExist(additive)) insertProductAdditive(additive)
        else updateProductAdditive(additive)
    }

    /**
     * Существует ли добавка к товару в БД
     *
     * @param additive - добавка к товару
     */
    override fun isProductAdditiveExist(additive: Additive): Boolean {
        // Throws NullPointerException when productId, sectionId or typeId is null.
        // upsertProductAdditive inherits this.
        val productId = additive.productId ?: throw NullPointerException()
        val sectionId = additive.sectionId ?: throw NullPointerException()
        val additiveId = additive.additiveId
        val typeId = additive.typeId ?: throw NullPointerException()
        // An additive is identified by product, section, additive id and type together.
        return shopDao.getProductAdditive(productId, sectionId, additiveId, typeId) != null
    }

    /**
     * Добавление добавки к товару
     *
     * @param additive - добавка к товару
     */
    override fun insertProductAdditive(additive: Additive) {
        shopDao.insertProductAdditive(additive)
    }

    /**
     * Обновление добавки к товару
     *
     * @param additive - добавка к товару
     */
    override fun updateProductAdditive(additive: Additive) {
        shopDao.updateProductAdditive(additive)
    }

    /**
     * Получение добавки к товару
     *
     * @param productId - Id товара на сервере
     */
    override fun getProductAdditives(productId: String): List<Additive> {
        return shopDao.getProductAdditives(productId)
    }

    /**
     * Получение добавки к товару
     *
     * @param productId - Id товара на сервере
     * @param sectionId - Id категории товара на сервере
     */
    override fun getProductAdditives(productId: String, sectionId: String): List<Additive> {
        return shopDao.getProductAdditives(productId, sectionId)
    }

    /**
     * Получение добавки к товару
     *
     * @param productId - Id товара на сервере
     * @param sectionId - Id категории товара на сервере
     * @param typeId - Id типа добавки к товару на сервере
     */
    override fun getProductAdditives(productId: String, sectionId: String, typeId: String): List<Additive> {
        return shopDao.getProductAdditives(productId, sectionId, typeId)
    }

    /**
     * Получение добавки к товару
     *
     * @param productId - Id товара на сервере
     * @param sectionId - Id категории товара на сервере
     * @param additiveId - Id добавки к товару на сервере
     */
    override fun getProductAdditive(productId: String, sectionId: String, additiveId: String): Additive? {
        return shopDao.getProductAdditive(productId, sectionId, additiveId)
    }

    /**
     * Получение добавки к товару
     *
     * @param productId - Id товара на сервере
     * @param sectionId - Id категории товара на сервере
     * @param additiveId - Id добавки товара на сервере
     * @param typeId - Id типа товара на сервере
     */
    override fun getProductAdditive(productId: String, sectionId: String,
                                    additiveId: String, typeId: String): Additive {
        // Unlike the three-key lookup, a missing additive here throws NullPointerException instead
        // of returning null.
        return shopDao.getProductAdditive(productId, sectionId, additiveId, typeId) ?: throw NullPointerException()
    }

    /**
     * Получение адреса провайдера
     *
     * @param addressId - Id адреса провайдера
     */
    override fun getProviderAddress(addressId: String): ProviderAddress? {
        return shopDao.getProviderAddress(addressId)
    }

    /**
     * Получение адреса провайдера
     *
     * @param providerId - Id провайдера
     * @param addressId - Id адреса провайдера
     */
    override fun getProviderAddress(providerId: String, addressId: String): ProviderAddress? {
        return shopDao.getProviderAddress(providerId, addressId)
    }

    /**
     * Eдаление добавки к товару
     */
    override fun deleteProductAdditive(id: Long) {
        shopDao.deleteProductAdditive(id)
    }

    /**
     * Удаление списка добавок к товару
     */
    override fun deleteProductAdditiveList() {
        shopDao.deleteProductAdditiveList()
    }

    /**
     * Получение списка адресов провайдера
     *
     * @param providerId - Id провайдер
     */
    override fun getProviderAddressList(providerId: String): List<ProviderAddress> {
        return shopDao.getProviderAddressList(providerId)
    }

    /**
     * Получение времени начала и окончания работы из периода вида "начало-конец"
     *
     * @param address - адрес провайдера
     */
    override fun getWorkingHours(address: ProviderAddress): Pair<String, String> {
        // Period is expected as "start-end", split at the first '-'. Example: "09:00-21:00" gives
        // ("09:00", "21:00").
        Timber.d("Period: '" + address.period + "'")
        // A null period throws NullPointerException.
        val periodStr = address.period ?: throw NullPointerException()
        // With no '-', both are the whole period.
        val startTime = periodStr.substringBefore("-")
        val endTime = periodStr.substringAfter("-")
        return Pair(startTime, endTime)
    }

    /**
     * Обновление адреса провайдера
     *
     * @param address - адрес провайдера
     */
    override fun upsertProviderAddress(address: ProviderAddress) {
        // Inserts when no address with this addressId is stored, otherwise updates it.
        if (shopDao.getProviderAddress(address.addressId) == null)
            shopDao.insertProviderAddress(address)
        else
            shopDao.updateProviderAddress(address)
    }

    /**
     * Добавление адреса провайдера
     *
     * @param address - адрес провайдера
     */
    override fun insertProviderAddress(address: ProviderAddress) {
        shopDao.insertProviderAddress(address)
    }

    /**
     * Обновление адреса провайдера
     *
     * @param address - адрес провайдера
     */
    override fun updateProviderAddress(address: ProviderAddress) {
        shopDao.updateProviderAddress(address)
    }

    /**
     * Удаление адреса провайдера
     *
     * @param addressId - Id аддреса провайдера на сервере
     */
    override fun deleteProviderAddress(addressId: String) {
        shopDao.deleteProviderAddress(addressId)
    }

    /**
     * Удаление списка адресов провайдеров
     */
    override fun deleteProviderAddressList() {
        shopDao.deleteProviderAddressList()
    }

    /**
     * Получение списка товаров/услуг
     *
     * @param providerId - Id провайдера на сервере
     */
    override fun getProductList(providerId: String): List<Product> {
        return shopDao.getProductList(providerId)
    }

    /**
     * Получение списка товаров/услуг
     *
     * @param providerId - Id провайдера на сервере
     * @param sectionId - Id категории
     */
    override fun getProductList(sectionId: String, providerId: String): List<Product> {
        // The photo field is set only on the returned objects. Nothing is written back to the DAO
        // here.
        val productList: List<Product> = shopDao.getProductList(sectionId, providerId)
        for (product: Product in productList)
            // The first stored photo's url becomes the product's photo. Products with no photos
            // keep their current photo value. A product with a null sectionId makes
            // getProductImages throw NullPointerException.
            getProductImages(product).firstOrNull()?.let { product.photo = it.url }
        return productList
    }

    /**
     * Обновление товара
     * Обновление/добавление данных о товаре в БД
     *
     * @param product - товар
     */
    override fun upsertProduct(product: Product) {
        Timber.i("UPSERTING Product")
        val productId = product.productId
        // Products are keyed by productId and sectionId, so a null sectionId throws
        // NullPointerException before any write.
        val sectionId = product.sectionId ?: throw NullPointerException()
        val oldProduct: Product? = getProduct(productId, sectionId)

        // Inserts when no row exists. It updates only when the stored product differs by equals,
        // so an identical product causes no write.
        if (oldProduct == null) insertProduct(product)
        else if (oldProduct != product) {
            Timber.i("UPSERTING product. Old: " + oldProduct + ", new: " + product)
            updateProduct(product)
        } else Timber.i("upsert product not needed")
    }

    /**
     * Добавление товара
     *
     * @param product - товар
     */
    override fun insertProduct(product: Product) {
        shopDao.insertProduct(product)
    }

    /**
     * Обновление товара
     *
     * @param product - товар
     */
    override fun updateProduct(product: Product) {
        shopDao.updateProduct(product)
    }

    /**
     * Обновление количества товара
     *
     * @param productId - Id товара/услуги на сервере
     * @param sectionId - Id категории
     * @param providerId - Id провайдера на сервере
     * @param count - количество
     */
    override fun setProductCount(productId: String, sectionId: String, providerId: String, count: Int) {
        shopDao.setProductCount(productId, sectionId, providerId, count)
    }

    /**
     * Удаление товара
     *
     * @param productId - Id товара/услуги на сервере
     */
    override fun deleteProduct(productId: String) {
        shopDao.deleteProduct(productId)
    }

    /**
     * Удаление товара
     */
    override fun deleteProduct(id: Long) {
        shopDao.deleteProduct(id)
    }

    /**
     * Удаление списка товаров
     */
    override fun deleteProductList() {
        shopDao.deleteProductList()
    }

    /**
     * Обновление изображения товара
     *
     * @param product - товар
     * @param productPhoto - фотография товара
     */
    override fun upsertProductImage(product: Product, productPhoto: ProductPhoto) {
        // Always inserts. No lookup of an existing photo is made here.
        shopDao.insertProductPhoto(productPhoto)
    }

    /**
     * Получение списка изображений товара
     *
     * @param product - товар
     */
    override fun getProductImages(product: Product): List<ProductPhoto> {
        val productId = product.productId
        val sectionId = product.sectionId ?: throw NullPointerException()
        // The DAO may return null for photos. That case yields an empty list rather than null.
        return if (shopDao.getProductPhotos(productId, sectionId) != null)
            shopDao.getProductPhotos(productId, sectionId) ?: throw NullPointerException()
        else emptyList()
    }

    /**
     * Удаление изображения товара
     *
     * @param product - товар
     * @param imageId - Id изображения товара
     */
    override fun deleteProductImage(product: Product, imageId: Long) {
        val productId = product.productId
        // A null sectionId throws NullPointerException before the delete.
        val sectionId = product.sectionId ?: throw NullPointerException()
        shopDao.deleteProductImage(productId, sectionId, imageId)
    }

    /**
     * Удаление всех изображений товара
     *
     * @param product - товар
     */
    override fun deleteProductImages(product: Product) {
        val productId = product.productId
        val sectionId = product.sectionId ?: throw NullPointerException()
        shopDao.deleteProductImages(productId, sectionId)
    }

    /**
     * Получение категории товаров/услуг
     *
     * @param sectionId - Id категории
     */
    override fun getSection(sectionId: String): Section? {
        // This log line runs the same query a second time before the returned lookup.
        Timber.d("getSection $sectionId: ${shopDao.getSection(sectionId)}")
        return shopDao.getSection(sectionId)
    }

    /**
     * Получение категории
     *
     * @param name - название категории
     */
    override fun getSectionByName(name: String): Section? {
        Timber.d("getSectionByName $name: ${shopDao.getSectionByName(name)}")
        return shopDao.getSectionByName(name)
    }

    /**
     * Получение списка категорий товаров/услуг
     */
    override fun getSectionList(providerId: String): List<Section> {
        return shopDao.getSectionList(providerId)
    }

    /**
     * Обновление/добавление данных о категории
     *
     * @param section - категория
     */
    override fun upsertSection(section: Section) {
        val sectionId = section.sectionId
        val oldSection: Section? = getSection(sectionId)
        Timber.i("upsertSection -> new: $section, saved: $oldSection")

        // Same rule as for products: insert when absent, update only when the stored section
        // differs by equals.
        if (oldSection == null) insertSection(section)
        else if (oldSection != section) {
            Timber.i("UPSERTING section. Old: $oldSection, new: $section")
            updateSection(section)
        } else Timber.i("upsert section not needed")
    }

    /**
     * Добавление категории
     *
     * @param section - категория
     */
    override fun insertSection(section: Section) {
        Timber.d("Insert section $section")
        shopDao.insertSection(section)
    }

    /**
     * Обновление категории
     *
     * @param section - категория
     */
    override fun updateSection(section: Section) {
        Timber.d("UPDATE section $section")
        shopDao.updateSection(section)
    }

    /**
     * Установка отметки выбора категории
     *
     * @param sectionId - Id категории
     * @param isChecked - выбрана
     */
    override fun setSectionChecked(sectionId: String, isChecked: Boolean) {
        shopDao.setSectionChecked(sectionId, isChecked)
    }

    /**
     * Удаление Id категории товара/услуги
     *
     * @param sectionId - Id категории
     */
    override fun deleteSection(sectionId: String) {
        shopDao.deleteSection(sectionId)
    }

    /**
     * Удаление категории
     */
    override fun deleteSection(id: Long) {
        shopDao.deleteSection(id)
    }

    /**
     * Удаление списка категорий
     */
    override fun deleteSectionList() {
        shopDao.deleteSectionList()
    }

    /**
     * Получение списка специализаций
     *
     * @param page - номер страницы
     */
    override fun getSpecializationList(profile: Profile, page: String,
                                       listener: RequestCallbackListener) {
        // The timestamp is computed once. The same value goes into the header map and into the
        // request parameters, so both carry the same time.
        val curTime = System.currentTimeMillis().toString()

        // TreeMap keeps its keys in sorted order for getHeaders. The keys mirror the query
        // parameters of this request.
        val map = TreeMap<String, String>()
        map["city_id"] = profile.cityId
        map["current_time"] = curTime
        map["page"] = page

        // The request runs on a new thread and the result is delivered on the main thread. The
        // disposable is added to compositeDisposable, so it is disposed together with the
        // repository's other subscriptions. onPreExecute fires on subscribe, and onPostExecute
        // fires after success, error or disposal.
        clientApi.getSpecializations(getHeaders(context, profile, map), profile.cityId,
                curTime, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response -> handleResponse(listener, response) },
                        { throwable -> listener.onError(throwable) })
                .run { compositeDisposable.add(this) }
    }

    /**
     * Получение списка провайдеров
     *
     * @param page - номер страницы
     * @param providerId - Id провайдера на сервере
     * @param specializationId - Id специализации
     * @param tariffId - Id тарифа
     */
    override fun getProviderList(profile: Profile, page: String, providerId: String?,
                                 specializationId: String?, tariffId: String?,
                                 listener: RequestCallbackListener) {
        val curTime = System.currentTimeMillis().toString()

        val map = TreeMap<String, String>()
        map["city_id"] = profile.cityId
        map["current_time"] = curTime
        map["page"] = page

        // Optional parameters go into the header map only when non-null, matching the values
        // passed to getProviders.
        if (providerId != null) map["provider_id"] = providerId
        if (specializationId != null) map["specialization_id"] = specializationId
        if (tariffId != null) map["tariff_id"] = tariffId

        clientApi.getProviders(getHeaders(context, profile, map), profile.cityId, curTime,
                page, providerId, specializationId, tariffId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response -> handleResponse(listener, response) },
                        { throwable -> listener.onError(throwable) })
                .run { compositeDisposable.add(this) }
    }

    /**
     * Получение списка товаров/услуг
     *
     * @param providerId - Id провайдера на сервере
     * @param sectionId - Id категории
     */
    override fun getProviderItems(profile: Profile, providerId: String, sectionId: String?,
                                  listener: RequestCallbackListener) {
        // No city id is sent here, so the header map holds only the time, the provider and the
        // optional section.
        val curTime = System.currentTimeMillis().toString()

        val map = TreeMap<String, String>()
        map["current_time"] = curTime
        map["provider_id"] = providerId

        // The section is added to the header map only when present, as in the request itself.
        if (sectionId != null) map["section_id"] = sectionId

        clientApi.getProviderItems(getHeaders(context, profile, map), curTime, providerId, sectionId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response -> handleResponse(listener, response) },
                        { throwable -> listener.onError(throwable) })
                .run { compositeDisposable.add(this) }
    }


    /**
     * Получение списка категорий провайдера
     *
     * @param providerId - Id провайдера
     */
    override fun getProviderSections(profile: Profile, providerId: String,
                                     listener: RequestCallbackListener) {
        // The header map holds exactly the values sent: current time and provider id.
        val curTime = System.currentTimeMillis().toString()

        val map = TreeMap<String, String>()
        map["current_time"] = curTime
        map["provider_id"] = providerId

        clientApi.getProviderSections(getHeaders(context, profile, map), curTime, providerId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response -> handleResponse(listener, response) },
                        { throwable -> listener.onError(throwable) })
                .run { compositeDisposable.add(this) }
    }

    /**
     * Получение товара
     *
     * @param itemId - Id товара
     */
    override fun getProviderItem(profile: Profile, itemId: String,
                                 listener: RequestCallbackListener) {
        // The header map holds exactly the values sent: current time and item id.
        val curTime = System.currentTimeMillis().toString()

        val map = TreeMap<String, String>()
        map["current_time"] = curTime
        map["item_id"] = itemId

        clientApi.getItem(getHeaders(context, profile, map), curTime, itemId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response -> handleResponse(listener, response) },
                        { throwable -> listener.onError(throwable) })
                .run { compositeDisposable.add(this) }
    }

    override fun getShopCost() {

    }
}
