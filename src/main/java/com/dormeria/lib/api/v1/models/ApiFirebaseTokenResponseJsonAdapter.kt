/*
 * Parses and writes ApiFirebaseTokenResponse as a JSON object with two required strings, jwt and
 * encryption_key, which share one String adapter. fromJson accepts the keys in any order and skips
 * unknown ones. It throws if either value is JSON null or absent.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiFirebaseTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiFirebaseTokenResponse>() {
	private val options = JsonReader.Options.of("jwt", "encryption_key")
	private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "jwt")

	override fun fromJson(reader: JsonReader): ApiFirebaseTokenResponse {
		var jwt: String? = null
		var encryptionKey: String? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// An explicit null is rejected here rather than stored, so the later missing check
				// only catches keys that never appeared.
				0 -> jwt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jwt", "jwt", reader)
				1 -> encryptionKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encryptionKey",
						"encryption_key", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return ApiFirebaseTokenResponse(
				jwt = jwt ?: throw Util.missingProperty("jwt", "jwt", reader),
				encryptionKey = encryptionKey ?: throw Util.missingProperty("encryptionKey", "encryption_key", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value: ApiFirebaseTokenResponse?) {
		// Writing null is refused here; callers that need null output must use the adapter's
		// nullSafe() wrapper, which handles null before this method is reached.
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("jwt")
		stringAdapter.toJson(writer, value.jwt)
		writer.name("encryption_key")
		stringAdapter.toJson(writer, value.encryptionKey)
		writer.endObject()
	}

	override fun toString(): String = buildString(46) {
		append("GeneratedJsonAdapter(").append("ApiFirebaseTokenResponse").append(')')
	}
}
