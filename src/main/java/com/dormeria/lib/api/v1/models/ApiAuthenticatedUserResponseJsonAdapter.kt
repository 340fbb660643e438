/*
 * Converts ApiAuthenticatedUserResponse to and from JSON with Moshi. The constructor asks the
 * Moshi instance once for one adapter per distinct property type, and fromJson and toJson reuse
 * those adapters for every field of that type. fromJson streams the object key by key into local
 * nullable variables, matching keys against a precomputed options table. It builds the data class
 * only after the whole object is read, so missing required keys are reported at the end. toJson
 * writes every property in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
public class ApiAuthenticatedUserResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiAuthenticatedUserResponse>() {
  /**
   * Key order matters: reader.selectName returns the index of the matched key, and the when
   * branches 0 to 18 in fromJson rely on this exact order, so inserting a key means renumbering
   * every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "first_name",
      "last_name", "registered", "version", "phone_number", "analytics_tracking", "email",
      "current_terms_accepted", "minimum_age_confirmed", "referring_user_set", "referral_code",
      "remaining_referrals", "allow_marketing", "airship_named_user_id", "selvatec_customer_set",
      "selvatec_support_details", "unique_customer_id", "additional_data")

  /**
   * Shared by the required id and phone_number fields; the last argument is only a property name
   * Moshi uses when describing a lookup failure, not a limit on which field may use the adapter.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "firstName")

  /**
   * Primitive boolean adapter for the required flags; the nullable Boolean fields use
   * nullableBooleanAdapter, built from the boxed type instead.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "registered")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "version")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "analyticsTracking")

  /**
   * Unlike the required fields, its result is stored into the nullable email with no null check.
   */
  private val emailAdapter: JsonAdapter<ApiEmail> = moshi.adapter(ApiEmail::class.java, emptySet(),
      "email")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "remainingReferrals")

  private val selvatecSupportDetailsAdapter: JsonAdapter<ApiAuthenticatedUserResponse.SelvaTecSupportDetails>
      =
      moshi.adapter(ApiAuthenticatedUserResponse.SelvaTecSupportDetails::class.java, emptySet(),
      "selvatecSupportDetails")

  private val additionalDataAdapter: JsonAdapter<ApiAdditionalData> =
      moshi.adapter(ApiAdditionalData::class.java, emptySet(), "additionalData")

  /**
   * Reads one JSON object. Keys may come in any order, and a repeated key overwrites the earlier
   * value. A required field is checked twice: a null result from its adapter is rejected at once
   * through Util.unexpectedNull, and an absent key is rejected only after endObject through
   * Util.missingProperty. Example: {"id":"u1","version":null} fails while reading version, before
   * any missing-key check runs.
   */
  @Suppress("LongMethod", "CyclomaticComplexMethod")
  override fun fromJson(reader: JsonReader): ApiAuthenticatedUserResponse {
    reader.beginObject()
    // Each local stays null until its key is seen, so after the loop null means the key was absent
    // or, for optional fields, given as JSON null.
    var id: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var registered: Boolean? = null
    var version: Int? = null
    var phoneNumber: String? = null
    var analyticsTracking: Boolean? = null
    var email: ApiEmail? = null
    var currentTermsAccepted: Boolean? = null
    var minimumAgeConfirmed: Boolean? = null
    var referringUserSet: Boolean? = null
    var referralCode: String? = null
    var remainingReferrals: Int? = null
    var allowMarketing: Boolean? = null
    var airshipNamedUserId: String? = null
    var selvatecCustomerSet: Boolean? = null
    var selvatecSupportDetails: ApiAuthenticatedUserResponse.SelvaTecSupportDetails? = null
    var uniqueCustomerId: String? = null
    var additionalData: ApiAdditionalData? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The two names passed to Util.unexpectedNull are the Kotlin property and the JSON key,
          // and both are used to describe the failure.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          firstName = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          lastName = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          registered = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("registered",
              "registered", reader)
        }
        4 -> {
          version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
              reader)
        }
        5 -> {
          phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber",
              "phone_number", reader)
        }
        6 -> {
          analyticsTracking = nullableBooleanAdapter.fromJson(reader)
        }
        7 -> {
          email = emailAdapter.fromJson(reader)
        }
        8 -> {
          currentTermsAccepted = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("currentTermsAccepted", "current_terms_accepted", reader)
        }
        9 -> {
          minimumAgeConfirmed = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("minimumAgeConfirmed", "minimum_age_confirmed", reader)
        }
        10 -> {
          referringUserSet = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("referringUserSet", "referring_user_set", reader)
        }
        11 -> {
          referralCode = nullableStringAdapter.fromJson(reader)
        }
        12 -> {
          remainingReferrals = nullableIntAdapter.fromJson(reader)
        }
        13 -> {
          allowMarketing = nullableBooleanAdapter.fromJson(reader)
        }
        14 -> {
          airshipNamedUserId = nullableStringAdapter.fromJson(reader)
        }
        15 -> {
          selvatecCustomerSet =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selvatecCustomerSet",
              "selvatec_customer_set", reader)
        }
        16 -> {
          selvatecSupportDetails = selvatecSupportDetailsAdapter.fromJson(reader)
        }
        17 -> {
          uniqueCustomerId = nullableStringAdapter.fromJson(reader)
        }
        18 -> {
          additionalData = additionalDataAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName consumes nothing when it returns -1, so the name must be skipped before its
          // value; skipValue passes over a nested object or array whole, so unknown keys of any
          // shape are ignored.
          reader.skipValue()
        }
      }
    }
    // This must run before the object is built so that the reader sits past the closing brace; the
    // required-field checks below therefore fire only after the whole object has been consumed.
    reader.endObject()
    // Named arguments let the required fields be checked first, apart from the optional ones; for
    // example, a body without selvatec_customer_set throws missingProperty naming both
    // selvatecCustomerSet and selvatec_customer_set.
    return ApiAuthenticatedUserResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        registered = registered ?: throw Util.missingProperty("registered", "registered", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phone_number",
            reader),
        currentTermsAccepted = currentTermsAccepted ?: throw
            Util.missingProperty("currentTermsAccepted", "current_terms_accepted", reader),
        minimumAgeConfirmed = minimumAgeConfirmed ?: throw
            Util.missingProperty("minimumAgeConfirmed", "minimum_age_confirmed", reader),
        referringUserSet = referringUserSet ?: throw
            Util.missingProperty("referringUserSet", "referring_user_set", reader),
        selvatecCustomerSet = selvatecCustomerSet ?: throw
            Util.missingProperty("selvatecCustomerSet", "selvatec_customer_set", reader),
        firstName = firstName,
        lastName = lastName,
        analyticsTracking = analyticsTracking,
        email = email,
        referralCode = referralCode,
        remainingReferrals = remainingReferrals,
        allowMarketing = allowMarketing,
        airshipNamedUserId = airshipNamedUserId,
        selvatecSupportDetails = selvatecSupportDetails,
        uniqueCustomerId = uniqueCustomerId,
        additionalData = additionalData
    )
  }

  /**
   * Writes every property in the order of the options table, including nullable ones whose value
   * is null; whether a null pair shows up in the output is left to the writer's settings. A null
   * root value is refused, so callers that need one wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ApiAuthenticatedUserResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value.firstName)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value.lastName)
    writer.name("registered")
    booleanAdapter.toJson(writer, value.registered)
    writer.name("version")
    intAdapter.toJson(writer, value.version)
    writer.name("phone_number")
    stringAdapter.toJson(writer, value.phoneNumber)
    writer.name("analytics_tracking")
    nullableBooleanAdapter.toJson(writer, value.analyticsTracking)
    writer.name("email")
    emailAdapter.toJson(writer, value.email)
    writer.name("current_terms_accepted")
    booleanAdapter.toJson(writer, value.currentTermsAccepted)
    writer.name("minimum_age_confirmed")
    booleanAdapter.toJson(writer, value.minimumAgeConfirmed)
    writer.name("referring_user_set")
    booleanAdapter.toJson(writer, value.referringUserSet)
    writer.name("referral_code")
    nullableStringAdapter.toJson(writer, value.referralCode)
    writer.name("remaining_referrals")
    nullableIntAdapter.toJson(writer, value.remainingReferrals)
    writer.name("allow_marketing")
    nullableBooleanAdapter.toJson(writer, value.allowMarketing)
    writer.name("airship_named_user_id")
    nullableStringAdapter.toJson(writer, value.airshipNamedUserId)
    writer.name("selvatec_customer_set")
    booleanAdapter.toJson(writer, value.selvatecCustomerSet)
    writer.name("selvatec_support_details")
    selvatecSupportDetailsAdapter.toJson(writer, value.selvatecSupportDetails)
    writer.name("unique_customer_id")
    nullableStringAdapter.toJson(writer, value.uniqueCustomerId)
    writer.name("additional_data")
    additionalDataAdapter.toJson(writer, value.additionalData)
    writer.endObject()
  }

  /**
   * The initial capacity of 50 equals the result's length: 21 characters of prefix, 28 of class
   * name and the closing parenthesis.
   */
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ApiAuthenticatedUserResponse").append(')') }
}
