/*
 * Converts Option to and from JSON with Moshi's streaming reader and writer. fromJson keeps each
 * value in a nullable local and builds the Option only after the whole object is consumed, so a
 * missing required key is reported at the object's end. toJson writes all seven keys in one fixed
 * order through the same per-property adapters that fromJson uses.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes ApiTicketingProductResponse.Option; unknown keys are skipped, a required field that is null or absent throws.
 */
internal class ApiTicketingProductResponse_OptionJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTicketingProductResponse.Option>() {
  /**
   * The position of each key is the number selectName returns in fromJson, so this order must
   * match the when branches 0 to 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "label", "description", "required", "data_type", "format", "enum_items")

  /**
   * Each adapter is looked up once, when this adapter is built, with no qualifier annotations, so
   * a type Moshi cannot handle fails at construction rather than while reading.
   */
  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
  private val labelAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")
  private val descriptionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")
  private val requiredAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "required")
  private val dataTypeAdapter: JsonAdapter<ApiTicketingProductResponse.DataType> = moshi.adapter(ApiTicketingProductResponse.DataType::class.java, emptySet(), "dataType")
  private val formatAdapter: JsonAdapter<ApiTicketingProductResponse.Format?> = moshi.adapter(ApiTicketingProductResponse.Format::class.java, emptySet(), "format")
  /**
   * Builds the type List<EnumItem>, so Moshi picks a list adapter that reads each element with the
   * EnumItem adapter.
   */
  private val enumItemsAdapter: JsonAdapter<List<ApiTicketingProductResponse.EnumItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiTicketingProductResponse.EnumItem::class.java), emptySet(), "enumItems")

  override fun toString(): String = "GeneratedJsonAdapter(ApiTicketingProductResponse.Option)"

  override fun fromJson(reader: JsonReader): ApiTicketingProductResponse.Option {
    var name: String? = null
    var label: String? = null
    var description: String? = null
    var required: Boolean? = null
    var dataType: ApiTicketingProductResponse.DataType? = null
    var format: ApiTicketingProductResponse.Format? = null
    var enumItems: List<ApiTicketingProductResponse.EnumItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in one object overwrites the value read before it.
      when (reader.selectName(options)) {
        0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> label = labelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
        // description and format accept null; an explicit null and a missing key both leave them
        // null.
        2 -> description = descriptionAdapter.fromJson(reader)
        3 -> required = requiredAdapter.fromJson(reader) ?: throw Util.unexpectedNull("required", "required", reader)
        // A required key present with a JSON null throws at once, naming first the Kotlin property
        // and then the JSON key, here dataType and data_type.
        4 -> dataType = dataTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataType", "data_type", reader)
        5 -> format = formatAdapter.fromJson(reader)
        6 -> enumItems = enumItemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enumItems", "enum_items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the value unread; skipValue also drops any nested object or
          // array under the unknown key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiTicketingProductResponse.Option(
      name = name ?: throw Util.missingProperty("name", "name", reader),
      label = label ?: throw Util.missingProperty("label", "label", reader),
      description = description,
      required = required ?: throw Util.missingProperty("required", "required", reader),
      dataType = dataType ?: throw Util.missingProperty("dataType", "data_type", reader),
      format = format,
      enumItems = enumItems ?: throw Util.missingProperty("enumItems", "enum_items", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiTicketingProductResponse.Option?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("label")
    labelAdapter.toJson(writer, value_.label)
    writer.name("description")
    descriptionAdapter.toJson(writer, value_.description)
    writer.name("required")
    requiredAdapter.toJson(writer, value_.required)
    writer.name("data_type")
    dataTypeAdapter.toJson(writer, value_.dataType)
    writer.name("format")
    formatAdapter.toJson(writer, value_.format)
    writer.name("enum_items")
    enumItemsAdapter.toJson(writer, value_.enumItems)
    writer.endObject()
  }
}
