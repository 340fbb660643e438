/*
 * Converts ApiFirebaseDebugRecordRequest to and from a JSON object with the keys path and payload.
 * fromJson collects each field as it meets it, in any order, and builds the object only after the
 * closing brace. toJson writes both keys in a fixed order. The path string and the nested payload
 * go to adapters that Moshi resolves once in the constructor and reuses on every call.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiFirebaseDebugRecordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiFirebaseDebugRecordRequest>() {
	/**
	 * selectName returns 0 for path, 1 for payload and -1 for any other key, so the order of names
	 * here must match the when branches below.
	 */
	private val options = JsonReader.Options.of("path", "payload")
	private val pathAdapter = moshi.adapter<String>(String::class.java, emptySet(), "path")
	private val payloadAdapter = moshi.adapter<ApiFirebaseDebugRecordRequest.Payload>(ApiFirebaseDebugRecordRequest.Payload::class.java, emptySet(), "payload")

	override fun fromJson(reader: JsonReader): ApiFirebaseDebugRecordRequest {
		var path: String? = null
		var payload: ApiFirebaseDebugRecordRequest.Payload? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> path = pathAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
				1 -> payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload", "payload",
						reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return ApiFirebaseDebugRecordRequest(
				path = path ?: throw Util.missingProperty("path", "path", reader),
				payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value: ApiFirebaseDebugRecordRequest?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("path")
		pathAdapter.toJson(writer, value.path)
		writer.name("payload")
		payloadAdapter.toJson(writer, value.payload)
		writer.endObject()
	}

	override fun toString(): String = buildString(51) {
		append("GeneratedJsonAdapter(").append("ApiFirebaseDebugRecordRequest").append(')')
	}
}
