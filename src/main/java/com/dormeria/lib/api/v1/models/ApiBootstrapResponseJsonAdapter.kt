/*
 * Turns a bootstrap JSON object into ApiBootstrapResponse and back, with one delegate adapter per
 * property, each taken from the Moshi instance at construction. fromJson walks the object's keys
 * once, matches each key against options by position and stores its value in a local. The four
 * required locals are checked only after endObject, so an absent required key is reported once the
 * whole object has been read. toJson writes all six keys in a fixed order through the same
 * delegates.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes ApiBootstrapResponse; unknown keys are skipped, a required field that is null or absent throws.
 */
internal class ApiBootstrapResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBootstrapResponse>() {
  /**
   * The positions here are the indexes selectName returns, so this order must match the when
   * branches in fromJson: 0 is client and 5 is items.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("client", "products", "provider", "configuration", "vouchers", "items")

  private val clientAdapter: JsonAdapter<ApiClientInfoResponse> = moshi.adapter(ApiClientInfoResponse::class.java, emptySet(), "client")
  private val productsAdapter: JsonAdapter<List<ApiProduct>> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiProduct::class.java), emptySet(), "products")
  private val providerAdapter: JsonAdapter<ApiProvider> = moshi.adapter(ApiProvider::class.java, emptySet(), "provider")
  private val configurationAdapter: JsonAdapter<ApiBootstrapResponse.Configuration> = moshi.adapter(ApiBootstrapResponse.Configuration::class.java, emptySet(), "configuration")

  /**
   * The list adapters are built with Types.newParameterizedType so that the element type is not
   * lost to erasure; a plain List::class.java would drop it.
   */
  private val vouchersAdapter: JsonAdapter<List<ApiTicketingVoucherResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiTicketingVoucherResponse::class.java), emptySet(), "vouchers")

  private val itemsAdapter: JsonAdapter<List<ApiRideResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiRideResponse::class.java), emptySet(), "items")

  override fun toString(): String = "GeneratedJsonAdapter(ApiBootstrapResponse)"

  override fun fromJson(reader: JsonReader): ApiBootstrapResponse {
    var client: ApiClientInfoResponse? = null
    var products: List<ApiProduct>? = null
    var provider: ApiProvider? = null
    var configuration: ApiBootstrapResponse.Configuration? = null
    // vouchers and items start empty rather than null, so an absent key leaves an empty list while
    // an explicit null still throws: {"vouchers": null} fails, and a body without "vouchers"
    // yields [].
    var vouchers: List<ApiTicketingVoucherResponse> = emptyList()
    var items: List<ApiRideResponse> = emptyList()
    reader.beginObject()
    while (reader.hasNext()) {
      // A key given twice is read twice, and the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> client = clientAdapter.fromJson(reader) ?: throw Util.unexpectedNull("client", "client", reader)
        1 -> products = productsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products", reader)
        2 -> provider = providerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider", "provider", reader)
        3 -> configuration = configurationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configuration", "configuration", reader)
        4 -> vouchers = vouchersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vouchers", "vouchers", reader)
        5 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects and arrays, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required properties are checked here in declaration order, so when several are missing
    // the error names client first.
    return ApiBootstrapResponse(
      client = client ?: throw Util.missingProperty("client", "client", reader),
      products = products ?: throw Util.missingProperty("products", "products", reader),
      provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
      configuration = configuration ?: throw Util.missingProperty("configuration", "configuration", reader),
      vouchers = vouchers,
      items = items,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiBootstrapResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, including both lists when they are empty, so a decoded response
    // written back keeps [] for vouchers and items.
    writer.beginObject()
    writer.name("client")
    clientAdapter.toJson(writer, value_.client)
    writer.name("products")
    productsAdapter.toJson(writer, value_.products)
    writer.name("provider")
    providerAdapter.toJson(writer, value_.provider)
    writer.name("configuration")
    configurationAdapter.toJson(writer, value_.configuration)
    writer.name("vouchers")
    vouchersAdapter.toJson(writer, value_.vouchers)
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
