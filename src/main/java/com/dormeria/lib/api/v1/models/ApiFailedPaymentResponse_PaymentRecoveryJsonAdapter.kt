/*
 * Converts a payment recovery record between its JSON object form and
 * ApiFailedPaymentResponse.PaymentRecovery, using one nested adapter per value type taken from
 * Moshi. Reading accepts the keys in any order. It matches each key against a fixed name table and
 * keeps the decoded value in a local, and it builds the record only after the object is closed and
 * every key has been seen. Writing emits all six keys in a fixed order through the same nested
 * adapters, so reading and writing use the same snake_case names.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.Instant

/**
 * Every nested adapter is resolved once, in the constructor, and reused for each read and write.
 */
public class ApiFailedPaymentResponse_PaymentRecoveryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiFailedPaymentResponse.PaymentRecovery>() {
  /**
   * The positions here are what selectName returns, so indexes 0 to 5 must stay in step with the
   * branches in fromJson; reordering only one side would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "created_at", "updated_at",
      "amount", "rides", "payment_method")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by created_at and updated_at; the name argument only labels the lookup.
   */
  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "createdAt")

  private val moneyAdapter: JsonAdapter<ApiMoney> = moshi.adapter(ApiMoney::class.java, emptySet(),
      "amount")

  /**
   * Built from the parameterized List<ApiRideResponse> type, so each element of the array is
   * decoded by the ApiRideResponse adapter.
   */
  private val ridesAdapter: JsonAdapter<List<ApiRideResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiRideResponse::class.java),
      emptySet(), "rides")

  private val paymentMethodAdapter: JsonAdapter<ApiPaymentMethodResponse> =
      moshi.adapter(ApiPaymentMethodResponse::class.java, emptySet(), "paymentMethod")

  public override fun fromJson(reader: JsonReader): ApiFailedPaymentResponse.PaymentRecovery {
    reader.beginObject()
    var id: String? = null
    var createdAt: Instant? = null
    var updatedAt: Instant? = null
    var amount: ApiMoney? = null
    var rides: List<ApiRideResponse>? = null
    var paymentMethod: ApiPaymentMethodResponse? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any known key fails at once with unexpectedNull, and a key
        // that appears twice keeps its later value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> createdAt = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "created_at", reader)
        2 -> updatedAt = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
            "updated_at", reader)
        3 -> amount = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        4 -> rides = ridesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rides", "rides",
            reader)
        5 -> paymentMethod = paymentMethodAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("paymentMethod", "payment_method", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming both the unknown name and its value keeps the reader on the next key, so an
          // unknown key holding a nested object is dropped whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only here, after endObject: an object without rides throws
    // missingProperty naming both rides and the JSON key, and no partial record is built.
    return ApiFailedPaymentResponse.PaymentRecovery(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
        updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        rides = rides ?: throw Util.missingProperty("rides", "rides", reader),
        paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod",
            "payment_method", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ApiFailedPaymentResponse.PaymentRecovery?):
      Unit {
    // Null has to be handled by wrapping this adapter with nullSafe(); here it throws.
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
    writer.name("amount")
    moneyAdapter.toJson(writer, value.amount)
    writer.name("rides")
    ridesAdapter.toJson(writer, value.rides)
    writer.name("payment_method")
    paymentMethodAdapter.toJson(writer, value.paymentMethod)
    writer.endObject()
  }

  /**
   * The capacity 62 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 40 for
   * the type name and 1 for ")".
   */
  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("ApiFailedPaymentResponse.PaymentRecovery").append(')')
      }
}
