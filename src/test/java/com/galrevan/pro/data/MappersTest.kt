/*
 * Checks, with no network or database, how the mapper classes turn server response items into
 * cached models, and how DetectCity picks a city for a point. Each test builds a response object
 * with named arguments, maps it once and compares fields. The checks include the values filled in
 * where the reply leaves a field out or empty.
 */
package com.galrevan.pro.data

import com.galrevan.pro.data.network.response.CarsItem
import com.galrevan.pro.data.network.response.geo.ReverseAddress
import com.galrevan.pro.data.network.response.order.CartResponseItem
import com.galrevan.pro.data.network.response.shop.ProductItem
import com.galrevan.pro.data.network.response.shop.ProviderNewsItem
import com.galrevan.pro.data.network.response.tenant.CityListItem
import com.galrevan.pro.data.storage.mappers.CarItemToCarMapper
import com.galrevan.pro.data.storage.mappers.ReverseAddressToAddressMapper
import com.galrevan.pro.data.storage.mappers.TenantCityToCityMapper
import com.galrevan.pro.data.storage.mappers.shop.CartResponseItemToCartItemMapper
import com.galrevan.pro.data.storage.mappers.shop.ProductItemToProductMapper
import com.galrevan.pro.data.storage.mappers.tenant.NewsItemToNewsMapper
import com.galrevan.pro.util.DetectCity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules by which server replies become the app's cached models. */
@RunWith(RobolectricTestRunner::class)
class MappersTest {

    @Test
    fun aCityIsFoundByItsReceptionAreaOrElseByDistance() {
        // A one-degree square whose pairs are longitude then latitude, spanning 37 to 38 east and
        // 55 to 56 north. City 1's centre at latitude 55.5, longitude 37.5 lies inside it.
        val square = listOf(listOf(37.0f, 55.0f), listOf(38.0f, 55.0f), listOf(38.0f, 56.0f), listOf(37.0f, 56.0f))
        val cities = TenantCityToCityMapper().responseToCachedList(listOf(
                CityListItem(cityId = "1", cityName = "Inside", cityLat = "55.5", cityLon = "37.5", cityReseptionArea = square),
                CityListItem(cityId = "2", cityName = "Round", cityLat = "59.9", cityLon = "30.3")))
        // DetectCity works on the mapped cached cities, not on the response items.
        val detect = DetectCity(cities)

        // Latitude 55.2, longitude 37.9 lies inside the square, so city 1 is chosen.
        assertEquals("1", detect.getCity(55.2, 37.9)?.cityId)
        // Longitude 38.1 lies just east of city 1's area, and city 2 is several degrees away, so
        // no city is returned.
        assertNull(detect.getCity(55.2, 38.1))
        // City 2 has no area, and a point 0.05 degrees from its centre is matched by distance.
        assertEquals("2", detect.getCity(59.95, 30.35)?.cityId)
    }

    @Test
    fun aReverseAddressWithoutCoordinatesKeepsZeroes() {
        // The reply carries a street and a house but no city and no coordinates.
        val address = ReverseAddressToAddressMapper().responseToCached(ReverseAddress(street = "Lenina", house = "5"))
        assertEquals("Lenina", address.street)
        // The missing city becomes an empty string, and the missing latitude becomes the text of
        // 0.0.
        assertEquals("", address.city)
        assertEquals("0.0", address.lat)
    }

    @Test
    fun productAndCartFieldsLandInTheirOwnProperties() {
        // A product's type fields keep their own values instead of being merged into name or
        // description.
        val product = ProductItemToProductMapper().responseToCached(ProductItem(id = "7", name = "Tea", description = "Green",
                typeName = "Big", typeCost = "120", typeCostDiscount = "100", providerId = "3"))
        assertEquals(listOf("7", "Big", "120", "100", "3"),
                listOf(product.productId, product.typeName, product.typeCost, product.typeCostDiscount, product.providerId))

        // Numeric reply fields become text: typeCost 120.0 gives "120.0" and shopProvider 3 gives
        // "3", while quantity stays an Int.
        val cartItem = CartResponseItemToCartItemMapper().responseToCached(CartResponseItem(productId = "7", typeId = "2",
                quantity = 3, typeCost = 120.0, shopProvider = 3))
        assertEquals(listOf("2", "120.0", "3"), listOf(cartItem.typeId, cartItem.price, cartItem.providerId))
        assertEquals(3, cartItem.quantity)
    }

    @Test
    fun carsAndNewsFillTheirGaps() {
        // An empty degree string yields a bearing of 0, and carIsFree 1 becomes true.
        val car = CarItemToCarMapper().responseToCached(CarsItem(carLat = "55.1", carLon = "37.2", degree = "", carIsFree = 1))
        assertEquals(0f, car.bearing)
        assertEquals(true, car.isFree)

        // A news item without an id gets "0", and its name becomes the title.
        val news = NewsItemToNewsMapper().responseToCached(ProviderNewsItem(name = "Sale"))
        assertEquals("0", news.newsId)
        assertEquals("Sale", news.title)
    }
}
