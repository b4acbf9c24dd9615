/*
 * Builds a DistanceMatrixResponse from JSON for Gson. It reads the first row of the "results"
 * array, turns each element's duration, distance and id into a DurationResultItem, and stores that
 * list as the response's result.
 */
package com.galrevan.pro.data.network.deserializators

import com.galrevan.pro.data.network.response.geo.DistanceMatrixResponse
import com.galrevan.pro.data.network.response.geo.DurationResultItem
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import timber.log.Timber
import java.lang.reflect.Type

class DistanceMatrixDeserializer : JsonDeserializer<DistanceMatrixResponse> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DistanceMatrixResponse {

        val obj = json!!.asJsonObject
        Timber.d("DistanceMatrixDeserializer JSON: %s", obj)

        val response = DistanceMatrixResponse()

        val itemResultList = mutableListOf<DurationResultItem>()

        val jsonArrayWithResults = obj.get("results")

        // Only row 0 of "results" is used, and any later rows are ignored.
        val jsonArrayResultsItem = jsonArrayWithResults
            .asJsonArray.get(0)

        // Each element is read on its own, and an element that lacks a key or holds a value that
        // can't be read as a number is dropped; for example,
        // [{duration:120,distance:900,id:5},{duration:60}] gives one item, (120, 900, 5).
        jsonArrayResultsItem.asJsonArray.forEach { outerItem ->
            try {
                val duration = outerItem
                    .asJsonObject.get("duration").asInt

                val distance = outerItem
                    .asJsonObject.get("distance").asInt

                val id = outerItem
                    .asJsonObject.get("id").asInt

                itemResultList.add(DurationResultItem(duration, distance, id))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        response.result = itemResultList

        Timber.d("DistanceMatrixDeserializer output: %s", response)

        return response
    }
}
