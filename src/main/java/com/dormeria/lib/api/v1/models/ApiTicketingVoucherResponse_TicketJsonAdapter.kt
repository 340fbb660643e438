/*
 * Converts a voucher's Ticket to and from JSON: only ticket_url must be present and non-null,
 * while the validity instants and the time zone are optional. fromJson gathers values by key
 * position into locals and builds the Ticket after endObject, and toJson writes the four keys in a
 * fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant
import java.time.ZoneId

/**
 * Reads and writes ApiTicketingVoucherResponse.Ticket; unknown keys are skipped, a required field that is null or absent throws.
 */
internal class ApiTicketingVoucherResponse_TicketJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTicketingVoucherResponse.Ticket>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ticket_url", "valid_from", "valid_until", "timezone")

  private val linkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "link")
  /**
   * The Instant and ZoneId adapters are looked up when this adapter is built, so the Moshi
   * instance must be able to supply them at that point, not only when a ticket is read.
   */
  private val validFromAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java, emptySet(), "validFrom")
  private val validUntilAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java, emptySet(), "validUntil")
  private val timeZoneAdapter: JsonAdapter<ZoneId?> = moshi.adapter(ZoneId::class.java, emptySet(), "timeZone")

  override fun toString(): String = "GeneratedJsonAdapter(ApiTicketingVoucherResponse.Ticket)"

  override fun fromJson(reader: JsonReader): ApiTicketingVoucherResponse.Ticket {
    var link: String? = null
    var validFrom: Instant? = null
    var validUntil: Instant? = null
    var timeZone: ZoneId? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The JSON key ticket_url fills link; a null there throws, naming both link and
        // ticket_url.
        0 -> link = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "ticket_url", reader)
        1 -> validFrom = validFromAdapter.fromJson(reader)
        // The two validity bounds are read independently; nothing here checks that validFrom comes
        // before validUntil.
        2 -> validUntil = validUntilAdapter.fromJson(reader)
        3 -> timeZone = timeZoneAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiTicketingVoucherResponse.Ticket(
      link = link ?: throw Util.missingProperty("link", "ticket_url", reader),
      validFrom = validFrom,
      validUntil = validUntil,
      timeZone = timeZone,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiTicketingVoucherResponse.Ticket?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ticket_url")
    linkAdapter.toJson(writer, value_.link)
    writer.name("valid_from")
    // Null bounds and a null time zone are written as null or dropped, according to the writer's
    // serializeNulls setting.
    validFromAdapter.toJson(writer, value_.validFrom)
    writer.name("valid_until")
    validUntilAdapter.toJson(writer, value_.validUntil)
    writer.name("timezone")
    timeZoneAdapter.toJson(writer, value_.timeZone)
    writer.endObject()
  }
}
