/*
 * Converts ApiMarketingResponse to and from a JSON object with the keys id, created_at,
 * updated_at, type and user. Reading passes over the object once. Each known key is routed by its
 * index in options to a shared value adapter, and results are gathered in nullable locals. All
 * five are checked only after endObject, and then the object is built. Writing emits the same five
 * keys in a fixed order, and every field is required on both paths.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

@OptIn(ExperimentalStdlibApi::class)
internal class ApiMarketingResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiMarketingResponse>() {
  /**
   * Key order here fixes the indexes 0 to 4 that selectName returns in fromJson, so a new key
   * needs a matching branch there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "created_at", "updated_at",
      "type", "user")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * One Instant adapter serves both created_at and updated_at. The lookup runs when this adapter
   * is built, so the Moshi instance must be able to supply an Instant adapter by then.
   */
  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
      emptySet(), "createdAt")

  private val userAdapter: JsonAdapter<ApiAuthenticatedUserResponse> =
      moshi.adapter(ApiAuthenticatedUserResponse::class.java, emptySet(), "user")

  /**
   * The capacity 42 equals the length of the returned string.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ApiMarketingResponse").append(')') }

  override fun fromJson(reader: JsonReader): ApiMarketingResponse {
    var id: String? = null
    var createdAt: Instant? = null
    var updatedAt: Instant? = null
    var type: String? = null
    var user: ApiAuthenticatedUserResponse? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws unexpectedNull here, and a repeated key simply overwrites
        // the earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> createdAt = instantAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
        2 -> updatedAt = instantAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("updatedAt", "updated_at", reader)
        3 -> type = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("type", "type", reader)
        4 -> user = userAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("user", "user", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and throws missingProperty, naming both the
    // Kotlin property and the JSON key.
    return ApiMarketingResponse(id ?: throw Util.missingProperty("id", "id", reader), createdAt ?:
        throw Util.missingProperty("createdAt", "created_at", reader), updatedAt ?:
        throw Util.missingProperty("updatedAt", "updated_at", reader), type ?:
        throw Util.missingProperty("type", "type", reader), user ?:
        throw Util.missingProperty("user", "user", reader))
  }

  override fun toJson(writer: JsonWriter, value: ApiMarketingResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)

    writer.name("created_at")
    instantAdapter.toJson(writer, value.createdAt)

    writer.name("updated_at")
    instantAdapter.toJson(writer, value.updatedAt)

    writer.name("type")
    stringAdapter.toJson(writer, value.type)

    writer.name("user")
    userAdapter.toJson(writer, value.user)

    writer.endObject()
  }
}
