/*
 * Converts ApiProduct.RideOptions to and from a JSON object with five keys, all of them required.
 * fromJson reads keys in any order. It rejects an explicit null at once and reports a missing key
 * only after the object ends. toJson writes every key in the order of options. No property is
 * nullable, so no nullable string adapter is built.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * data class RideOptions(
 *   @Json(name = "data_type") val dataType: DataType,
 *   val slug: String,
 *   @Json(name = "localized_name") val localizedName: String,
 *   @Json(name = "option_type") val optionType: OptionType,
 *   val bookable: Boolean,
 * )
 * ```
 */
class ApiProduct_RideOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiProduct.RideOptions>() {

  /**
   * Must stay in step with the when branches in fromJson. For example, "bookable" is index 4, the
   * branch that reads bookable.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "data_type",
      "slug",
      "localized_name",
      "option_type",
      "bookable")

  /**
   * Decoding is left to the adapter Moshi returns for ApiProduct.DataType; this class only rejects
   * a null result.
   */
  private val dataTypeAdapter: JsonAdapter<ApiProduct.DataType> = moshi.adapter(
      ApiProduct.DataType::class.java, emptySet(), "dataType")

  /**
   * Shared by slug and localized_name, which are both non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "slug")

  private val optionTypeAdapter: JsonAdapter<ApiProduct.RideOptions.OptionType> =
      moshi.adapter(ApiProduct.RideOptions.OptionType::class.java,
      emptySet(), "optionType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "bookable")

  /**
   * The capacity 44 is the exact length of the result: a 21-character prefix, the 22-character
   * type name and the closing parenthesis.
   */
  override fun toString(): String {
    @Suppress("DEPRECATION")
    return buildString(44) {
      append("GeneratedJsonAdapter(").append("ApiProduct.RideOptions").append(')')
    }
  }

  /**
   * A repeated key keeps its last value, and unknown keys are skipped with their values.
   */
  override fun fromJson(reader: JsonReader): ApiProduct.RideOptions {
    var dataType: ApiProduct.DataType? = null
    var slug: String? = null
    var localizedName: String? = null
    var optionType: ApiProduct.RideOptions.OptionType? = null
    var bookable: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here immediately, before the rest of the object is read, and
        // the error names dataType and data_type.
        0 -> dataType = dataTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataType",
            "data_type", reader)
        1 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        2 -> localizedName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "localizedName", "localized_name", reader)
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
    // The object is closed before the required-key checks, so any remaining keys are consumed
    // first.
    reader.endObject()
    // Checks follow constructor order. For example, a body holding only "slug" and "bookable"
    // fails on dataType, the first absent property.
    return ApiProduct.RideOptions(
        dataType = dataType ?: throw Util.missingProperty("dataType", "data_type", reader),
        slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
        localizedName = localizedName ?: throw Util.missingProperty("localizedName",
            "localized_name", reader),
        optionType = optionType ?: throw Util.missingProperty("optionType", "option_type", reader),
        bookable = bookable ?: throw Util.missingProperty("bookable", "bookable", reader)
    )
  }

  /**
   * Refuses a null value rather than writing JSON null. Wrap this adapter with nullSafe() to allow
   * null.
   */
  override fun toJson(writer: JsonWriter, value: ApiProduct.RideOptions?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, so fromJson finds each required key in this output.
    writer.beginObject()
    writer.name("data_type")
    dataTypeAdapter.toJson(writer, value.dataType)
    writer.name("slug")
    stringAdapter.toJson(writer, value.slug)
    writer.name("localized_name")
    stringAdapter.toJson(writer, value.localizedName)
    writer.name("option_type")
    optionTypeAdapter.toJson(writer, value.optionType)
    writer.name("bookable")
    booleanAdapter.toJson(writer, value.bookable)
    writer.endObject()
  }
}
