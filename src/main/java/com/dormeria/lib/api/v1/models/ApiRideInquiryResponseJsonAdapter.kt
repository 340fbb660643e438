/*
 * Converts a whole ride inquiry response to and from JSON by handing each of its four properties
 * to an adapter obtained from Moshi. Nested objects therefore go through whatever adapters Moshi
 * returns for Availability, Constraints and lists of Assistance. Every property is required.
 * fromJson fails on an explicit null as soon as it reads it, and fails on an absent key only after
 * the whole object has been read.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Types

class ApiRideInquiryResponseJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<ApiRideInquiryResponse>() {

    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("availability", "constraints", "errors", "assistances")

    private val availabilityAdapter: com.squareup.moshi.JsonAdapter<ApiRideInquiryResponse.Availability> = moshi.adapter(ApiRideInquiryResponse.Availability::class.java, emptySet(), "availability")

    private val constraintsAdapter: com.squareup.moshi.JsonAdapter<ApiRideInquiryResponse.Constraints> = moshi.adapter(ApiRideInquiryResponse.Constraints::class.java, emptySet(), "constraints")

    /**
     * Types.newParameterizedType builds List<String> at runtime, because List::class.java alone
     * loses the element type that Moshi needs to choose the element adapter.
     */
    private val errorsAdapter: com.squareup.moshi.JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "errors")

    private val assistancesAdapter: com.squareup.moshi.JsonAdapter<List<ApiRideInquiryResponse.Assistance>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, ApiRideInquiryResponse.Assistance::class.java), emptySet(), "assistances")

    override fun toJson(writer: com.squareup.moshi.JsonWriter, response: ApiRideInquiryResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("availability")
            availabilityAdapter.toJson(writer, response.availability)
            writer.name("constraints")
            constraintsAdapter.toJson(writer, response.constraints)
            writer.name("errors")
            errorsAdapter.toJson(writer, response.errors)
            writer.name("assistances")
            assistancesAdapter.toJson(writer, response.assistances)
            writer.endObject()
        }
    }

    /**
     * Values are collected into nullable locals because the keys can arrive in any order. Only
     * after endObject can the code tell an absent key from one that has not been read yet.
     */
    override fun fromJson(reader: com.squareup.moshi.JsonReader): ApiRideInquiryResponse {
        var availability: ApiRideInquiryResponse.Availability? = null
        var constraints: ApiRideInquiryResponse.Constraints? = null
        var errors: List<String>? = null
        var assistances: List<ApiRideInquiryResponse.Assistance>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit "availability": null stops parsing here with the exception that
                    // Util.unexpectedNull builds, before any later keys are read. The other three
                    // branches follow the same rule.
                    availability = availabilityAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("availability", "availability", reader)
                }
                1 -> {
                    constraints = constraintsAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("constraints", "constraints", reader)
                }
                2 -> {
                    errors = errorsAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("errors", "errors", reader)
                }
                3 -> {
                    assistances = assistancesAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("assistances", "assistances", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the unknown key's value, including any nested content, so extra
                    // fields sent by the server are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each ?: throw catches a key that never appeared. For example,
        // {"availability":{},"errors":[],"assistances":[]} gets through the loop but fails here
        // with missingProperty for constraints. Empty errors or assistances arrays are accepted.
        return ApiRideInquiryResponse(availability = availability ?: throw com.squareup.moshi.internal.Util.missingProperty("availability", "availability", reader),
                constraints = constraints ?: throw com.squareup.moshi.internal.Util.missingProperty("constraints", "constraints", reader),
                    errors = errors ?: throw com.squareup.moshi.internal.Util.missingProperty("errors", "errors", reader),
                assistances = assistances ?: throw com.squareup.moshi.internal.Util.missingProperty("assistances", "assistances", reader))
    }

    override fun toString(): String {
        // 44 = 21 for "GeneratedJsonAdapter(" + 22 for the type name + 1 for ")".
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("ApiRideInquiryResponse").append(')')
        }
    }
}
