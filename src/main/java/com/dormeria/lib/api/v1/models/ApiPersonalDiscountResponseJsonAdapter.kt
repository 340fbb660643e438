/*
 * Converts ApiPersonalDiscountResponse to and from a JSON object with fifteen names, reusing one
 * nested Moshi adapter per value type rather than one per field. fromJson scans the object into
 * local nullable variables and skips unknown names. It then requires six fields (id, title,
 * description, channel, discount_type, validity) before it builds the model, and every other field
 * may be absent or null. toJson emits all fifteen names in the same order as the options list.
 */
package com.dormeria.lib.api.v1.models

import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse.Channel
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse.DiscountType
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse.Validity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

public class ApiPersonalDiscountResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiPersonalDiscountResponse>() {
  /**
   * The index in this list equals the selectName result matched by the when in fromJson, for
   * example "discount_type" is 8 and "redeemed_promo_code_id" is 14, so inserting a name shifts
   * every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description",
      "channel", "valid_from", "valid_until", "maximum_usages", "usages", "discount_type",
      "relative_discount", "absolute_discount", "fixed_price_per_passenger", "fixed_price_per_ride",
      "validity", "redeemed_promo_code_id")

  /**
   * This non-null String adapter is used for id, title and description alike.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "id")

  private val channelAdapter: JsonAdapter<Channel> =
      moshi.adapter<Channel>(Channel::class.java, emptySet(), "channel")

  /**
   * Serves both valid_from and valid_until, and how an Instant maps to JSON depends on the adapter
   * registered on the Moshi instance.
   */
  private val validFromAdapter: JsonAdapter<Instant?> = moshi.adapter<Instant?>(Instant::class.java,
      emptySet(), "validFrom")

  /**
   * javaObjectType asks for the boxed Integer so that a JSON null can come back as null. The
   * adapter is shared by maximum_usages, usages and relative_discount.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "maximumUsages")

  private val discountTypeAdapter: JsonAdapter<DiscountType> =
      moshi.adapter<DiscountType>(DiscountType::class.java, emptySet(), "discountType")

  /**
   * One nullable ApiMoney adapter serves the absolute discount and both fixed prices.
   */
  private val moneyAdapter: JsonAdapter<ApiMoney?> = moshi.adapter<ApiMoney?>(ApiMoney::class.java,
      emptySet(), "absoluteDiscount")

  private val validityAdapter: JsonAdapter<Validity> =
      moshi.adapter<Validity>(Validity::class.java, emptySet(), "validity")

  private val redeemedPromoCodeIdAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "redeemedPromoCodeId")

  override fun fromJson(reader: JsonReader): ApiPersonalDiscountResponse? {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var channel: Channel? = null
    var validFrom: Instant? = null
    var validUntil: Instant? = null
    var maximumUsages: Int? = null
    var usages: Int? = null
    var discountType: DiscountType? = null
    var relativeDiscount: Int? = null
    var absoluteDiscount: ApiMoney? = null
    var fixedPricePerPassenger: ApiMoney? = null
    var fixedPricePerRide: ApiMoney? = null
    var validity: Validity? = null
    var redeemedPromoCodeId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any required field throws unexpectedNull at once, naming both the Kotlin
        // property and the JSON name. A repeated name overwrites the earlier value.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> description = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        3 -> channel = channelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel",
            "channel", reader)
        // Optional fields simply take whatever the adapter returns, so both absent and explicit
        // null leave them null.
        4 -> validFrom = validFromAdapter.fromJson(reader)
        5 -> validUntil = validFromAdapter.fromJson(reader)
        6 -> maximumUsages = integerAdapter.fromJson(reader)
        7 -> usages = integerAdapter.fromJson(reader)
        8 -> discountType = discountTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "discountType", "discount_type", reader)
        9 -> relativeDiscount = integerAdapter.fromJson(reader)
        10 -> absoluteDiscount = moneyAdapter.fromJson(reader)
        11 -> fixedPricePerPassenger = moneyAdapter.fromJson(reader)
        12 -> fixedPricePerRide = moneyAdapter.fromJson(reader)
        13 -> validity = validityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validity",
            "validity", reader)
        // redeemed_promo_code_id has its own nullable String adapter, separate from the non-null
        // one used for id.
        14 -> redeemedPromoCodeId = redeemedPromoCodeIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject follows the loop to consume the closing brace before the required-field checks
    // run.
    reader.endObject()
    // The checks run in field order, so a payload missing both channel and validity reports
    // channel first, and the model is built only after all six pass.
    return if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    } else if (title == null) {
      throw Util.missingProperty("title", "title", reader)
    } else if (description == null) {
      throw Util.missingProperty("description", "description", reader)
    } else if (channel == null) {
      throw Util.missingProperty("channel", "channel", reader)
    } else if (discountType == null) {
      throw Util.missingProperty("discountType", "discount_type", reader)
    } else if (validity == null) {
      throw Util.missingProperty("validity", "validity", reader)
    } else {
      ApiPersonalDiscountResponse(
          id = id,
          title = title,
          description = description,
          channel = channel,
          validFrom = validFrom,
          validUntil = validUntil,
          maximumUsages = maximumUsages,
          usages = usages,
          discountType = discountType,
          relativeDiscount = relativeDiscount,
          absoluteDiscount = absoluteDiscount,
          fixedPricePerPassenger = fixedPricePerPassenger,
          fixedPricePerRide = fixedPricePerRide,
          validity = validity,
          redeemedPromoCodeId = redeemedPromoCodeId
      )
    }
  }

  /**
   * A null value throws rather than writing JSON null, and wrapping the adapter with nullSafe
   * allows it. Nullable fields are passed to their adapters as they are, so whether a null yields
   * "name": null or drops the name depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: ApiPersonalDiscountResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("title")
    idAdapter.toJson(writer, value.title)
    writer.name("description")
    idAdapter.toJson(writer, value.description)
    writer.name("channel")
    channelAdapter.toJson(writer, value.channel)
    writer.name("valid_from")
    validFromAdapter.toJson(writer, value.validFrom)
    writer.name("valid_until")
    validFromAdapter.toJson(writer, value.validUntil)
    writer.name("maximum_usages")
    integerAdapter.toJson(writer, value.maximumUsages)
    writer.name("usages")
    integerAdapter.toJson(writer, value.usages)
    writer.name("discount_type")
    discountTypeAdapter.toJson(writer, value.discountType)
    writer.name("relative_discount")
    integerAdapter.toJson(writer, value.relativeDiscount)
    writer.name("absolute_discount")
    moneyAdapter.toJson(writer, value.absoluteDiscount)
    writer.name("fixed_price_per_passenger")
    moneyAdapter.toJson(writer, value.fixedPricePerPassenger)
    writer.name("fixed_price_per_ride")
    moneyAdapter.toJson(writer, value.fixedPricePerRide)
    writer.name("validity")
    validityAdapter.toJson(writer, value.validity)
    writer.name("redeemed_promo_code_id")
    redeemedPromoCodeIdAdapter.toJson(writer, value.redeemedPromoCodeId)
    writer.endObject()
  }

  /**
   * 49 is the exact length of the result: 21 for the prefix, 27 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ApiPersonalDiscountResponse").append(')') }
}
