/*
 * Reads and writes RidePayload as a JSON object of three required strings: updated_at,
 * randomized_value and debug_id. One String adapter, resolved once in the constructor, serves all
 * three fields in both directions. fromJson fails at once on an explicit JSON null, and fails
 * after the closing brace if a key never appeared.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiFirebaseDebugRecordRequest_Payload_RidePayloadJsonAdapter(moshi: Moshi) : JsonAdapter<ApiFirebaseDebugRecordRequest.Payload.RidePayload>() {
	private val options =
			JsonReader.Options.of("updated_at", "randomized_value", "debug_id")
	/**
	 * The name updatedAt passed here belongs only to the first field, but the same adapter is
	 * reused for randomizedValue and debugId.
	 */
	private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "updatedAt")

	override fun fromJson(reader: JsonReader): ApiFirebaseDebugRecordRequest.Payload.RidePayload {
		var updatedAt: String? = null
		var randomizedValue: String? = null
		var debugId: String? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// If a key appears twice, the last value wins, because each branch just reassigns
				// the local.
				0 -> updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt", "updated_at", reader)
				1 -> randomizedValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("randomizedValue",
						"randomized_value", reader)
				2 -> debugId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debugId", "debug_id", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return ApiFirebaseDebugRecordRequest.Payload.RidePayload(
				updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
				randomizedValue = randomizedValue ?: throw Util.missingProperty("randomizedValue",
						"randomized_value", reader),
				debugId = debugId ?: throw Util.missingProperty("debugId", "debug_id", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value: ApiFirebaseDebugRecordRequest.Payload.RidePayload?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("updated_at")
		stringAdapter.toJson(writer, value.updatedAt)
		writer.name("randomized_value")
		stringAdapter.toJson(writer, value.randomizedValue)
		writer.name("debug_id")
		stringAdapter.toJson(writer, value.debugId)
		writer.endObject()
	}

	/**
	 * The capacity 71 is the exact length of the result: 21 characters of GeneratedJsonAdapter(
	 * plus 49 for the type name plus one for the closing parenthesis.
	 */
	override fun toString(): String = buildString(71) {
		append("GeneratedJsonAdapter(").append("ApiFirebaseDebugRecordRequest.Payload.RidePayload").append(')')
	}
}
