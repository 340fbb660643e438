/*
 * Converts between a JSON provider object and ApiProvider, using one nested Moshi adapter per
 * value type. fromJson reads keys in any order into local nullable variables, then checks required
 * fields and builds the object once the whole JSON object is consumed. toJson writes every key in
 * a fixed order through the same adapters. The `options` table and the `when` branches in fromJson
 * must stay index-aligned, since each key is matched by its position. Several adapters are reused
 * for more than one key because those keys share a value type.
 */
package com.dormeria.lib.api.v1.models

import app.payment10.ApiPaymentMethodType
import app.payment10.ApiRequest
import app.payment10.StripeMethodEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ApiProviderJsonAdapter(moshi: Moshi) : JsonAdapter<ApiProvider>() {
  /**
   * The position of each name here is the index selectName returns, so inserting or reordering a
   * key shifts every later branch in fromJson and would assign values to the wrong variables.
   */
  private val options: Options = Options.of(
      "name",
      "psp",
      "ride_payment_method_types",
      "ticketing_payment_method_types",
      "service_credit_payment_method_types",
      "personal_discount_payment_method_types",
      "tip_payment_method_types",
      "stripe_payment_method_types",
      "selvatec_payment_method_types",
      "service_credit_options",
      "stripe_account_id",
      "features",
      "avatar",
      "avatar_darkmode",
      "other_url")

  /**
   * The third argument is the field label Moshi can use when reporting problems from this adapter;
   * it does not affect which JSON key is read.
   */
  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val paymentServiceProviderAdapter: JsonAdapter<ApiProvider.PaymentServiceProvider> =
      moshi.adapter(ApiProvider.PaymentServiceProvider::class.java, emptySet(), "paymentServiceProvider")

  /**
   * One adapter for Set of ApiPaymentMethodType serves all five payment-method-type keys (ride,
   * ticketing, service credit, personal discount, tip), because their value type is identical.
   */
  private val ridePaymentMethodTypesAdapter:
      JsonAdapter<Set<ApiPaymentMethodType>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java,
      ApiPaymentMethodType::class.java), emptySet(), "ridePaymentMethodTypes")

  private val stripeTypesAdapter:
      JsonAdapter<Set<StripeMethodEnum>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, StripeMethodEnum::class.java),
          emptySet(), "stripeTypes")

  private val selvaTecTypesAdapter: JsonAdapter<Set<ApiRequest>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, ApiRequest::class.java), emptySet(),
          "selvaTecTypes")

  private val creditOptionsAdapter: JsonAdapter<ApiProvider.CreditOptions> =
      moshi.adapter(ApiProvider.CreditOptions::class.java, emptySet(), "creditOptions")

  /**
   * Also reused for the other_url key, since both are plain strings.
   */
  private val stripeAccountIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "stripeAccountId")

  private val featuresAdapter: JsonAdapter<ApiProvider.Features> = moshi.adapter(
      ApiProvider.Features::class.java, emptySet(), "features")

  /**
   * Serves both the avatar and avatar_darkmode keys.
   */
  private val avatarAdapter: JsonAdapter<ApiAvatar> = moshi.adapter(ApiAvatar::class.java,
      emptySet(), "avatar")

  /**
   * Each recognised key overwrites its variable, so a duplicated key keeps its last value. A
   * present key with JSON null throws unexpectedNull for the required fields, while an absent
   * required key throws missingProperty only after the loop. For example, {"name":"a"} with
   * nothing else reaches the constructor and fails on psp first, because the checks run in
   * argument order.
   */
  override fun fromJson(reader: JsonReader): ApiProvider {
    var name: String? = null
    var psp: ApiProvider.PaymentServiceProvider? = null
    var ridePaymentMethodTypes: Set<ApiPaymentMethodType>? = null
    var ticketingPaymentMethodTypes: Set<ApiPaymentMethodType>? = null
    var serviceCreditPaymentMethodTypes: Set<ApiPaymentMethodType>? = null
    var personalDiscountPaymentMethodTypes: Set<ApiPaymentMethodType>? = null
    var tipPaymentMethodTypes: Set<ApiPaymentMethodType>? = null
    var stripeTypes: Set<StripeMethodEnum>? = null
    var selvaTecTypes: Set<ApiRequest>? = null
    var creditOptions: ApiProvider.CreditOptions? = null
    var stripeAccountId: String? = null
    var features: ApiProvider.Features? = null
    var avatar: ApiAvatar? = null
    var avatarDarkmode: ApiAvatar? = null
    var other_url: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching entry in `options`, or -1 when the key is not
      // listed.
      when (reader.selectName(options)) {
        0 -> name = nameAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        1 -> psp = paymentServiceProviderAdapter.fromJson(reader) ?: throw unexpectedNull("paymentServiceProvider", "psp", reader)
        2 -> ridePaymentMethodTypes = ridePaymentMethodTypesAdapter.fromJson(reader)
            ?: throw unexpectedNull("ridePaymentMethodTypes", "ride_payment_method_types", reader)
        3 -> ticketingPaymentMethodTypes = ridePaymentMethodTypesAdapter.fromJson(reader)
            ?: throw unexpectedNull("ticketingPaymentMethodTypes", "ticketing_payment_method_types", reader)
        4 -> serviceCreditPaymentMethodTypes = ridePaymentMethodTypesAdapter.fromJson(reader)
            ?: throw unexpectedNull("serviceCreditPaymentMethodTypes", "service_credit_payment_method_types", reader)
        5 -> personalDiscountPaymentMethodTypes = ridePaymentMethodTypesAdapter.fromJson(reader)
            ?: throw unexpectedNull("personalDiscountPaymentMethodTypes", "personal_discount_payment_method_types", reader)
        6 -> tipPaymentMethodTypes = ridePaymentMethodTypesAdapter.fromJson(reader)
            ?: throw unexpectedNull("tipPaymentMethodTypes", "tip_payment_method_types", reader)
        // The stripe, selvatec, credit options and account id entries have no null check, so a JSON
        // null here leaves the field null rather than failing.
        7 -> stripeTypes = stripeTypesAdapter.fromJson(reader)
        8 -> selvaTecTypes = selvaTecTypesAdapter.fromJson(reader)
        9 -> creditOptions = creditOptionsAdapter.fromJson(reader)
        10 -> stripeAccountId = stripeAccountIdAdapter.fromJson(reader)
        11 -> features = featuresAdapter.fromJson(reader) ?: throw unexpectedNull("features",
            "features", reader)
        // The avatar, dark-mode avatar and other_url entries are optional as well, so a JSON null
        // or a missing key leaves them null.
        12 -> avatar = avatarAdapter.fromJson(reader)
        13 -> avatarDarkmode = avatarAdapter.fromJson(reader)
        14 -> other_url = stripeAccountIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue must follow skipName so the unread value, including any nested object or
          // array, is consumed before hasNext is checked again.
          reader.skipValue()
        }
      }
    }
    // The object is closed before the required-field checks, so a missing-property error is raised
    // after the reader has consumed the entire object.
    reader.endObject()
    // Seven fields (name, psp, the five method-type sets and features) are required and throw
    // missingProperty when still null. The rest are passed through as they are, possibly null.
    return ApiProvider(
        name = name ?: throw missingProperty("name", "name", reader),
        paymentServiceProvider = psp ?: throw missingProperty("paymentServiceProvider", "psp",
            reader),
        ridePaymentMethodTypes = ridePaymentMethodTypes ?: throw missingProperty(
            "ridePaymentMethodTypes", "ride_payment_method_types", reader),
        ticketingPaymentMethodTypes = ticketingPaymentMethodTypes ?: throw missingProperty(
            "ticketingPaymentMethodTypes", "ticketing_payment_method_types", reader),
        serviceCreditPaymentMethodTypes = serviceCreditPaymentMethodTypes ?: throw missingProperty(
            "serviceCreditPaymentMethodTypes", "service_credit_payment_method_types", reader),
        personalDiscountPaymentMethodTypes = personalDiscountPaymentMethodTypes ?: throw
            missingProperty("personalDiscountPaymentMethodTypes",
                "personal_discount_payment_method_types", reader),
        tipPaymentMethodTypes = tipPaymentMethodTypes ?: throw missingProperty(
            "tipPaymentMethodTypes", "tip_payment_method_types", reader),
        stripeTypes = stripeTypes,
        selvaTecTypes = selvaTecTypes,
        creditOptions = creditOptions,
        stripeAccountId = stripeAccountId,
        features = features ?: throw missingProperty("features", "features", reader),
        avatar = avatar,
        avatarDarkmode = avatarDarkmode,
        _otherUrl = other_url
    )
  }

  /**
   * Rejects a null root value instead of writing JSON null. Each key is then written followed by
   * its value, in the same order as `options`, including the optional fields.
   */
  override fun toJson(writer: JsonWriter, value: ApiProvider?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.name("psp")
    paymentServiceProviderAdapter.toJson(writer, value.paymentServiceProvider)
    writer.name("ride_payment_method_types")
    ridePaymentMethodTypesAdapter.toJson(writer, value.ridePaymentMethodTypes)
    writer.name("ticketing_payment_method_types")
    ridePaymentMethodTypesAdapter.toJson(writer, value.ticketingPaymentMethodTypes)
    writer.name("service_credit_payment_method_types")
    ridePaymentMethodTypesAdapter.toJson(writer, value.serviceCreditPaymentMethodTypes)
    writer.name("personal_discount_payment_method_types")
    ridePaymentMethodTypesAdapter.toJson(writer, value.personalDiscountPaymentMethodTypes)
    writer.name("tip_payment_method_types")
    ridePaymentMethodTypesAdapter.toJson(writer, value.tipPaymentMethodTypes)
    writer.name("stripe_payment_method_types")
    stripeTypesAdapter.toJson(writer, value.stripeTypes)
    writer.name("selvatec_payment_method_types")
    selvaTecTypesAdapter.toJson(writer, value.selvaTecTypes)
    writer.name("service_credit_options")
    creditOptionsAdapter.toJson(writer, value.creditOptions)
    writer.name("stripe_account_id")
    stripeAccountIdAdapter.toJson(writer, value.stripeAccountId)
    writer.name("features")
    featuresAdapter.toJson(writer, value.features)
    writer.name("avatar")
    avatarAdapter.toJson(writer, value.avatar)
    writer.name("avatar_darkmode")
    avatarAdapter.toJson(writer, value.avatarDarkmode)
    writer.name("other_url")
    stripeAccountIdAdapter.toJson(writer, value._otherUrl)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the model type; it does not include any field values.
   */
  override fun toString(): String {
    return "GeneratedJsonAdapter(" + "ApiProvider" + ')'
  }
}
