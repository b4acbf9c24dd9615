/*
 * Gson models of the shop provider replies: providers, specializations, sections, section contents
 * with products, product types, and provider news as a list and as a single item. Each reply
 * extends BaseResponse and puts its payload in result, which stays null when the key is missing.
 * The paged lists share ItemsResult, and each reply picks its own meta type.
 */
package com.galrevan.pro.data.network.response.shop

import com.galrevan.pro.data.network.response.base.BaseMeta
import com.galrevan.pro.data.network.response.base.BaseResponse
import com.galrevan.pro.data.network.response.base.Pager
import com.google.gson.annotations.SerializedName

class ProvidersResponse : BaseResponse() {
    @SerializedName("result") var result: ItemsResult<ProviderItem, BaseMeta>? = null
}

class SpecializationResponse : BaseResponse() {
    /**
     * Specializations are the only reply here that uses Pager as meta; providers and sections use
     * BaseMeta.
     */
    @SerializedName("result") var result: ItemsResult<SpecializationItem, Pager>? = null
}

class ProviderSectionResponse : BaseResponse() {
    @SerializedName("result") var result: ItemsResult<SectionsResultItem, BaseMeta>? = null
}

/** A page of items with its paging counts (M: BaseMeta, or Pager where the last page matters). */
class ItemsResult<T, M : BaseMeta>(
    @SerializedName("items") val items: List<T> = emptyList(),
    @SerializedName("meta") val meta: M? = null
)

data class SpecializationItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("logo") val logo: String? = null
)

/**
 * Has the same keys as SpecializationItem but is a separate type.
 */
data class SectionsResultItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("logo") val logo: String? = null
)

data class SectionsItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("items") val items: List<ProductItem> = emptyList()
)

/**
 * Prices come as text. costDiscount is the only camel-case key in this file.
 */
data class TypesItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("cost") val cost: String? = null,
    @SerializedName("costDiscount") val costDiscount: String? = null,
    @SerializedName("description") val description: String? = null
)

class ProviderNewsListResponse : BaseResponse() {
    @SerializedName("result") var result: ProviderNewsList? = null
}

/**
 * News lists keep their entries under "list", not "items", so they cannot reuse ItemsResult. When
 * the meta key is missing, meta keeps a fresh BaseMeta instead of null.
 */
class ProviderNewsList(
    @SerializedName("list") val list: List<ProviderNewsItem> = emptyList(),
    @SerializedName("meta") val meta: BaseMeta = BaseMeta()
)

/**
 * activeFrom is kept exactly as sent; no date parsing happens here.
 */
data class ProviderNewsItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("active_from") val activeFrom: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("logo") val logo: String? = null
)

class ProviderNewsResponse : BaseResponse() {
    @SerializedName("result") var result: ProviderNewsResult? = null
}

data class ProviderNewsResult(
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("logo") val logo: String? = null,
    @SerializedName("active_from") val activeFrom: String? = null
)
