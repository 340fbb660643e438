/*
 * Reads and writes the constraints part of a ride inquiry response: an ApiArea, a PassengerApiArea
 * and an optional maximum passenger count. All three are optional, so fromJson has no null checks
 * and no missing-key failures, and {} becomes Constraints with every property null. The two area
 * objects are converted by whatever adapters the Moshi instance returns for those types. toJson
 * writes all three keys in a fixed order.
 */
package com.dormeria.lib.api.v1.models

class ApiRideInquiryResponse_ConstraintsJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<ApiRideInquiryResponse.Constraints>() {

    /**
     * These indexes, 0 to 2, are the values that selectName returns, and they must match the when
     * branches in fromJson.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of(
            "area", "drt_area", "max_passengers")

    private val areaAdapter: com.squareup.moshi.JsonAdapter<com.dormeria.lib.api.v1.models.ApiArea?> =
            moshi.adapter(com.dormeria.lib.api.v1.models.ApiArea::class.java, emptySet(), "area")

    private val drtAreaAdapter: com.squareup.moshi.JsonAdapter<com.dormeria.lib.api.v1.models.PassengerApiArea?> =
            moshi.adapter(com.dormeria.lib.api.v1.models.PassengerApiArea::class.java, emptySet(), "drtArea")

    /**
     * javaObjectType asks Moshi for the boxed Integer adapter, which accepts null. Int::class.java
     * would select the primitive int adapter instead.
     */
    private val maxPassengersAdapter: com.squareup.moshi.JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "maxPassengers")

    override fun toJson(writer: com.squareup.moshi.JsonWriter, constraints: ApiRideInquiryResponse.Constraints?) {
        if (constraints == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("area")
            areaAdapter.toJson(writer, constraints.area)
            writer.name("drt_area")
            drtAreaAdapter.toJson(writer, constraints.drtArea)
            writer.name("max_passengers")
            maxPassengersAdapter.toJson(writer, constraints.maxPassengers)
            writer.endObject()
        }
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): ApiRideInquiryResponse.Constraints {
        var area: com.dormeria.lib.api.v1.models.ApiArea? = null
        var drtArea: com.dormeria.lib.api.v1.models.PassengerApiArea? = null
        var maxPassengers: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    area = areaAdapter.fromJson(reader)
                }
                1 -> {
                    drtArea = drtAreaAdapter.fromJson(reader)
                }
                2 -> {
                    // A non-integer number such as 2.5 is rejected by the Int adapter rather than
                    // truncated to 2.
                    maxPassengers = maxPassengersAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unknown key's whole value so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Values that stayed null because their key was absent or null are passed through
        // unchanged.
        return ApiRideInquiryResponse.Constraints(area = area, drtArea = drtArea, maxPassengers = maxPassengers)
    }

    override fun toString(): String {
        // 56 = 21 for "GeneratedJsonAdapter(" + 34 for the type name + 1 for ")".
        return buildString(56) {
            append("GeneratedJsonAdapter(").append("ApiRideInquiryResponse.Constraints").append(')')
        }
    }
}
