/*
 * Converts a voucher's Renewal to and from JSON: auto_renew is required, renewed_voucher_id is
 * optional, and keys are matched by their position in a fixed list. The object is read completely
 * before the required check runs, and toJson writes both keys in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes ApiTicketingVoucherResponse.Renewal; unknown keys are skipped, a required field that is null or absent throws.
 */
internal class ApiTicketingVoucherResponse_RenewalJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTicketingVoucherResponse.Renewal>() {
  private val options: JsonReader.Options = JsonReader.Options.of("auto_renew", "renewed_voucher_id")

  private val autoRenewAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "autoRenew")
  private val renewedVoucherIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "renewedVoucherId")

  override fun toString(): String = "GeneratedJsonAdapter(ApiTicketingVoucherResponse.Renewal)"

  override fun fromJson(reader: JsonReader): ApiTicketingVoucherResponse.Renewal {
    var autoRenew: Boolean? = null
    var renewedVoucherId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // {"auto_renew": null} throws here, while an object with only renewed_voucher_id gets
        // through the loop and then fails the missing check for autoRenew.
        0 -> autoRenew = autoRenewAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoRenew", "auto_renew", reader)
        // {"auto_renew": true} on its own yields Renewal(true, null).
        1 -> renewedVoucherId = renewedVoucherIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Built only after endObject, so any unknown keys that follow auto_renew are still consumed
    // first.
    return ApiTicketingVoucherResponse.Renewal(
      autoRenew = autoRenew ?: throw Util.missingProperty("autoRenew", "auto_renew", reader),
      renewedVoucherId = renewedVoucherId,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiTicketingVoucherResponse.Renewal?) {
    if (value_ == null) {
      // Writing null is refused; wrap the adapter in nullSafe() to allow it.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("auto_renew")
    autoRenewAdapter.toJson(writer, value_.autoRenew)
    writer.name("renewed_voucher_id")
    renewedVoucherIdAdapter.toJson(writer, value_.renewedVoucherId)
    writer.endObject()
  }
}
