/*
 * Converts ApiProduct.PassengerType to and from a JSON object with the keys slug, localized_name,
 * localized_info, option_type and bookable. fromJson gathers the keys, in any order, into nullable
 * locals. It then requires every property except localized_info, which may be absent or null.
 * toJson writes all five keys in the order of options.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * data class PassengerType(
 *   val slug: String,
 *   @Json(name = "localized_name") val localizedName: String,
 *   @Json(name = "localized_info") val localizedInfo: String?,
 *   @Json(name = "option_type") val optionType: OptionType,
 *   val bookable: Boolean,
 * )
 * ```
 */
class ApiProduct_PassengerTypeJsonAdapter(moshi: Moshi) : JsonAdapter<ApiProduct.PassengerType>() {

  /**
   * Indices 0 to 4 are the when branches in fromJson. For example, "localized_info" at index 2 is
   * read into localizedInfo.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "slug",
      "localized_name",
      "localized_info",
      "option_type",
      "bookable")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "slug")

  /**
   * Differs from stringAdapter only in its nullable type, so localized_info may hold null without
   * an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "localizedInfo")

  /**
   * Targets the OptionType nested in PassengerType, a separate type from the OptionType used by
   * PassengerOption and RideOptions.
   */
  private val optionTypeAdapter: JsonAdapter<ApiProduct.PassengerType.OptionType> = moshi.adapter(
      ApiProduct.PassengerType.OptionType::class.java, emptySet(), "optionType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "bookable")

  /**
   * The capacity 46 is the exact length of the result: a 21-character prefix, the 24-character
   * type name and the closing parenthesis.
   */
  override fun toString(): String {
    @Suppress("DEPRECATION")
    return buildString(46) {
      append("GeneratedJsonAdapter(").append("ApiProduct.PassengerType").append(')')
    }
  }

  /**
   * A repeated key keeps its last value. Unknown keys are skipped along with their values, whether
   * nested or not.
   */
  override fun fromJson(reader: JsonReader): ApiProduct.PassengerType {
    var slug: String? = null
    var localizedName: String? = null
    var localizedInfo: String? = null
    var optionType: ApiProduct.PassengerType.OptionType? = null
    var bookable: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        1 -> localizedName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "localizedName", "localized_name", reader)
        // Stored without a null check, so both null and absence give a null localizedInfo.
        2 -> localizedInfo = nullableStringAdapter.fromJson(reader)
        3 -> optionType = optionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "optionType", "option_type", reader)
        4 -> bookable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookable",
            "bookable", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closing the object first means every key is consumed before any required-key check can
    // throw.
    reader.endObject()
    // Missing required keys are checked in constructor order, and the first absent one throws. For
    // example, a body with only "slug" fails on localizedName.
    return ApiProduct.PassengerType(
        slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
        localizedName = localizedName ?: throw Util.missingProperty("localizedName",
            "localized_name", reader),
        localizedInfo = localizedInfo,
        optionType = optionType ?: throw Util.missingProperty("optionType", "option_type", reader),
        bookable = bookable ?: throw Util.missingProperty("bookable", "bookable", reader)
    )
  }

  /**
   * Throws on a null value instead of writing JSON null. Wrap this adapter with nullSafe() to
   * allow null.
   */
  override fun toJson(writer: JsonWriter, value: ApiProduct.PassengerType?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are written every time, including localized_info when it is null.
    writer.beginObject()
    writer.name("slug")
    stringAdapter.toJson(writer, value.slug)
    writer.name("localized_name")
    stringAdapter.toJson(writer, value.localizedName)
    writer.name("localized_info")
    nullableStringAdapter.toJson(writer, value.localizedInfo)
    writer.name("option_type")
    optionTypeAdapter.toJson(writer, value.optionType)
    writer.name("bookable")
    booleanAdapter.toJson(writer, value.bookable)
    writer.endObject()
  }
}
