/*
 * Converts ApiProduct.PassengerOption to and from a JSON object, using one Moshi adapter per
 * property type: data type, string, nullable string, option type and Boolean. fromJson collects
 * each key into a nullable local and then builds the object. It fails if any of the five required
 * properties is absent or null, while the four optional localized text fields may be either.
 * toJson writes all nine keys in the order of options.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * data class PassengerOption(
 *   @Json(name = "data_type") val dataType: DataType,
 *   val slug: String,
 *   @Json(name = "localized_name") val localizedName: String,
 *   @Json(name = "localized_info") val localizedInfo: String?,
 *   @Json(name = "localized_description") val localizedDescription: String?,
 *   @Json(name = "localized_link") val localizedLink: String?,
 *   @Json(name = "localized_link_text") val localizedLinkText: String?,
 *   @Json(name = "option_type") val optionType: OptionType,
 *   val bookable: Boolean,
 * )
 * ```
 */
class ApiProduct_PassengerOptionJsonAdapter(moshi: Moshi) : JsonAdapter<ApiProduct.PassengerOption>() {

  /**
   * Positions must match the when branches in fromJson. For example, "option_type" at index 7 is
   * the branch that reads optionType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "data_type",
      "slug",
      "localized_name",
      "localized_info",
      "localized_description",
      "localized_link",
      "localized_link_text",
      "option_type",
      "bookable")

  private val dataTypeAdapter: JsonAdapter<ApiProduct.DataType> = moshi.adapter(
      ApiProduct.DataType::class.java, emptySet(), "dataType")

  /**
   * Shared by slug and localizedName, which are both non-null strings. The optional text fields
   * use nullableStringAdapter so that null is allowed for them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "slug")

  /**
   * The same String lookup as stringAdapter, but typed as nullable so that its results are stored
   * without a null check.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "localizedInfo")

  private val optionTypeAdapter: JsonAdapter<ApiProduct.PassengerOption.OptionType> =
      moshi.adapter(ApiProduct.PassengerOption.OptionType::class.java,
      emptySet(), "optionType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "bookable")

  override fun toString(): String {
    @Suppress("DEPRECATION")
    return buildString(48) {
      append("GeneratedJsonAdapter(").append("ApiProduct.PassengerOption")
          .append(')')
    }
  }

  /**
   * Keys may come in any order. A repeated key keeps its last value, and unknown keys are skipped
   * together with their values.
   */
  override fun fromJson(reader: JsonReader): ApiProduct.PassengerOption {
    var dataType: ApiProduct.DataType? = null
    var slug: String? = null
    var localizedName: String? = null
    var localizedInfo: String? = null
    var localizedDescription: String? = null
    var localizedLink: String? = null
    var localizedLinkText: String? = null
    var optionType: ApiProduct.PassengerOption.OptionType? = null
    var bookable: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Decoding is left to the adapter Moshi supplies for ApiProduct.DataType; this line only
        // rejects a null result.
        0 -> dataType = dataTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataType",
            "data_type", reader)
        1 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        2 -> localizedName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "localizedName", "localized_name", reader)
        // There is no null check here, so an explicit null and an absent key both leave
        // localizedInfo null. The same holds for the three branches below.
        3 -> localizedInfo = nullableStringAdapter.fromJson(reader)
        4 -> localizedDescription = nullableStringAdapter.fromJson(reader)
        5 -> localizedLink = nullableStringAdapter.fromJson(reader)
        6 -> localizedLinkText = nullableStringAdapter.fromJson(reader)
        7 -> optionType = optionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "optionType", "option_type", reader)
        8 -> bookable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookable",
            "bookable", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is closed before validation, so a missing required key is reported only after all
    // keys have been read.
    reader.endObject()
    // Required properties are checked in constructor order, so if both slug and bookable are
    // absent the error names slug.
    return ApiProduct.PassengerOption(
        dataType = dataType ?: throw Util.missingProperty("dataType", "data_type", reader),
        slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
        localizedName = localizedName ?: throw Util.missingProperty("localizedName",
            "localized_name", reader),
        localizedInfo = localizedInfo,
        localizedDescription = localizedDescription,
        localizedLink = localizedLink,
        localizedLinkText = localizedLinkText,
        optionType = optionType ?: throw Util.missingProperty("optionType", "option_type", reader),
        bookable = bookable ?: throw Util.missingProperty("bookable", "bookable", reader)
    )
  }

  /**
   * A null value is refused rather than written as JSON null. Wrap this adapter with nullSafe() to
   * allow it.
   */
  override fun toJson(writer: JsonWriter, value: ApiProduct.PassengerOption?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data_type")
    dataTypeAdapter.toJson(writer, value.dataType)
    writer.name("slug")
    stringAdapter.toJson(writer, value.slug)
    writer.name("localized_name")
    stringAdapter.toJson(writer, value.localizedName)
    // Each optional text key is written every time, with a null value passed unchanged to
    // nullableStringAdapter.
    writer.name("localized_info")
    nullableStringAdapter.toJson(writer, value.localizedInfo)
    writer.name("localized_description")
    nullableStringAdapter.toJson(writer, value.localizedDescription)
    writer.name("localized_link")
    nullableStringAdapter.toJson(writer, value.localizedLink)
    writer.name("localized_link_text")
    nullableStringAdapter.toJson(writer, value.localizedLinkText)
    writer.name("option_type")
    optionTypeAdapter.toJson(writer, value.optionType)
    writer.name("bookable")
    booleanAdapter.toJson(writer, value.bookable)
    writer.endObject()
  }
}
