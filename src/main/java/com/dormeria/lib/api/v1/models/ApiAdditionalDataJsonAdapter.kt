/*
 * Reads and writes ApiAdditionalData as a JSON object with two Boolean keys. Reading matches each
 * name against options by index, fills the matching local variable and skips unknown keys. Because
 * both properties are nullable, a missing key never fails the read. Writing emits both names in a
 * fixed order and passes each value to one shared Boolean adapter. A null root object throws.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
public class ApiAdditionalDataJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAdditionalData>() {
  /**
   * The order here sets the indices that selectName returns: 0 for the push flag, 1 for the
   * message center flag.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("marketing_automation_push_channel_enabled",
      "marketing_automation_message_center_channel_enabled")

  /**
   * The boxed Boolean type allows null values. The same adapter serves both properties, and the
   * last argument is only the name used in error messages.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "marketingAutomationPushChannelEnabled")

  @Suppress("NullableProblems")
  public override fun toJson(writer: JsonWriter, value_: ApiAdditionalData?) {
    if (value_ == null) {
      // This adapter does not accept a null root value; wrapping it with nullSafe lets null
      // through.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("marketing_automation_push_channel_enabled")
    booleanAdapter.toJson(writer, value_.marketingAutomationPushChannelEnabled)
    writer.name("marketing_automation_message_center_channel_enabled")
    booleanAdapter.toJson(writer, value_.marketingAutomationMessageCenterChannelEnabled)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): ApiAdditionalData {
    var marketingAutomationPushChannelEnabled: Boolean? = null
    var marketingAutomationMessageCenterChannelEnabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, the key marketing_automation_message_center_channel_enabled yields 1. A
      // repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> marketingAutomationPushChannelEnabled = booleanAdapter.fromJson(reader)
        1 -> marketingAutomationMessageCenterChannelEnabled = booleanAdapter.fromJson(reader)
        -1 -> {
          // -1 means the name is not in options. The name and its value must both be consumed to
          // keep the reader positioned.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiAdditionalData(
        marketingAutomationPushChannelEnabled = marketingAutomationPushChannelEnabled,
        marketingAutomationMessageCenterChannelEnabled = marketingAutomationMessageCenterChannelEnabled
    )
  }

  /**
   * 39 is the exact length of GeneratedJsonAdapter(ApiAdditionalData).
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ApiAdditionalData").append(')')
  }
}
