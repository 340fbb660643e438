/*
 * Converts ApiTicketingVoucherResponse to and from JSON with Moshi's streaming API, handing each
 * property to an adapter fetched once when this adapter is built. fromJson reads keys in any order
 * into nullable locals and checks the required ones only after endObject, so a missing key is
 * reported once the object is consumed. toJson writes the seven keys in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

/**
 * Reads and writes ApiTicketingVoucherResponse; unknown keys are skipped, a required field that is null or absent throws.
 */
internal class ApiTicketingVoucherResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTicketingVoucherResponse>() {
  /**
   * Key positions are the numbers selectName returns; ticketing_product, at position 3, fills the
   * product property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "state", "created_at", "ticketing_product", "price", "ticket", "renewal")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
  private val stateAdapter: JsonAdapter<ApiTicketingVoucherResponse.State> = moshi.adapter(ApiTicketingVoucherResponse.State::class.java, emptySet(), "state")
  /**
   * Instant and the nested model types need adapters that Moshi can supply at this point, because
   * the lookup happens at construction.
   */
  private val createdAtAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "createdAt")
  private val productAdapter: JsonAdapter<ApiTicketingProductResponse?> = moshi.adapter(ApiTicketingProductResponse::class.java, emptySet(), "product")
  private val priceAdapter: JsonAdapter<ApiMoney> = moshi.adapter(ApiMoney::class.java, emptySet(), "price")
  private val ticketAdapter: JsonAdapter<ApiTicketingVoucherResponse.Ticket?> = moshi.adapter(ApiTicketingVoucherResponse.Ticket::class.java, emptySet(), "ticket")
  private val renewalAdapter: JsonAdapter<ApiTicketingVoucherResponse.Renewal> = moshi.adapter(ApiTicketingVoucherResponse.Renewal::class.java, emptySet(), "renewal")

  override fun toString(): String = "GeneratedJsonAdapter(ApiTicketingVoucherResponse)"

  override fun fromJson(reader: JsonReader): ApiTicketingVoucherResponse {
    var id: String? = null
    var state: ApiTicketingVoucherResponse.State? = null
    var createdAt: Instant? = null
    var product: ApiTicketingProductResponse? = null
    var price: ApiMoney? = null
    var ticket: ApiTicketingVoucherResponse.Ticket? = null
    var renewal: ApiTicketingVoucherResponse.Renewal? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the object overwrites the value read before it.
      when (reader.selectName(options)) {
        // A required key present with a JSON null throws at once, naming the property and the JSON
        // key, for example createdAt and created_at.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
        2 -> createdAt = createdAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
        // product and ticket are nullable, so a JSON null or an absent key leaves them null.
        3 -> product = productAdapter.fromJson(reader)
        4 -> price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
        5 -> ticket = ticketAdapter.fromJson(reader)
        6 -> renewal = renewalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("renewal", "renewal", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value of an unknown key, nested objects included, keeping
          // the reader in step with the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run in constructor argument order, so an object lacking both id and
    // price reports id.
    return ApiTicketingVoucherResponse(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      state = state ?: throw Util.missingProperty("state", "state", reader),
      createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
      product = product,
      price = price ?: throw Util.missingProperty("price", "price", reader),
      ticket = ticket,
      renewal = renewal ?: throw Util.missingProperty("renewal", "renewal", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiTicketingVoucherResponse?) {
    if (value_ == null) {
      // A null voucher is refused; a caller that writes nullable values wraps this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("state")
    stateAdapter.toJson(writer, value_.state)
    writer.name("created_at")
    createdAtAdapter.toJson(writer, value_.createdAt)
    writer.name("ticketing_product")
    // Whether a null product is written as null or dropped together with its key depends on the
    // writer's serializeNulls setting.
    productAdapter.toJson(writer, value_.product)
    writer.name("price")
    priceAdapter.toJson(writer, value_.price)
    writer.name("ticket")
    ticketAdapter.toJson(writer, value_.ticket)
    writer.name("renewal")
    renewalAdapter.toJson(writer, value_.renewal)
    writer.endObject()
  }
}
