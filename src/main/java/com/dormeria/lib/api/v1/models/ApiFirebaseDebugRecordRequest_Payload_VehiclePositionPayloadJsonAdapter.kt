/*
 * Reads and writes VehiclePositionPayload as a JSON object of four required strings under
 * debug_id, encrypted_gcm, iv_gcm and tag_gcm. Incoming keys may come in any order. Unknown keys
 * are skipped along with their values, so extra fields do not break parsing. Outgoing JSON always
 * has the four keys in that fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiFirebaseDebugRecordRequest_Payload_VehiclePositionPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<ApiFirebaseDebugRecordRequest.Payload.VehiclePositionPayload>() {
	/**
	 * The index order here fixes the when branches below: 0 is debugId, 1 is encrypted, 2 is iv
	 * and 3 is tag.
	 */
	private val options =
			JsonReader.Options.of("debug_id", "encrypted_gcm", "iv_gcm", "tag_gcm")
	private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "debugId")

	override fun fromJson(reader: JsonReader): ApiFirebaseDebugRecordRequest.Payload.VehiclePositionPayload {
		var debugId: String? = null
		var encrypted: String? = null
		var iv: String? = null
		var tag: String? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> debugId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debugId", "debug_id",
						reader)
				1 -> encrypted = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encrypted",
						"encrypted_gcm", reader)
				2 -> iv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iv", "iv_gcm", reader)
				3 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag_gcm", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		// Missing keys are checked only after endObject, so an absent tag_gcm is reported once the
		// whole object has been consumed. The error names both the Kotlin property and the JSON
		// key.
		reader.endObject()
		return ApiFirebaseDebugRecordRequest.Payload.VehiclePositionPayload(
				debugId = debugId ?: throw Util.missingProperty("debugId", "debug_id", reader),
				encrypted = encrypted ?: throw Util.missingProperty("encrypted", "encrypted_gcm", reader),
				iv = iv ?: throw Util.missingProperty("iv", "iv_gcm", reader),
				tag = tag ?: throw Util.missingProperty("tag", "tag_gcm", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value: ApiFirebaseDebugRecordRequest.Payload.VehiclePositionPayload?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("debug_id")
		stringAdapter.toJson(writer, value.debugId)
		writer.name("encrypted_gcm")
		stringAdapter.toJson(writer, value.encrypted)
		writer.name("iv_gcm")
		stringAdapter.toJson(writer, value.iv)
		writer.name("tag_gcm")
		stringAdapter.toJson(writer, value.tag)
		writer.endObject()
	}

	/**
	 * The capacity 82 is the exact length of the result: 21 plus 60 characters of the nested type
	 * name plus 1.
	 */
	override fun toString(): String = buildString(82) {
		append("GeneratedJsonAdapter(").append("ApiFirebaseDebugRecordRequest.Payload.VehiclePositionPayload").append(')')
	}
}
