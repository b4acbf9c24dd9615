package com.galrevan.pro.stubserver

import com.google.gson.JsonObject

/** Geo API (under /v1/): reverse, autocomplete, search and distance matrix over the seed's places. Answers carry no envelope. */
internal fun StubServer.geo(r: Call): JsonObject = when (r.path) {
    "reverse" -> {
        val lat = r["point.lat"]?.toDoubleOrNull() ?: throw ApiError("INTERNAL_ERROR", http = 400)
        val lon = r["point.lon"]?.toDoubleOrNull() ?: throw ApiError("INTERNAL_ERROR", http = 400)
        // outside every reception area there is no address: the app then labels the GPS point itself
        val city = cityAt(lat, lon)?.s("city_id")
        obj("results" to places(lat, lon).filter { it.s("city_id") == city }.take(r["size"]?.toIntOrNull() ?: 1).map { geoItem(it, lat, lon) })
    }
    "autocomplete", "search" -> {
        val text = r["text"].orEmpty().trim().lowercase()
        val lat = r["focus.point.lat"]?.toDoubleOrNull() ?: 0.0
        val lon = r["focus.point.lon"]?.toDoubleOrNull() ?: 0.0
        obj("results" to places(lat, lon).filter { p ->
            text.isNotEmpty() && listOf(p.s("label").orEmpty(), "${p.s("street")} ${p.s("house")}").any { it.lowercase().contains(text) }
        }.take(10).map { geoItem(it, lat, lon) })
    }
    "distancematrix" -> {
        val origin = latLon(r["origins"].orEmpty())
        val destinations = r["destinations"].orEmpty().split(';').filter { it.isNotBlank() }.map { latLon(it) }
        obj("distancematrix" to obj("query" to obj("tenant_id" to r["tenant_id"], "type_app" to r["type_app"], "city_id" to r["city_id"]), "version" to "1", "timestamp" to now()),
                "results" to listOf(destinations.mapIndexed { i, d ->
                    val metres = metres(origin.first, origin.second, d.first, d.second)
                    obj("id" to i, "distance" to metres, "duration" to metres / 8) // about 30 km/h
                }))
    }
    else -> throw ApiError("INTERNAL_ERROR", http = 404)
}

private fun latLon(s: String) = s.split(',').map { it.trim().toDoubleOrNull() ?: throw ApiError("INTERNAL_ERROR", http = 400) }.let { it[0] to it[1] }

private fun metres(lat1: Double, lon1: Double, lat2: Double, lon2: Double) = Math.round(distanceKm(lat1 to lon1, lat2 to lon2) * 1000).toInt()

/** Places nearest first. */
private fun StubServer.places(lat: Double, lon: Double) = seed.arr("places").sortedBy { metres(lat, lon, it.d("lat"), it.d("lon")) }

private fun StubServer.geoItem(p: JsonObject, lat: Double, lon: Double) = obj(
        "address" to obj("label" to (p.s("label")?.takeIf { it.isNotEmpty() } ?: "${p.s("street")}, ${p.s("house")}"), "city" to cityName(p.s("city_id")), "street" to p.s("street"), "house" to p.s("house"),
                "housing" to "", "porch" to "", "lat" to p.d("lat"), "lon" to p.d("lon")),
        "type" to if (p.s("label").isNullOrEmpty()) "house" else "poi", "distance" to metres(lat, lon, p.d("lat"), p.d("lon")).toDouble())
