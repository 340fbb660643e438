/*
 * Converts between a JSON object holding a single required "packages" list and
 * ApiProvider.CreditOptions, delegating each list element to the ApiOfferedCreditPackage adapter.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ApiProvider_CreditOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiProvider.CreditOptions>() {
  /**
   * selectName returns 0 for "packages" and -1 for any other key.
   */
  private val options: Options = Options.of("packages")

  private val packagesAdapter: JsonAdapter<List<ApiOfferedCreditPackage>> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiOfferedCreditPackage::class.java), emptySet(), "packages")

  /**
   * A null "packages" value throws unexpectedNull, an absent one throws missingProperty, and other
   * keys are skipped. An empty JSON list is accepted and yields an empty list.
   */
  override fun fromJson(reader: JsonReader): ApiProvider.CreditOptions {
    var packages: List<ApiOfferedCreditPackage>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> packages = packagesAdapter.fromJson(reader) ?: throw unexpectedNull("packages", "packages", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Built only after endObject, so the missing-key check sees the complete object.
    return ApiProvider.CreditOptions(
        packages = packages ?: throw missingProperty("packages", "packages", reader)
    )
  }

  /**
   * Throws on a null value; otherwise it writes an object with only the packages list.
   */
  override fun toJson(writer: JsonWriter, value: ApiProvider.CreditOptions?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("packages")
    packagesAdapter.toJson(writer, value.packages)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(" + "ApiProvider.CreditOptions" + ')'
  }
}
