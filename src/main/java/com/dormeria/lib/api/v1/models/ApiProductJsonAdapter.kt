/*
 * Converts a product description between JSON and ApiProduct with Moshi, covering 30 snake_case
 * keys such as drt_area, ride_options and fixed_stations. The constructor looks up one delegate
 * adapter per value type, and keys of the same type share a delegate; fromJson and toJson both
 * route each key through those delegates. fromJson scans keys in any order into nullable locals
 * and rejects a JSON null for a required key as soon as it is read. It checks for missing required
 * keys only after the object is closed. toJson writes every key back in the order of the options
 * list.
 */
package com.dormeria.lib.api.v1.models

import app.payment10.AppComponent2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.ZoneId

/**
 * Holds only delegate adapters and the option table, all built once in the constructor, so one
 * instance serves any number of reads and writes.
 */
class ApiProductJsonAdapter(moshi: Moshi) : JsonAdapter<ApiProduct>() {
  /**
   * Each name's position is the index selectName returns, and the when branches in fromJson are
   * numbered to match: 5 is drt_area and 29 is payment_method_required_on_booking. Inserting or
   * moving a name here shifts every later branch.
   */
  private val options = JsonReader.Options.of(
    "id",
    "version",
    "name",
    "description",
    "timezone",
    "drt_area",
    "intermodal_area",
    "bounding_box",
    "default_map_bounding_box",
    "ride_options",
    "product_ride_options",
    "passenger_types",
    "passenger_options",
    "prebookable",
    "ad_hoc_bookable",
    "requires_fixed_station",
    "fixed_stations",
    "announcements",
    "tipping",
    "display_stations_on_map",
    "cancellation_statements",
    "features",
    "ride_rating_criteria",
    "avatar",
    "avatar_darkmode",
    "help_url",
    "support_email",
    "support_website_url",
    "support_phone_number",
    "payment_method_required_on_booking",
  )
  /**
   * Non-null string adapter shared by id and name, both of which are required.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
  /**
   * Primitive int adapter for version; the boxed Int? local in fromJson is what tracks whether
   * version appeared.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "version")
  /**
   * Nullable string adapter shared by description, help_url, support_email, support_website_url
   * and support_phone_number. All five are optional, so a null from this adapter is stored rather
   * than rejected.
   */
  private val descriptionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")
  /**
   * Moshi has no built-in adapter for ZoneId, so the Moshi passed in must have one registered.
   * Every lookup here runs during construction, so a missing adapter makes the constructor fail
   * rather than a later read.
   */
  private val timezoneAdapter: JsonAdapter<ZoneId> = moshi.adapter(ZoneId::class.java, emptySet(), "timezone")
  private val drtAreaAdapter: JsonAdapter<PassengerApiArea> =
    moshi.adapter(PassengerApiArea::class.java, emptySet(), "drtArea")
  private val intermodalAreaAdapter: JsonAdapter<PassengerApiArea?> =
    moshi.adapter(PassengerApiArea::class.java, emptySet(), "intermodalArea")
  /**
   * Shared by bounding_box and default_map_bounding_box; both keys are optional and are read
   * independently.
   */
  private val boundingBoxAdapter: JsonAdapter<ApiBoundingBox?> =
    moshi.adapter(ApiBoundingBox::class.java, emptySet(), "boundingBox")
  private val rideOptionsAdapter: JsonAdapter<ApiRideOptions> =
    moshi.adapter(ApiRideOptions::class.java, emptySet(), "rideOptions")
  /**
   * The element type is supplied through a parameterized type, because a class literal alone
   * carries no element type.
   */
  private val productRideOptionsAdapter: JsonAdapter<MutableList<ApiProduct.RideOptions>> = moshi.adapter(
    Types.newParameterizedType(
      MutableList::class.java,
      ApiProduct.RideOptions::class.java,
    ),
    emptySet(),
    "productRideOptions",
  )
  private val passengerTypesAdapter: JsonAdapter<List<ApiProduct.PassengerType>> = moshi.adapter(
    Types.newParameterizedType(List::class.java, ApiProduct.PassengerType::class.java),
    emptySet(),
    "passengerTypes",
  )
  /**
   * Reads and writes the passenger_options key. The Kotlin side holds it as sylaVo, and error
   * messages use that name.
   */
  private val sylaVoAdapter: JsonAdapter<List<ApiProduct.PassengerOption>> = moshi.adapter(
    Types.newParameterizedType(List::class.java, ApiProduct.PassengerOption::class.java),
    emptySet(),
    "sylaVo",
  )
  /**
   * Primitive boolean adapter shared by prebookable, ad_hoc_bookable, requires_fixed_station,
   * display_stations_on_map and payment_method_required_on_booking, each of which is required.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "prebookable")
  private val fixedStationsAdapter: JsonAdapter<MutableList<ApiStationResponse>> = moshi.adapter(
    Types.newParameterizedType(
      MutableList::class.java,
      ApiStationResponse::class.java,
    ),
    emptySet(),
    "fixedStations",
  )
  private val announcementsAdapter: JsonAdapter<List<ApiAnnouncement>> = moshi.adapter(
    Types.newParameterizedType(
      List::class.java,
      ApiAnnouncement::class.java,
    ),
    emptySet(),
    "announcements",
  )
  private val tippingAdapter: JsonAdapter<ApiTipping?> = moshi.adapter(
    ApiTipping::class.java,
    emptySet(),
    "tipping",
  )
  /**
   * Nullable list: an absent or null cancellation_statements leaves the property null. By
   * contrast, announcements is read by a non-null adapter and must be present and non-null.
   */
  private val cancellationStatementsAdapter: JsonAdapter<List<ApiCancellationStatement>?> = moshi.adapter(
    Types.newParameterizedType(
      List::class.java,
      ApiCancellationStatement::class.java,
    ),
    emptySet(),
    "cancellationStatements",
  )
  /**
   * features is one nested object read by its own adapter, and a null or missing features object
   * fails the whole product.
   */
  private val featuresAdapter: JsonAdapter<ApiProduct.Features> =
    moshi.adapter(ApiProduct.Features::class.java, emptySet(), "features")
  private val rideRatingCriteriaAdapter: JsonAdapter<MutableList<AppComponent2>> = moshi.adapter(
    Types.newParameterizedType(
      MutableList::class.java,
      AppComponent2::class.java,
    ),
    emptySet(),
    "rideRatingCriteria",
  )
  /**
   * Shared by avatar and avatar_darkmode; either may be absent or null.
   */
  private val avatarAdapter: JsonAdapter<ApiAvatar?> = moshi.adapter(ApiAvatar::class.java, emptySet(), "avatar")

