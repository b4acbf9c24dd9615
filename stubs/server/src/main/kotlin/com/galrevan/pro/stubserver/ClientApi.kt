package com.galrevan.pro.stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.Locale
import java.util.UUID
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

internal val STATUSES = listOf("new", "car_assigned", "car_at_place", "executing", "completed")
private val STATUS_IDS = listOf(1, 17, 26, 36, 37)
private val STATUS_NAMES = listOf("New order", "Car assigned", "Car is waiting", "On the way", "Completed")
private val ADDRESS_KEYS = listOf("label", "city", "street", "house", "housing", "porch", "apt", "lat", "lon", "comment", "type", "floor")
private const val PAGE = 10
/** order_time as the app sends it. */
private val ORDER_TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss")

internal fun now() = System.currentTimeMillis() / 1000
internal fun money(value: Double) = Math.round(value).toString()
private fun fmt(value: Double) = String.format(Locale.US, "%.1f", value)

class Client(val id: Long, var phone: String) {
    var name = ""; var surname = ""; var patronymic = ""; var email = ""; var birth = ""; var photo = ""
    var cityId = "1"
    var balance = 0.0
    var bonus = 0.0
    val cards = mutableListOf<String>()
    /** Own addresses as get_client_own_addresses sends them: {id, type, address}. */
    val addresses = mutableListOf<JsonObject>()
    /** referral_id to this client's invitation code */
    val referralCodes = mutableMapOf<Int, String>()
    val usedCodes = mutableSetOf<String>()
}

class Order(val id: Int, val client: Client, val cityId: String, val tariff: JsonObject, var addresses: JsonArray,
            var payType: String, var pan: String, val createdAt: Long) {
    var idempotentKey: String? = null
    /** The time the order is for, in seconds: the order_time it was given, or its creation. */
    var orderTime = createdAt / 1000
    var cost = 0.0
    var km = 0.0
    var minutes = 0.0
    var offeredPrice: String? = null
    var options: JsonElement? = null
    var units: Int? = null
    var comment = ""
    var cart: JsonObject? = null
    var step = 0
    var polls = 0
    var rejected = false
    var rejectCause: String? = null
    var finishedAt: Long? = null
    var driver: JsonObject? = null
    var grade: Int? = null
    var reviewText: String? = null
    var tip: Double? = null
    val offers = mutableListOf<JsonObject>()
    val type get() = if (tariff.s("for_shop") == "1") "SHOP" else "TAXI"
    val status get() = if (rejected) "rejected" else STATUSES[step]
}

class PendingUpdate(val order: Order, val call: Call) { var polls = 0 }

internal class Quote(val cost: Double, val km: Double, val minutes: Double, val options: Double, val delivery: Double, val cart: JsonObject?, val cartItems: JsonArray)

