/*
 * Converts between a JSON object and ApiProviderNotificationSettingsResponse, in which all four
 * fields are required. fromJson collects the values by key, then builds the response once the
 * object is closed. toJson writes the same four keys back in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import app.payment10.ContactChannel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ApiProviderNotificationSettingsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiProviderNotificationSettingsResponse>() {
  /**
   * Indices 0 to 3 returned by selectName map to the branches in fromJson, so this order must
   * match them.
   */
  private val options: Options = Options.of(
      "id",
      "type",
      "name",
      "channels"
  )

  /**
   * Shared by the id, type and name keys; the "id" label is only the field name Moshi can use in
   * its messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val channelsAdapter: JsonAdapter<List<ContactChannel>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, ContactChannel::class.java),
      emptySet(), "channels")

  /**
   * A key present as JSON null fails immediately with unexpectedNull, and a key that never appears
   * fails with missingProperty after the loop. Repeated keys keep the last value, and unlisted
   * keys are skipped.
   */
  override fun fromJson(reader: JsonReader): ApiProviderNotificationSettingsResponse {
    var id: String? = null
    var type: String? = null
    var name: String? = null
    var channels: List<ContactChannel>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        3 -> channels = channelsAdapter.fromJson(reader) ?: throw unexpectedNull("channels", "channels", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the whole unread value, even a nested structure, so the next key lines up.
          reader.skipValue()
        }
      }
    }
    // Closing first means every key has been seen before the missing-field checks run.
    reader.endObject()
    return ApiProviderNotificationSettingsResponse(
        id = id ?: throw missingProperty("id", "id", reader),
        type = type ?: throw missingProperty("type", "type", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        channels = channels ?: throw missingProperty("channels", "channels", reader)
    )
  }

  /**
   * A null value is refused; wrap the adapter with nullSafe to write JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value: ApiProviderNotificationSettingsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("channels")
    channelsAdapter.toJson(writer, value.channels)
    writer.endObject()
  }

  /**
   * Fixed label naming the model type, with no field values.
   */
  override fun toString(): String {
    return "GeneratedJsonAdapter(" + "ApiProviderNotificationSettingsResponse" + ')'
  }
}