  /**
   * Reads one JSON object into ApiProduct. The reader must be positioned at the object's start,
   * and on success it is left just past the object's end.
   */
  override fun fromJson(reader: JsonReader): ApiProduct {
    reader.beginObject()
    // Each local starts as null, meaning its key has not been seen yet. Required ones become
    // non-null only through their adapter, so a null at the end means the key was missing.
    var id: String? = null
    var version: Int? = null
    var name: String? = null
    var description: String? = null
    var timezone: ZoneId? = null
    var drtArea: PassengerApiArea? = null
    var intermodalArea: PassengerApiArea? = null
    var boundingBox: ApiBoundingBox? = null
    var defaultMapBoundingBox: ApiBoundingBox? = null
    var rideOptions: ApiRideOptions? = null
    var productRideOptions: MutableList<ApiProduct.RideOptions>? = null
    var passengerTypes: List<ApiProduct.PassengerType>? = null
    var sylaVo: List<ApiProduct.PassengerOption>? = null
    var prebookable: Boolean? = null
    var isAdHocBookable: Boolean? = null
    var requiresFixedStation: Boolean? = null
    var fixedStations: MutableList<ApiStationResponse>? = null
    var announcements: List<ApiAnnouncement>? = null
    var tipping: ApiTipping? = null
    var displayStationsOnMap: Boolean? = null
    var cancellationStatements: List<ApiCancellationStatement>? = null
    var features: ApiProduct.Features? = null
    var rideRatingCriteria: MutableList<AppComponent2>? = null
    var avatar: ApiAvatar? = null
    var avatarDarkmode: ApiAvatar? = null
    var helpUrl: String? = null
    var supportEmail: String? = null
    var supportWebsiteUrl: String? = null
    var supportPhoneNumber: String? = null
    var isPaymentMethodRequiredOnBooking: Boolean? = null
    // Keys may come in any order, and a repeated key overwrites the earlier value, so the last
    // occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // unknown property: skip its name and value
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for a required key fails here at once, before the rest of the object is
        // read.
        0 -> id =
          stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "id",
            "id",
            reader,
          )
        // version counts as present whenever it is read, including a value of 0, because only null
        // marks absence.
        1 -> version =
          intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "version",
            "version",
            reader,
          )
        2 -> name =
          stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "name",
            "name",
            reader,
          )
        // Optional: a null or absent description stays null.
        3 -> description = descriptionAdapter.fromJson(reader)
        4 -> timezone =
          timezoneAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "timezone",
            "timezone",
            reader,
          )
        // Error messages give the Kotlin property name first and the JSON key second, here drtArea
        // and drt_area.
        5 -> drtArea =
          drtAreaAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "drtArea",
            "drt_area",
            reader,
          )
        // intermodal_area uses a separate nullable adapter for the same PassengerApiArea type as
        // drt_area. It may therefore be absent or null, while drt_area may not.
        6 -> intermodalArea = intermodalAreaAdapter.fromJson(reader)
        7 -> boundingBox = boundingBoxAdapter.fromJson(reader)
        8 -> defaultMapBoundingBox = boundingBoxAdapter.fromJson(reader)
        9 -> rideOptions =
          rideOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "rideOptions",
            "ride_options",
            reader,
          )
        // A required list: an empty array is accepted and kept, and only null or absence fails.
        10 -> productRideOptions =
          productRideOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "productRideOptions",
            "product_ride_options",
            reader,
          )
        11 -> passengerTypes =
          passengerTypesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "passengerTypes",
            "passenger_types",
            reader,
          )
        // passenger_options lands in sylaVo through index 12.
        12 -> sylaVo =
          sylaVoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "sylaVo",
            "passenger_options",
            reader,
          )
        13 -> prebookable =
          booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "prebookable",
            "prebookable",
            reader,
          )
        // Failures for this key are reported under adHocBookable, not isAdHocBookable.
        14 -> isAdHocBookable =
          booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "adHocBookable",
            "ad_hoc_bookable",
            reader,
          )
        15 -> requiresFixedStation =
          booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "requiresFixedStation",
            "requires_fixed_station",
            reader,
          )
        16 -> fixedStations =
          fixedStationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "fixedStations",
            "fixed_stations",
            reader,
          )
        17 -> announcements =
          announcementsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "announcements",
            "announcements",
            reader,
          )
        18 -> tipping = tippingAdapter.fromJson(reader)
        19 -> displayStationsOnMap =
          booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "displayStationsOnMap",
            "display_stations_on_map",
            reader,
          )
        // Optional list, so an empty array and a missing key give different results: an empty list
        // and null respectively.
        20 -> cancellationStatements = cancellationStatementsAdapter.fromJson(reader)
        21 -> features =
          featuresAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "features",
            "features",
            reader,
          )
        22 -> rideRatingCriteria =
          rideRatingCriteriaAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "rideRatingCriteria",
            "ride_rating_criteria",
            reader,
          )
        23 -> avatar = avatarAdapter.fromJson(reader)
        24 -> avatarDarkmode = avatarAdapter.fromJson(reader)
        25 -> helpUrl = descriptionAdapter.fromJson(reader)
        26 -> supportEmail = descriptionAdapter.fromJson(reader)
        27 -> supportWebsiteUrl = descriptionAdapter.fromJson(reader)
        28 -> supportPhoneNumber = descriptionAdapter.fromJson(reader)
        // This is the last of the 30 indexes; a key appended to options would need a branch 30
        // added after this one.
        29 -> isPaymentMethodRequiredOnBooking =
          booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "paymentMethodRequiredOnBooking",
            "payment_method_required_on_booking",
            reader,
          )
      }
    }
    // Required keys are checked only after endObject, so a missing key is reported with the reader
    // already past the whole object.
    reader.endObject()
    // Named arguments are evaluated in the order written, so the first missing required key in
    // this list is the one reported. For example, an object lacking both version and features
    // fails naming version. Of the 30 keys, 18 are required here and 12 pass through as null when
    // absent.
    return ApiProduct(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      version = version ?: throw Util.missingProperty("version", "version", reader),
      name = name ?: throw Util.missingProperty("name", "name", reader),
      description = description,
      timezone = timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
      drtArea = drtArea ?: throw Util.missingProperty("drtArea", "drt_area", reader),
      intermodalArea = intermodalArea,
      boundingBox = boundingBox,
      defaultMapBoundingBox = defaultMapBoundingBox,
      rideOptions = rideOptions ?: throw Util.missingProperty("rideOptions", "ride_options", reader),
      productRideOptions = productRideOptions ?: throw Util.missingProperty(
        "productRideOptions",
        "product_ride_options",
        reader,
      ),
      passengerTypes = passengerTypes ?: throw Util.missingProperty("passengerTypes", "passenger_types", reader),
      sylaVo = sylaVo ?: throw Util.missingProperty("sylaVo", "passenger_options", reader),
      prebookable = prebookable ?: throw Util.missingProperty("prebookable", "prebookable", reader),
      isAdHocBookable = isAdHocBookable ?: throw Util.missingProperty("adHocBookable", "ad_hoc_bookable", reader),
      requiresFixedStation = requiresFixedStation ?: throw Util.missingProperty(
        "requiresFixedStation",
        "requires_fixed_station",
        reader,
      ),
      fixedStations = fixedStations ?: throw Util.missingProperty("fixedStations", "fixed_stations", reader),
      announcements = announcements ?: throw Util.missingProperty("announcements", "announcements", reader),
      tipping = tipping,
      displayStationsOnMap = displayStationsOnMap ?: throw Util.missingProperty(
        "displayStationsOnMap",
        "display_stations_on_map",
        reader,
      ),
      cancellationStatements = cancellationStatements,
      features = features ?: throw Util.missingProperty("features", "features", reader),
      rideRatingCriteria = rideRatingCriteria ?: throw Util.missingProperty(
        "rideRatingCriteria",
        "ride_rating_criteria",
        reader,
      ),
      avatar = avatar,
      avatarDarkmode = avatarDarkmode,
      helpUrl = helpUrl,
      supportEmail = supportEmail,
      supportWebsiteUrl = supportWebsiteUrl,
      supportPhoneNumber = supportPhoneNumber,
      isPaymentMethodRequiredOnBooking = isPaymentMethodRequiredOnBooking ?: throw Util.missingProperty(
        "paymentMethodRequiredOnBooking",
        "payment_method_required_on_booking",
        reader,
      ),
    )
  }

  /**
   * Writes one ApiProduct as a JSON object; a null product is refused with a NullPointerException.
   */
  override fun toJson(writer: JsonWriter, value_: ApiProduct?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every one of the 30 keys is named, in the same order as options. Nullable values are still
    // handed to their adapters when null, so how they appear depends on the delegate and the
    // writer's settings.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    descriptionAdapter.toJson(writer, value_.description)
    writer.name("timezone")
    timezoneAdapter.toJson(writer, value_.timezone)
    writer.name("drt_area")
    drtAreaAdapter.toJson(writer, value_.drtArea)
    writer.name("intermodal_area")
    intermodalAreaAdapter.toJson(writer, value_.intermodalArea)
    writer.name("bounding_box")
    boundingBoxAdapter.toJson(writer, value_.boundingBox)
    writer.name("default_map_bounding_box")
    boundingBoxAdapter.toJson(writer, value_.defaultMapBoundingBox)
    writer.name("ride_options")
    rideOptionsAdapter.toJson(writer, value_.rideOptions)
    writer.name("product_ride_options")
    productRideOptionsAdapter.toJson(writer, value_.productRideOptions)
    writer.name("passenger_types")
    passengerTypesAdapter.toJson(writer, value_.passengerTypes)
    writer.name("passenger_options")
    sylaVoAdapter.toJson(writer, value_.sylaVo)
    writer.name("prebookable")
    booleanAdapter.toJson(writer, value_.prebookable)
    writer.name("ad_hoc_bookable")
    booleanAdapter.toJson(writer, value_.isAdHocBookable)
    writer.name("requires_fixed_station")
    booleanAdapter.toJson(writer, value_.requiresFixedStation)
    writer.name("fixed_stations")
    fixedStationsAdapter.toJson(writer, value_.fixedStations)
    writer.name("announcements")
    announcementsAdapter.toJson(writer, value_.announcements)
    writer.name("tipping")
    tippingAdapter.toJson(writer, value_.tipping)
    writer.name("display_stations_on_map")
    booleanAdapter.toJson(writer, value_.displayStationsOnMap)
    writer.name("cancellation_statements")
    cancellationStatementsAdapter.toJson(writer, value_.cancellationStatements)
    writer.name("features")
    featuresAdapter.toJson(writer, value_.features)
    writer.name("ride_rating_criteria")
    rideRatingCriteriaAdapter.toJson(writer, value_.rideRatingCriteria)
    writer.name("avatar")
    avatarAdapter.toJson(writer, value_.avatar)
    writer.name("avatar_darkmode")
    avatarAdapter.toJson(writer, value_.avatarDarkmode)
    writer.name("help_url")
    descriptionAdapter.toJson(writer, value_.helpUrl)
    writer.name("support_email")
    descriptionAdapter.toJson(writer, value_.supportEmail)
    writer.name("support_website_url")
    descriptionAdapter.toJson(writer, value_.supportWebsiteUrl)
    writer.name("support_phone_number")
    descriptionAdapter.toJson(writer, value_.supportPhoneNumber)
    writer.name("payment_method_required_on_booking")
    booleanAdapter.toJson(writer, value_.isPaymentMethodRequiredOnBooking)
    writer.endObject()
  }

  /**
   * Label returned when the adapter is printed.
   */
  override fun toString(): String =
    "GeneratedJsonAdapter(ApiProduct)"
}