/** Client API: one branch per path; the result goes into the envelope, an [ApiError] becomes an error envelope. */
internal fun StubServer.client(r: Call): Any? = when (r.path) {
    "ping" -> obj("time" to now())
    "settings" -> obj("settings" to settingsJson())
    "get_tenant_city_list" -> obj("city_list" to seed.arr("cities").map { it.deepCopy().apply { add("city_reseption_area", gson.toJsonTree(polygon(it).map { (lat, lon) -> listOf(lon, lat) })) } })
    // the shop tariff's provider is the first screen's one; "0" (no provider) for a tenant of several shops
    "get_tariffs_list" -> if (city(r["city_id"]) == null) emptyList() else seed.arr("tariffs").map { it.deepCopy().apply {
        addProperty("city_id", r["city_id"])
        if (s("for_shop") == "1") addProperty("provider_id", firstScreenProviderId ?: "0")
    } }
    "get_tariff_groups_list" -> seed.getAsJsonArray("tariff_groups")
    "get_accessible_car_models" -> seed.arr("car_models").filter { it.s("car_class_id") == tariffOf(r["tariff_id"]).s("car_class_id") }
            .map { obj("brand" to it["brand"], "model" to it["model"]) }
    "get_download_links" -> seed["download_links"]
    "get_info_page" -> obj("result" to seed.getAsJsonObject("pages").s("info"))
    "get_agreement_page" -> obj("result" to seed.getAsJsonObject("pages").s("agreement"))
    "get_confidential_page" -> obj("result" to seed.getAsJsonObject("pages").s("confidential"))
    "send_password" -> {
        if (r["phone"].isNullOrBlank() || !r["phone"]!!.all { it.isDigit() }) throw ApiError("INTERNAL_ERROR")
        smsCodes[r["phone"]!!] = Random.nextInt(100000, 1000000).toString().also { println("stub server: SMS code for ${r["phone"]} is $it") }
        obj("password_result" to 1)
    }
    "accept_password" -> acceptPassword(r)
    "get_client_balance" -> clientFor(r["phone"]).let { c ->
        obj("currency" to obj("code" to (city(c.cityId)?.s("currency") ?: "RUB"), "minor_unit" to 2),
                "personal_balance" to obj("value" to money(c.balance), "credit_limit" to "0"), "personal_bonus" to obj("value" to money(c.bonus)),
                "bonus_system" to obj("id" to 1, "active" to 1), "company_balance" to emptyList<Any>(), "cards" to c.cards)
    }
    "get_client_profile" -> obj("client_profile" to profile(clientFor(r["phone"])))
    "update_client_profile" -> updateProfile(r)
    "get_client_own_addresses" -> clientFor(r["phone"]).addresses
    "create_client_own_address" -> clientFor(r["phone"]).let { c ->
        c.addresses += obj("id" to nextId(), "type" to (r["type"] ?: "other"), "address" to ownAddress(r))
        emptyList<Any>()
    }
    "update_client_own_address" -> ownAddressOf(r).let {
        it.addProperty("type", r["type"] ?: it.s("type"))
        it.add("address", ownAddress(r))
        emptyList<Any>()
    }
    "delete_client_own_address" -> clientFor(r["phone"]).addresses.remove(ownAddressOf(r)).let { emptyList<Any>() }
    "get_client_history_address" -> clientFor(r["phone"]).let { c ->
        orders.filter { it.client === c && (r["city_id"].isNullOrBlank() || it.cityId == r["city_id"]) }.sortedByDescending { it.createdAt }
                .flatMap { o -> o.addresses.map { it.asJsonObject } }.distinctBy { it.s("lat") + "," + it.s("lon") }.take(10)
                .map { a -> obj("address" to address { a.s(it) }, "label" to (a.s("label")?.takeIf { it.isNotBlank() } ?: "${a.s("street")} ${a.s("house")}")) }
    }
    "get_referral_system_list" -> clientFor(r["phone"]).let { c ->
        obj("referral_system" to seed.arr("referrals").map { ref ->
            val id = ref.get("referral_id").asInt
            obj("referral_id" to id, "name" to ref.s("name"), "title" to ref.s("title"), "text" to ref.s("text"), "content" to ref.s("content"),
                    "city_id" to ref.get("city_id").asInt, "code" to c.referralCodes[id], "is_activate" to if (id in c.referralCodes) 1 else 0)
        })
    }
    "activate_referral_system" -> clientFor(r["phone"]).let { c ->
        val id = r["referral_id"]?.toIntOrNull()?.takeIf { id -> seed.arr("referrals").any { it.get("referral_id").asInt == id } }
                ?: throw ApiError("CODE_NOT_FOUND")
        obj("is_activate" to 1, "code" to c.referralCodes.getOrPut(id) { "R${c.id}$id" })
    }
    "activate_referral_system_code" -> clientFor(r["phone"]).let { c ->
        val code = r["code"].orEmpty().trim().uppercase()
        val value = (promoValue(code) ?: throw ApiError("CODE_NOT_FOUND"))
                .takeIf { code !in c.usedCodes && code !in c.referralCodes.values } ?: throw ApiError("INVALID_PROMO_CODE")
        c.usedCodes += code
        c.bonus += value
        // an invitation rewards its owner too
        clients.values.firstOrNull { code in it.referralCodes.values }?.let { it.bonus += value }
        1  // activated (the promo sheet shows success only for 1)
    }
    "get_client_cards" -> clientFor(r["phone"]).cards
    "create_client_card" -> clientFor(r["phone"]).let { c ->
        val id = "card-${nextId()}"
        cardRequests[id] = c
        obj("order_id" to id, "url" to "https://client.example:${StubServer.CLIENT_PORT}/bind_card?order_id=$id")
    }
    "check_client_card" -> (cardRequests.remove(r["order_id"]) ?: throw ApiError("PAYMENT_GATE_ERROR")).let { c ->
        "4111 **** **** %04d".format(nextId() % 10000).also { c.cards += it }
    }
    "delete_client_card" -> clientFor(r["phone"]).cards.remove(r["pan"])
    "costing_order" -> costingOrder(r)
    "create_order" -> when (r["type_request"]) {
        "2" -> quoteOrder(r)
        "1" -> createOrder(r)
        else -> throw ApiError("INTERNAL_ERROR")
    }
    "get_order_info" -> orderOf(r["order_id"]).let { o ->
        o.polls++
        if (pollsPerStatus > 0 && o.polls % pollsPerStatus == 0) step(o)
        obj("order_info" to orderJson(o))
    }
    "get_orders_list" -> {
        val groups = r["status_group"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
        val from = r["start_date"]?.toLongOrNull() ?: 0L
        val to = r["end_date"]?.toLongOrNull() ?: Long.MAX_VALUE
        val size = r["page_size"]?.toIntOrNull() ?: PAGE
        val page = r["page"]?.toIntOrNull() ?: 1
        val mine = orders.filter { if (r["client_phone"].isNullOrBlank()) it.client.id.toString() == r["client_id"] else it.client.phone == r["client_phone"] }
        obj("orders" to mine.filter { (groups == null || it.status in groups) && it.createdAt in from..to }.sortedByDescending { it.createdAt }
                .drop((page - 1) * size).take(size).map { orderJson(it) })
    }
    "reject_order" -> orderOf(r["order_id"]).let { o ->
        val cancellable = o.status in listOf("new", "car_assigned", "car_at_place")
        if (cancellable) {
            o.rejected = true
            o.rejectCause = r["status_id"]
            o.finishedAt = now()
        }
        obj("reject_result" to if (cancellable) 1 else 0)
    }
    "update_order" -> orderOf(r["order_id"]).let { o -> "upd-${nextId()}".also { updates[it] = PendingUpdate(o, r) } }
    "update_order_result" -> (updates[r["update_id"]] ?: throw ApiError("INTERNAL_ERROR")).let { u ->
        if (u.polls++ == 0) 300 else { updates.remove(r["update_id"]); applyUpdate(u.order, u.call) }
    }
    "callback_to_worker" -> orderOf(r["order_id"]).let { o ->
        if (o.driver == null || o.step !in 1..3 || o.rejected) throw ApiError("INTERNAL_ERROR")
        obj("set_result" to 1)
    }
    "send_response" -> orderOf(r["order_id"]).let { o ->
        if (o.grade != null) throw ApiError("ORDER_ALREADY_HAS_CLIENT_REVIEW")
        o.grade = r["grade"]?.toIntOrNull()?.takeIf { it in 1..5 } ?: throw ApiError("INTERNAL_ERROR")
        o.reviewText = r["text"].orEmpty()
        obj("response_result" to 1)
    }
    "tip_for_worker" -> orderOf(r["order_id"]).let { o ->
        if (o.payType != "CARD") throw ApiError("ORDER_PAYMENT_TYPE_NOT_CARD")
        if (o.client.cards.isEmpty()) throw ApiError("CLIENT_HAS_NO_ATTACHED_CARDS")
        val value = r["value"]?.toDoubleOrNull() ?: throw ApiError("INTERNAL_ERROR")
        o.tip = if (r["type"] == "percent") o.cost * value / 100 else value
        obj("tip_for_worker" to 1)
    }
    "offer_order_worker_responses" -> orderOf(r["order_id"]).let { o ->
        val drivers = seed.arr("drivers")
        if (o.offeredPrice != null && o.driver == null && !o.rejected && !frozen(o) && o.offers.size < drivers.size) {
            val d = drivers[o.offers.size]
            val i = o.offers.size
            o.offers += obj("worker_response_uuid" to UUID.randomUUID().toString(), "worker_id" to d.s("worker_id"), "worker_name" to d.s("name"),
                    "worker_last_name" to d.s("last_name"), "worker_second_name" to d.s("second_name"), "worker_callsign" to d.get("callsign").asInt,
                    "worker_photo_url" to "", "rating" to d.d("rating"), "car_info" to d.s("car_info"),
                    "order_price" to money((o.offeredPrice!!.toDoubleOrNull() ?: o.cost) * (1 + 0.1 * i)), "distance" to 800 + 400 * i,
                    "time_to_client" to 3 + 2 * i, "offer_sec" to 60, "ttl" to 60, "created_at" to now())
        }
        if (o.driver != null) emptyList() else o.offers.map { it.deepCopy().apply { addProperty("remaining_time_sec", 60 - (now() - get("created_at").asLong)) } }
                .filter { it.get("remaining_time_sec").asLong > 0 }
    }
    "update_order_offer_response" -> orderOf(r["order_id"]).let { o ->
        if (o.offers.none { it.s("worker_response_uuid") == r["worker_response_uuid"] }) throw ApiError("INTERNAL_ERROR")
        "offer-${nextId()}".also { offerRequests[it] = r }
    }
    "update_order_offer_response_result" -> (offerRequests.remove(r["request_id"]) ?: throw ApiError("INTERNAL_ERROR")).let { call ->
        val o = orderOf(call["order_id"])
        val offer = o.offers.first { it.s("worker_response_uuid") == call["worker_response_uuid"] }
        if (call["status"] != "accept") o.offers.remove(offer)
        else if (o.driver == null && !o.rejected) {
            o.driver = seed.arr("drivers").first { it.s("worker_id") == offer.s("worker_id") }
            o.cost = offer.d("order_price")
            o.step = 1
        } else throw ApiError("INTERNAL_ERROR")
        1
    }
    "get_specializations" -> paged(seed.arr("specializations"), r["page"])
    "get_providers" -> paged(seed.arr("providers").filter { p ->
        listOf("city_id", "provider_id", "specialization_id").all { r[it].isNullOrBlank() || p.s(it) == r[it] }
    }.map { provider(it) }, r["page"])
    "get_provider_sections" -> paged(seed.arr("sections").filter { it.s("provider_id") == r["provider_id"] }
            .map { obj("id" to it.s("id"), "name" to it.s("name"), "logo" to it.s("logo")) }, "1")
    "get_provider_items" -> obj("sections" to seed.arr("sections").filter { it.s("provider_id") == r["provider_id"] && (r["section_id"].isNullOrBlank() || it.s("id") == r["section_id"]) }
            .map { s -> obj("id" to s.s("id"), "name" to s.s("name"), "items" to seed.arr("products").filter { it.s("section_id") == s.s("id") }.map { productItem(it) }) })
    "get_item" -> (seed.arr("products").firstOrNull { it.s("id") == r["item_id"] } ?: throw ApiError("INTERNAL_ERROR")).let { p ->
        obj("id" to p.s("id"), "name" to p.s("name"), "description" to p.s("description"), "badge" to p.s("badge"), "images" to p["images"],
                "types" to p["types"], "additive" to p["additive"])
    }
    "get_news" -> seed.arr("news").filter { r["city_id"].isNullOrBlank() || it.s("city_id") == r["city_id"] }.sortedBy { it.get("days_ago").asInt }.let { news ->
        val page = r["page"]?.toIntOrNull() ?: 1
        obj("list" to news.drop((page - 1) * PAGE).take(PAGE).map { n -> obj("id" to n.s("id"), "name" to n.s("name"), "logo" to n.s("logo"), "active_from" to activeFrom(n)) },
                "meta" to meta(news.size, page))
    }
    "get_trips_list" -> seed.arr("trips").filter { (r["type"].isNullOrBlank() || it.s("type") == r["type"]) && departure(it) > now() }.map { tripItem(it, r["client_id"]) }
    "get_own_trips_list" -> seed.arr("trips").filter { (r["filter[type]"].isNullOrBlank() || it.s("type") == r["filter[type]"]) && reservations[it.s("trip_id")]?.containsKey(r["client_id"]) == true }
            .map { tripItem(it, r["client_id"]) }
    "get_trip_info" -> tripInfo(trip(r["trip_id"]), r["client_id"])
    "add_trip_client" -> addTripClient(r)
    "reject_trip" -> trip(r["trip_id"]).let { t ->
        val tc = reservations[t.s("trip_id")]?.remove(r["client_id"]) ?: throw ApiError("REMOVE_TRIP_CLIENT_ERROR")
        obj("client_id" to r["client_id"]?.toIntOrNull(), "segment_id" to tc.s("segment_id")?.toIntOrNull(), "payment" to tc.s("payment"), "payment_status" to tc.s("payment_status"))
    }
    // not part of the app's API: lets a request (curl, a standalone run) change the tenant settings, e.g. ?DISPLAY_TRIPS=1
    "stub/settings" -> settings.apply { putAll(r.params) }
    else -> if (r.path.startsWith("get_news/")) {
        (seed.arr("news").firstOrNull { it.s("id") == r.path.substringAfter('/') } ?: throw ApiError("INTERNAL_ERROR")).let { n ->
            obj("name" to n.s("name"), "description" to n.s("description"), "logo" to n.s("logo"), "active_from" to activeFrom(n))
        }
    } else throw ApiError("INTERNAL_ERROR", http = 404)
}

// ---- tenant and clients

internal fun StubServer.city(id: String?) = seed.arr("cities").firstOrNull { it.s("city_id") == id }
internal fun StubServer.cityName(id: String?) = city(id)?.s("city_name").orEmpty()
internal fun StubServer.tariff(id: String?) = seed.arr("tariffs").firstOrNull { it.s("tariff_id") == id }
private fun StubServer.tariffOf(id: String?) = tariff(id) ?: throw ApiError("INTERNAL_ERROR")

/** The reception area: a rectangle of about 60 x 60 km around the city centre, as [lat, lon] corners (the city list sends them as [lon, lat]). */
internal fun polygon(city: JsonObject): List<List<Double>> {
    val lat = city.d("city_lat"); val lon = city.d("city_lon")
    return listOf(listOf(lat - 0.3, lon - 0.5), listOf(lat - 0.3, lon + 0.5), listOf(lat + 0.3, lon + 0.5), listOf(lat + 0.3, lon - 0.5))
}

/** The city whose reception polygon holds the point (ray casting). */
internal fun StubServer.cityAt(lat: Double, lon: Double) = seed.arr("cities").firstOrNull { c ->
    val poly = polygon(c)
    poly.indices.count { i ->
        val a = poly[i]; val b = poly[(i + 1) % poly.size]
        (a[1] > lon) != (b[1] > lon) && lat < (b[0] - a[0]) * (lon - a[1]) / (b[1] - a[1]) + a[0]
    } % 2 == 1
}

private fun StubServer.settingsJson() = JsonObject().apply {
    settings.forEach { (k, v) -> if (k != "FIRST_SCREEN") addProperty(k, v) }
    val shop = seed.arr("tariffs").first { it.s("for_shop") == "1" }
    add("FIRST_SCREEN", obj("type_screen" to (settings["FIRST_SCREEN"] ?: "map"),
            "blocks" to listOf(obj("type" to "promo", "view" to "slider"), obj("type" to "news", "view" to "list")),
            "city" to seed.arr("cities").map { obj("city_id" to it.s("city_id"), "tariff_id" to shop.s("tariff_id"), "tariff_name" to shop.s("tariff_name"), "provider_id" to firstScreenProviderId) }))
}

internal fun StubServer.clientFor(phone: String?): Client {
    if (phone.isNullOrBlank()) throw ApiError("NEED_REAUTH")
    return clients.getOrPut(phone) { Client(nextId(), phone) }
}

private fun StubServer.profile(c: Client) = obj("client_id" to c.id, "name" to c.name, "surname" to c.surname, "patronymic" to c.patronymic,
        "birth" to c.birth, "photo" to c.photo, "email" to c.email, "city_id" to c.cityId, "is_agent" to 0, "agent_commission" to "0",
        "client_phones" to listOf(obj("phone" to c.phone)), "client_cards" to c.cards, "client_companies" to emptyList<Any>(),
        "personal_balance" to obj("personal_balance_value" to c.balance, "personal_balance_currency" to (city(c.cityId)?.s("currency") ?: "RUB")),
        "personal_bonus" to listOf(obj("bonus_name" to "Bonuses", "bonus_value" to c.bonus)))

private fun StubServer.acceptPassword(r: Call): JsonObject {
    val phone = r["phone"].orEmpty()
    val referral = r["referral_code"].orEmpty().trim().uppercase()
    if (referral.isNotEmpty() && promoValue(referral) == null) throw ApiError("REFERRAL_CODE_ERROR", 18, obj("accept_result" to 0))
    if (smsCodes[phone] == null || smsCodes[phone] != r["password"]?.trim()) throw ApiError("SMS_CODE_INVALID")
    smsCodes.remove(phone)
    val c = clientFor(phone)
    r["city_id"]?.takeIf { city(it) != null }?.let { c.cityId = it }
    if (referral.isNotEmpty() && c.usedCodes.add(referral)) c.bonus += promoValue(referral)!!
    val needProfile = settings["REQUIRE_FILING_PROFILE"] == "1" && (c.name.isBlank() || c.surname.isBlank() || c.email.isBlank())
    return obj("accept_result" to 1, "need_profile" to if (needProfile) 1 else 0, "bonus_system" to obj("id" to 1, "name" to "Bonuses", "active" to 1),
            "client_profile" to profile(c))
}

private fun StubServer.updateProfile(r: Call): JsonObject {
    val c = clientFor(r["old_phone"])
    val newPhone = r["new_phone"]?.takeIf { it.isNotBlank() } ?: c.phone
    if (newPhone != c.phone) {
        if (newPhone in clients) throw ApiError("INTERNAL_ERROR")
        clients.remove(c.phone)
        c.phone = newPhone
        clients[newPhone] = c
    }
    r["name"]?.let { c.name = it }
    r["surname"]?.let { c.surname = it }
    r["email"]?.let { c.email = it }
    r.files["photo"]?.let { c.photo = "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(it) }
    return obj("update_result" to 1, "client_profile" to profile(c))
}

/** The Address model's keys, every one a string. */
internal fun address(value: (String) -> String?) = obj(*ADDRESS_KEYS.map { it to (value(it) ?: "") }.toTypedArray())

private fun ownAddress(r: Call): JsonObject {
    if (r["lat"]?.toDoubleOrNull() == null || r["lon"]?.toDoubleOrNull() == null) throw ApiError("CLIENT_OWN_ADDRESS_ERROR")
    return address { r[it] }
}

private fun StubServer.ownAddressOf(r: Call) = clientFor(r["phone"]).addresses.firstOrNull { it.s("id") == r["id"] } ?: throw ApiError("CLIENT_OWN_ADDRESS_ERROR")

/** Seed promo codes and the invitation codes that clients got from referral programmes, with their bonus. */
private fun StubServer.promoValue(code: String): Double? = seed.getAsJsonObject("promo_codes").get(code)?.asDouble
        ?: clients.values.flatMap { it.referralCodes.entries }.firstOrNull { it.value == code }?.let { e ->
            seed.arr("referrals").first { it.get("referral_id").asInt == e.key }.d("bonus")
        }

/** In seconds, as the news list and reader format it. */
private fun activeFrom(news: JsonObject) = (System.currentTimeMillis() / 86_400_000L - news.get("days_ago").asLong).times(86_400L).toString()

private fun meta(total: Int, page: Int) = obj("per_page" to "$PAGE", "total_count" to "$total", "current_page" to "$page",
        "next_page" to "${minOf(page + 1, maxOf(1, (total + PAGE - 1) / PAGE))}", "last_page" to "${maxOf(1, (total + PAGE - 1) / PAGE)}")

private fun paged(items: List<JsonObject>, page: String?): JsonObject {
    val p = page?.toIntOrNull() ?: 1
    return obj("items" to items.drop((p - 1) * PAGE).take(PAGE), "meta" to meta(items.size, p))
}

// ---- shop

private fun provider(p: JsonObject) = p.deepCopy().apply {
    add("address", gson.toJsonTree(p.arr("address").map { a ->
        val (open, close) = a.s("period")!!.split('-').map { LocalTime.parse(it) }
        a.deepCopy().apply { addProperty("is_working_now", LocalTime.now().let { !it.isBefore(open) && it.isBefore(close) }) }
    }))
    add("items", JsonArray())
}

private fun typeCost(type: JsonObject) = type.s("costDiscount")?.toDoubleOrNull() ?: type.d("cost")

private fun productItem(p: JsonObject): JsonObject {
    val type = p.arr("types").first()
    return obj("id" to p.s("id"), "provider_id" to p.s("provider_id"), "name" to p.s("name"), "description" to p.s("description"),
            "images" to p["images"], "badge" to p.s("badge"), "type_name" to type.s("name"), "type_description" to type.s("description"),
            "type_cost" to type.s("cost"), "type_const_discount" to type.s("costDiscount"))
}

/** The cart of delivery_info priced from the catalogue: (cart as get_order_info sends it, cartItems of the price quote). */
private fun StubServer.cart(info: JsonObject): Pair<JsonObject, JsonArray> {
    val items = JsonArray()
    val quoteItems = JsonArray()
    var total = 0.0
    info.arr("cart").forEachIndexed { i, c ->
        val product = seed.arr("products").firstOrNull { it.s("id") == c.s("product_id") }
                ?: c.takeIf { it.s("product_id") == "cutlery" }?.let { cutlery(info) } ?: throw ApiError("INTERNAL_ERROR")
        val type = product.arr("types").firstOrNull { it.s("id") == c.s("type_id") } ?: product.arr("types").first()
        val ids = Regex("\\d+").findAll(c.get("additive_array")?.toString().orEmpty()).map { it.value }.toSet()
        val additives = product.arr("additive").filter { it.s("id") in ids }
        val quantity = c.s("quantity")?.toIntOrNull() ?: 1
        val unit = typeCost(type) + additives.sumOf { it.d("cost") }
        total += unit * quantity
        items.add(obj("id" to "${i + 1}", "product_id" to product.s("id"), "product_name" to product.s("name"), "type_id" to type.s("id"),
                "type_name" to type.s("name"), "type_cost" to typeCost(type), "quantity" to quantity, "shop_provider" to product.s("provider_id")!!.toInt(),
                "images" to product["images"], "additive_array" to additives.map { obj("id" to it.s("id"), "name" to it.s("name"), "cost" to it.d("cost").toInt()) }))
        quoteItems.add(obj("product_id" to product.s("id"), "name" to product.s("name"), "type_id" to type.s("id"), "type_name" to type.s("name"),
                "quantity" to quantity, "summary_cost" to unit * quantity, "summary_cost_no_discount" to (type.d("cost") + additives.sumOf { it.d("cost") }) * quantity, "promo" to 0))
    }
    return obj("cost" to total, "delivery_type" to (info.s("delivery_type") ?: "delivery"), "items" to items) to quoteItems
}

/** The cutlery the app adds to the cart of a provider with add_cutlery, priced at that provider's cutlery_cost. */
private fun StubServer.cutlery(info: JsonObject): JsonObject? {
    val providerId = info.arr("cart").firstNotNullOfOrNull { c -> seed.arr("products").firstOrNull { it.s("id") == c.s("product_id") }?.s("provider_id") } ?: return null
    val provider = seed.arr("providers").first { it.s("id") == providerId }
    return obj("id" to "cutlery", "name" to "Cutlery", "provider_id" to providerId, "images" to emptyList<String>(), "additive" to emptyList<Any>(),
            "types" to listOf(obj("id" to "0", "name" to "", "cost" to (provider.s("cutlery_cost") ?: "0"))))
}

/** The next four one-hour delivery slots inside the provider's working hours. */
private fun StubServer.intervals(tariff: JsonObject, deliveryType: String): List<JsonObject> {
    val period = seed.arr("providers").firstOrNull { it.s("id") == tariff.s("provider_id") }?.arr("address")?.firstOrNull()?.s("period") ?: "00:00-23:59"
    val (open, close) = period.split('-').map { LocalTime.parse(it).hour }
    val slots = mutableListOf<JsonObject>()
    var t = LocalDateTime.now().plusHours(1).truncatedTo(ChronoUnit.HOURS)
    while (slots.size < 4) {
        if (t.hour in open until close) slots += obj("id" to t.format(DateTimeFormatter.ofPattern("yyyyMMddHH")), "payment_id" to null,
                "date" to t.toLocalDate().toString(), "value" to "%02d:00-%02d:00".format(t.hour, t.hour + 1), "type" to deliveryType)
        t = t.plusHours(1)
    }
    return slots
}

// ---- orders

internal fun distanceKm(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
    val rad = Math.PI / 180
    val h = sin((b.first - a.first) * rad / 2).pow(2) + cos(a.first * rad) * cos(b.first * rad) * sin((b.second - a.second) * rad / 2).pow(2)
    return 2 * 6371.0 * asin(sqrt(h))
}

internal fun JsonArray.points() = mapNotNull { e ->
    val a = e.asJsonObject
    a.s("lat")?.toDoubleOrNull()?.let { lat -> a.s("lon")?.toDoubleOrNull()?.let { lat to it } }
}

/** Price from the tariff: quantitative ones per unit, others minimum plus rate x km (none for a shop order not delivered: pick-up); plus options; shop ones plus the cart. */
internal fun StubServer.quote(tariff: JsonObject, addresses: JsonArray, options: JsonElement? = null, units: Int? = null, deliveryInfo: JsonObject? = null): Quote {
    val points = addresses.points()
    val km = points.zipWithNext { a, b -> distanceKm(a, b) }.sum()
    val area = tariff.getAsJsonObject("city") ?: JsonObject()
    val ride = if ((deliveryInfo?.s("delivery_type") ?: "delivery") != "delivery") 0.0
            else tariff.getAsJsonObject("quantitative_info")?.let { it.d("unit_price") * (units ?: 1) } ?: (area.d("min_price") + area.d("further_rates") * km)
    val optionsCost = (options as? JsonArray)?.sumOf { e ->
        val o = e.asJsonObject
        val item = tariff.arr("additional_options").firstOrNull { it.s("additional_option_id") == o.s("option_id") || it.getAsJsonObject("option").s("option_id") == o.s("option_id") }
        (item?.d("price") ?: 0.0) * (o.s("quantity")?.toDoubleOrNull() ?: 1.0)
    } ?: 0.0
    val cart = deliveryInfo?.let { cart(it) }
    cart?.first?.addProperty("delivery_cost", Math.round(ride).toDouble())
    return Quote(ride + optionsCost + (cart?.first?.get("cost")?.asDouble ?: 0.0), km, km / 30.0 * 60 + 5, optionsCost,
            if (cart != null) ride else 0.0, cart?.first, cart?.second ?: JsonArray())
}

private fun orderAddresses(r: Call): JsonArray = r.json("address")?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonArray("address")
        ?.takeIf { it.points().isNotEmpty() } ?: throw ApiError("INTERNAL_ERROR")

private fun StubServer.quoteOrder(r: Call, tariff: JsonObject = tariffOf(r["tariff_id"])): JsonObject {
    val addresses = orderAddresses(r)
    val q = quote(tariff, addresses, r.json("additional_options"), r["unit_quantity"]?.toIntOrNull(), r.json("delivery_info")?.asJsonObject)
    val d = deduction(r, tariff, q.cost)
    val ride = q.cost - q.options - (q.cart?.get("cost")?.asDouble ?: 0.0)
    return obj("cost_result" to obj("summary_cost" to money(q.cost - d.discount - d.bonus), "summary_cost_no_discount" to money(q.cost), "discount" to money(d.percent),
            "is_fix" to 1, "summary_distance" to fmt(q.km), "summary_time" to fmt(q.minutes), "city_cost" to money(ride), "city_distance" to fmt(q.km),
            "city_time" to fmt(q.minutes), "out_city_cost" to "0", "out_city_distance" to "0", "out_city_time" to "0", "additionals_cost" to money(q.options),
            "delivery_cost" to money(q.delivery), "start_point_location" to "in", "route_line" to addresses.points().map { listOf(it.first, it.second) },
            "timeToOrder" to if (q.cart != null) intervals(tariff, q.cart.s("delivery_type")!!) else emptyList(), "cartItems" to q.cartItems,
            "tariffInfo" to obj("tariffType" to "current", "isDay" to 1, "calculationPoint" to "city")))
}

/** Each asked tariff (tariff_id[0], tariff_id[1], …) at the price [quoteOrder] gives an order of it on the sent route, and the route's time and distance. */
private fun StubServer.costingOrder(r: Call): JsonObject {
    val costs = r.params.filterKeys { it.startsWith("tariff_id[") }.values.map { id -> id to quoteOrder(r, tariffOf(id)).getAsJsonObject("cost_result") }
    val route = costs.firstOrNull()?.second ?: throw ApiError("INTERNAL_ERROR")
    return obj("general" to obj("summary_distance" to route.d("summary_distance"), "summary_time" to route.d("summary_time")),
            "tariffs" to costs.map { (id, cost) -> obj("tariff_id" to id.toInt(), "summary_cost" to cost.d("summary_cost"),
                    "summary_cost_no_discount" to cost.d("summary_cost_no_discount"), "is_fix" to (cost.s("is_fix") == "1")) })
}

private class Deduction(val percent: Double, val discount: Double, val bonus: Double)

/**
 * What comes off [cost]: an order promo code's percentage (an unknown code takes none), then the bonuses paid
 * (bonus_payment), at most the client's and within the tariff's cap as the app reads bonus_data.
 */
private fun StubServer.deduction(r: Call, tariff: JsonObject, cost: Double): Deduction {
    val percent = r["promo_code"]?.trim()?.uppercase()?.let { seed.getAsJsonObject("order_promo_codes").get(it)?.asDouble } ?: 0.0
    val rest = cost - cost * percent / 100
    val data = tariff.getAsJsonObject("bonus_data")
    val cap = when {
        data == null -> 0.0
        data.s("payment_method") == "FULL" -> rest
        data.s("max_payment_type") == "PERCENT" -> rest * data.d("max_payment") / 100
        data.s("max_payment_type") == "BONUS" -> minOf(data.d("max_payment"), rest)
        else -> 0.0
    }
    val balance = r["client_phone"]?.let { clients[it] }?.bonus ?: 0.0
    return Deduction(percent, cost - rest, maxOf(0.0, minOf(r["bonus_payment"]?.toDoubleOrNull() ?: 0.0, cap, balance)))
}

internal fun StubServer.newOrder(c: Client, cityId: String, tariff: JsonObject, addresses: JsonArray, payType: String, pan: String, createdAt: Long,
                                 q: Quote = quote(tariff, addresses)) =
        Order(nextId().toInt(), c, cityId, tariff, addresses, payType, pan, createdAt).apply {
            cost = q.cost; km = q.km; minutes = q.minutes; cart = q.cart
            orders += this
        }

private fun StubServer.createOrder(r: Call): JsonObject {
    val c = clientFor(r["client_phone"])
    val key = r["idempotent_key"]?.takeIf { it.isNotBlank() }
    val o = orders.firstOrNull { key != null && it.idempotentKey == key && it.client === c } ?: run {
        val tariff = tariffOf(r["tariff_id"])
        val addresses = orderAddresses(r)
        val payType = r["pay_type"]?.takeIf { it.isNotBlank() } ?: "CASH"
        if (payType == "CARD" && r["pan"] !in c.cards) throw ApiError(if (c.cards.isEmpty()) "CLIENT_HAS_NO_ATTACHED_CARDS" else "INVALID_PAN")
        val q = quote(tariff, addresses, r.json("additional_options"), r["unit_quantity"]?.toIntOrNull(), r.json("delivery_info")?.asJsonObject)
        val d = deduction(r, tariff, q.cost)
        if (payType == "PERSONAL_ACCOUNT" && c.balance < q.cost - d.discount - d.bonus) throw ApiError("NO_MONEY")
        c.bonus -= d.bonus
        newOrder(c, r["city_id"]?.takeIf { city(it) != null } ?: c.cityId, tariff, addresses, payType, r["pan"].orEmpty(), System.currentTimeMillis(), q).apply {
            cost -= d.discount + d.bonus
            r["order_time"]?.let { runCatching { LocalDateTime.parse(it, ORDER_TIME).atZone(ZoneId.systemDefault()).toEpochSecond() }.getOrNull() }?.let { orderTime = it }
            idempotentKey = key
            offeredPrice = r["client_offered_price"]?.takeIf { it.isNotBlank() }
            options = r.json("additional_options")
            units = r["unit_quantity"]?.toIntOrNull()
            comment = r["comment"].orEmpty()
            cart?.add("timeToOrder", r.json("timeToOrder"))
        }
    }
    return obj("order_id" to o.id, "order_number" to "${o.id}", "type" to o.type, "waiting_for_prepayment" to 0, "payment_type" to o.payType)
}

private fun StubServer.orderOf(id: String?) = orders.firstOrNull { it.id.toString() == id } ?: throw ApiError("INTERNAL_ERROR")

/** A price-offering order below the tariff's minimum price gets no offers: it stays frozen (status 108) until the price is raised. */
private fun frozen(o: Order) = o.offeredPrice != null && o.driver == null && !o.rejected &&
        (o.offeredPrice!!.toDoubleOrNull() ?: 0.0) < (o.tariff.getAsJsonObject("city")?.d("min_price") ?: 0.0)

/** One status step on; a price-offering order waits in "new" until an offer is accepted. */
internal fun StubServer.step(o: Order) {
    if (o.rejected || o.step == STATUSES.lastIndex || (o.offeredPrice != null && o.driver == null)) return
    o.step++
    if (o.driver == null) {
        val drivers = seed.arr("drivers").filter { it.s("car_class_id") == o.tariff.s("car_class_id") }.ifEmpty { seed.arr("drivers") }
        o.driver = drivers[o.id % drivers.size]
    }
    if (o.step == STATUSES.lastIndex) {
        o.finishedAt = now()
        if (o.payType == "PERSONAL_ACCOUNT") o.client.balance -= o.cost
        o.client.bonus += Math.round(o.cost * 0.05)
    }
}

private fun StubServer.applyUpdate(o: Order, r: Call): Int {
    if (o.rejected || o.step == STATUSES.lastIndex) return 0
    val payType = r["payment"]?.takeIf { it.isNotBlank() } ?: o.payType
    if (payType == "CARD" && r["pan"] !in o.client.cards) return 0
    o.payType = payType
    o.pan = r["pan"].orEmpty()
    r["client_offered_price"]?.takeIf { it.isNotBlank() }?.let { o.offeredPrice = it; o.offers.clear() }
    r.json("address")?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonArray("address")?.takeIf { it.points().isNotEmpty() }?.let {
        o.addresses = it
        val q = quote(o.tariff, it, o.options, o.units)
        o.cost = q.cost + (o.cart?.get("cost")?.asDouble ?: 0.0); o.km = q.km; o.minutes = q.minutes
    }
    return 1
}

internal fun StubServer.orderJson(o: Order): JsonObject {
    val points = o.addresses.points()
    val car = o.driver?.takeIf { !o.rejected }?.let { d ->
        val (from, to) = points.first() to points.last()
        val at = when (o.step) {
            1 -> from.first + 0.008 to from.second + 0.008
            2 -> from
            3 -> (from.first + to.first) / 2 to (from.second + to.second) / 2
            else -> to
        }
        obj("car_lat" to at.first, "car_lon" to at.second, "degree" to 45, "speed" to if (o.step == 3) 40 else 0, "car_time" to if (o.step == 1) 5 else 0,
                "raiting" to d.d("rating"), "driver_fio" to "${d.s("last_name")} ${d.s("name")} ${d.s("second_name")}", "driver_phone" to d.s("phone"),
                "driver_photo" to "", "car_photo" to "", "car_description" to d.s("car_info"), "car_additional_field" to "")
    }
    return obj("order_id" to o.id, "order_number" to "${o.id}", "city_id" to o.cityId.toIntOrNull(), "order_type" to o.type,
            "status_id" to if (o.rejected) 120 else if (frozen(o)) 108 else STATUS_IDS[o.step], "status_group" to o.status,
            "status_name" to if (o.rejected) "Rejected" else STATUS_NAMES[o.step], "status_description" to if (o.rejected) "Order cancelled" else STATUS_NAMES[o.step],
            "order_time" to o.orderTime, "time_offset" to 0, "finish_time" to o.finishedAt, "waiting_prepayment" to 0,
            "predv_price" to money(o.cost), "summary_cost" to money(o.cost), "realtime_price" to money(o.cost), "client_offered_price" to o.offeredPrice,
            "rating" to o.grade, "payment" to obj("type" to o.payType, "payment_id" to o.pan.ifEmpty { null }), "tariff" to obj("name" to o.tariff.s("tariff_name")),
            "client" to obj("id" to o.client.id, "phone" to o.client.phone),
            "address" to o.addresses.map { e ->
                val a = e.asJsonObject
                obj("label" to a.s("label"), "city" to a.s("city"), "street" to a.s("street"), "house" to a.s("house"), "housing" to a.s("housing"),
                        "porch" to a.s("porch"), "comment" to "", "phone" to o.client.phone, "lat" to a.s("lat").orEmpty(), "lon" to a.s("lon").orEmpty())
            },
            "route_info" to obj("route" to points.map { listOf(it.first, it.second) }, "distance" to fmt(o.km), "time" to fmt(o.minutes)),
            "car_data" to car, "cart" to o.cart,
            "order_report_link" to if (o.status == "completed") "https://client.example:${StubServer.CLIENT_PORT}/order_report?order_id=${o.id}" else null)
}

/** The report page of a completed order (its order_report_link), from the order's data. */
internal fun StubServer.report(id: String?): String {
    val o = orders.firstOrNull { it.id.toString() == id && it.status == "completed" } ?: throw ApiError("INTERNAL_ERROR", http = 404)
    val route = o.addresses.joinToString(" → ") { e -> e.asJsonObject.let { a -> a.s("label")?.takeIf { it.isNotBlank() } ?: "${a.s("street")} ${a.s("house")}" } }
    val rows = listOf("Time" to Instant.ofEpochSecond(o.orderTime).atZone(ZoneId.systemDefault()).format(ORDER_TIME),
            "Tariff" to o.tariff.s("tariff_name"), "Route" to route, "Distance" to "${fmt(o.km)} km",
            "Driver" to o.driver?.let { "${it.s("last_name")} ${it.s("name")}, ${it.s("car_info")}" }, "Payment" to o.payType, "Cost" to money(o.cost))
    return "<html><body><h1>Order ${o.id}</h1><table>" + rows.joinToString("") { "<tr><td>${it.first}</td><td>${it.second ?: ""}</td></tr>" } + "</table></body></html>"
}

// ---- trips

private fun StubServer.trip(id: String?) = seed.arr("trips").firstOrNull { it.s("trip_id") == id } ?: throw ApiError("INTERNAL_ERROR")

/** Departure: [hours_ahead] hours from the start of today (local time), so each trip keeps its day and hour. */
private fun departure(t: JsonObject) = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).plusHours(t.get("hours_ahead").asLong).toEpochSecond()

private fun tripPoint(t: JsonObject, p: JsonObject): JsonObject {
    val at = departure(t) + p.get("minutes").asLong * 60
    return obj("point_id" to p.s("point_id"), "trip_id" to t.s("trip_id"), "label" to p.s("label"), "city" to p.s("city"), "city_id" to p.s("city_id"),
            "street" to p.s("street"), "house" to p.s("house"), "housing" to "", "porch" to "", "apt" to "", "lat" to p.s("lat"), "lon" to p.s("lon"),
            "comment" to "", "arrival_time" to at, "departure_time" to at)
}

private fun StubServer.seats(t: JsonObject, segment: String? = null) = reservations[t.s("trip_id")]?.values
        ?.filter { segment == null || it.s("segment_id") == segment }?.sumOf { it.s("count_of_reserved_seats")!!.toInt() } ?: 0

private fun StubServer.tripItem(t: JsonObject, clientId: String?): JsonObject {
    val mine = reservations[t.s("trip_id")]?.get(clientId)
    return obj("trip_id" to t.s("trip_id"), "trip_number" to t.s("trip_number"), "departure_time" to departure(t), "total_count_of_seats" to t.s("total_count_of_seats"),
            "occupied_seats" to seats(t), "status_id" to "1", "car" to t["car"], "points" to t.arr("points").map { tripPoint(t, it) },
            "client_info" to mine?.let { obj("passenger" to null, "payment" to it.s("payment"), "payment_status" to it.s("payment_status"), "seats" to it.s("count_of_reserved_seats")) })
}

private fun StubServer.tripInfo(t: JsonObject, clientId: String?): JsonObject {
    val points = t.arr("points")
    val mine = reservations[t.s("trip_id")]?.get(clientId)
    val clientInfo = mine?.let { tc ->
        val segment = t.arr("segments").first { it.s("segment_id") == tc.s("segment_id") }
        val tariff = segment.arr("tariffs").first { it.s("id") == tc.s("tariff_id") }
        val options = t.arr("options").filter { it.s("id") in tc.getAsJsonArray("options").map { o -> o.asString } }
        obj("passenger_tariff_id" to tariff.s("id"), "passenger_tariff_name" to tariff.s("name"), "passenger_segment_tariff_id" to tariff.s("id"),
                "comment" to tc.s("comment"), "payment" to tc.s("payment"), "payment_status" to tc.s("payment_status"), "seats" to tc.s("count_of_reserved_seats"),
                "tariff" to tariff, "options" to options,
                "segment" to obj("id" to segment.s("segment_id")!!.toInt(), "summary_cost" to tc.get("summary_cost").asInt,
                        "start_point" to tripPoint(t, points.first { it.s("point_id") == segment.s("start_point_id") }),
                        "end_point" to tripPoint(t, points.first { it.s("point_id") == segment.s("end_point_id") })))
    }
    val route = points.map { it.d("lat") to it.d("lon") }
    val first = route.first()
    return obj("trip_id" to t.s("trip_id"), "trip_number" to t.s("trip_number"), "type" to t.s("type"), "status_id" to "1", "departure_time" to departure(t),
            "total_count_of_seats" to t.s("total_count_of_seats"), "occupied_seats" to seats(t), "city_id" to t.s("city_id"), "currency" to t.s("currency"),
            "comment" to t.s("comment"), "predv_distance" to fmt(route.zipWithNext { a, b -> distanceKm(a, b) }.sum()), "predv_time" to points.last().get("minutes").asInt,
            "route_line" to route.map { listOf(it.first, it.second) }, "car" to t["car"],
            "worker" to t.getAsJsonObject("worker").deepCopy().apply { add("geo", obj("lat" to first.first, "lon" to first.second, "degree" to 0)) },
            "points" to points.map { tripPoint(t, it) },
            "segments" to t.arr("segments").map { s ->
                obj("segment_id" to s.s("segment_id"), "start_point_id" to s.s("start_point_id"), "end_point_id" to s.s("end_point_id"),
                        "start_point_label" to points.first { it.s("point_id") == s.s("start_point_id") }.s("label"),
                        "end_point_label" to points.first { it.s("point_id") == s.s("end_point_id") }.s("label"),
                        "cost" to s.s("cost"), "number_of_busy_seats" to "${seats(t, s.s("segment_id"))}", "tariffs" to s["tariffs"])
            },
            "options" to t["options"], "client_info" to clientInfo)
}

private fun StubServer.addTripClient(r: Call): JsonObject {
    val data = r.json("client_data")?.takeIf { it.isJsonObject }?.asJsonObject ?: throw ApiError("ADD_TRIP_CLIENT_ERROR")
    val t = trip(data.s("trip_id"))
    val clientId = r["client_id"]?.takeIf { it.isNotBlank() } ?: data.s("client_id") ?: throw ApiError("ADD_TRIP_CLIENT_ERROR")
    if (reservations[t.s("trip_id")]?.containsKey(clientId) == true) throw ApiError("ADD_TRIP_CLIENT_ERROR")
    val count = data.s("count_of_reserved_seats")?.toIntOrNull()?.takeIf { it > 0 } ?: throw ApiError("ADD_TRIP_CLIENT_ERROR")
    if (seats(t) + count > t.s("total_count_of_seats")!!.toInt()) throw ApiError("TRIP_IS_STAFFED")
    val segment = t.arr("segments").firstOrNull { it.s("segment_id") == data.s("segment_id") } ?: throw ApiError("ADD_TRIP_CLIENT_ERROR")
    val tariff = segment.arr("tariffs").firstOrNull { it.s("id") == data.s("tariff_id") } ?: segment.arr("tariffs").first()
    val options = data.arr("options").mapNotNull { o -> t.arr("options").firstOrNull { it.s("id") == o.s("id") } }
    val tc = obj("id" to nextId(), "trip_id" to t.s("trip_id"), "client_id" to clientId, "segment_id" to segment.s("segment_id"),
            "count_of_reserved_seats" to "$count", "payment" to (data.s("payment") ?: "CASH"), "payment_status" to (data.s("payment_status") ?: "NOT_PAID"),
            "is_active" to 1, "created_at" to now(), "updated_at" to now(), "created_by" to "client", "comment" to data.s("comment").orEmpty(),
            "tariff_id" to tariff.s("id"), "options" to options.map { it.s("id") },
            "summary_cost" to (tariff.d("cost") * count + options.sumOf { it.d("cost") }).toInt())
    reservations.getOrPut(t.s("trip_id")!!) { LinkedHashMap() }[clientId] = tc
    return obj("trip_client" to tc)
}
