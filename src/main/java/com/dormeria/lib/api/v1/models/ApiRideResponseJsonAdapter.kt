/*
 * Converts a ride JSON object to ApiRideResponse and back. fromJson matches keys against a 35-name
 * table, stores each value in a local, and calls the constructor only after the object closes. A
 * required key that never appeared throws missingProperty there, while a required key given as
 * null fails as it is read. Five booleans with defaults share one adapter and start false. toJson
 * writes every key in table order, except that those five are written only when true, and an
 * omitted flag reads back as false. Field adapters come from the Moshi instance at construction.
 */
package com.dormeria.lib.api.v1.models

import RideEnums.CancelReason
import RideEnums.RideState
import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.Instant

/**
 * Reads and writes ApiRideResponse; unknown keys are skipped, a required field that is null or absent throws.
 */
internal class ApiRideResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiRideResponse>() {
  /**
   * Each name's position is the index the when branches in fromJson switch on, 0 to 34; for
   * example, ride_series_id sits at 22 and fills eldeZoId. New keys belong at the end, or every
   * later branch must be renumbered.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "state", "cancel_reason", "product_id", "updated_at", "origin", "destination", "pickup", "dropoff", "passengers", "booking", "fare", "payment_method", "vehicle", "driver", "route", "offered_solutions", "offered_solution", "ticket", "receipts", "tip", "ride_series_id", "prebooked", "relevant_after_drop_off", "note", "promo_code", "share_url", "vehicle_reached_pickup", "vehicle_reached_dropoff", "driver_tracked", "rateable", "tippable", "cancel_reason_translated", "rating")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
  private val versionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")
  private val stateAdapter: JsonAdapter<RideState> = moshi.adapter(RideState::class.java, emptySet(), "state")
  private val cancelReasonAdapter: JsonAdapter<CancelReason?> = moshi.adapter(CancelReason::class.java, emptySet(), "cancelReason")
  private val productIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")
  /**
   * Lookups run here, at construction, so the Moshi instance must supply adapters for Instant and,
   * below, Uri. Moshi has no built-in adapter for either, and a lookup that finds none throws
   * before any JSON is read.
   */
  private val timestampAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "timestamp")
  private val originAdapter: JsonAdapter<ApiLocation> = moshi.adapter(ApiLocation::class.java, emptySet(), "origin")
  private val destinationAdapter: JsonAdapter<ApiLocation> = moshi.adapter(ApiLocation::class.java, emptySet(), "destination")
  private val pickupAdapter: JsonAdapter<ApiLocation?> = moshi.adapter(ApiLocation::class.java, emptySet(), "pickup")
  private val dropoffAdapter: JsonAdapter<ApiLocation?> = moshi.adapter(ApiLocation::class.java, emptySet(), "dropoff")
  /**
   * The parameterized List type makes Moshi read a JSON array and apply the PassengerSelection
   * adapter to each element. The same pattern serves offered_solutions and receipts.
   */
  private val passengersAdapter: JsonAdapter<List<ApiRideResponse.PassengerSelection>> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiRideResponse.PassengerSelection::class.java), emptySet(), "passengers")
  private val bookingAdapter: JsonAdapter<ApiBooking?> = moshi.adapter(ApiBooking::class.java, emptySet(), "booking")
  private val fareAdapter: JsonAdapter<ApiFareResponse?> = moshi.adapter(ApiFareResponse::class.java, emptySet(), "fare")
  private val paymentMethodAdapter: JsonAdapter<ApiPaymentMethodResponse?> = moshi.adapter(ApiPaymentMethodResponse::class.java, emptySet(), "paymentMethod")
  private val vehicleAdapter: JsonAdapter<ApiVehicle?> = moshi.adapter(ApiVehicle::class.java, emptySet(), "vehicle")
  private val driverAdapter: JsonAdapter<ApiDriver?> = moshi.adapter(ApiDriver::class.java, emptySet(), "driver")
  private val routeAdapter: JsonAdapter<ApiRideResponse.Route?> = moshi.adapter(ApiRideResponse.Route::class.java, emptySet(), "route")
  private val offeredSolutionsAdapter: JsonAdapter<List<ApiOfferedSolution>> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiOfferedSolution::class.java), emptySet(), "offeredSolutions")
  private val offeredSolutionAdapter: JsonAdapter<ApiOfferedSolution?> = moshi.adapter(ApiOfferedSolution::class.java, emptySet(), "offeredSolution")
  private val ticketAdapter: JsonAdapter<ApiRideResponse.Ticket?> = moshi.adapter(ApiRideResponse.Ticket::class.java, emptySet(), "ticket")
  private val receiptsAdapter: JsonAdapter<List<ApiRideResponse.Receipt>> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiRideResponse.Receipt::class.java), emptySet(), "receipts")
  private val tipAdapter: JsonAdapter<ApiTipResponse?> = moshi.adapter(ApiTipResponse::class.java, emptySet(), "tip")
  private val eldeZoIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "eldeZoId")
  private val prebookedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "prebooked")
  private val relevantAfterDropOffAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "relevantAfterDropOff")
  private val noteAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "note")
  private val promoCodeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "promoCode")
  private val uriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(), "uri")
  /**
   * One adapter serves all five defaulted flags; the name passed only labels lookup errors.
   * cancel_reason_translated likewise reuses noteAdapter, since both are nullable strings.
   */
  private val flagAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "flag")
  private val ratingAdapter: JsonAdapter<ApiRatingResponse?> = moshi.adapter(ApiRatingResponse::class.java, emptySet(), "rating")

  override fun toString(): String = "GeneratedJsonAdapter(ApiRideResponse)"

  /**
   * Locals for keys without a constructor default start null, so absence can be told apart from a
   * value. The five flags start false, matching their defaults, so an absent flag needs no later
   * handling.
   */
  override fun fromJson(reader: JsonReader): ApiRideResponse {
    var id: String? = null
    var version: Int? = null
    var state: RideState? = null
    var cancelReason: CancelReason? = null
    var productId: String? = null
    var timestamp: Instant? = null
    var origin: ApiLocation? = null
    var destination: ApiLocation? = null
    var pickup: ApiLocation? = null
    var dropoff: ApiLocation? = null
    var passengers: List<ApiRideResponse.PassengerSelection>? = null
    var booking: ApiBooking? = null
    var fare: ApiFareResponse? = null
    var paymentMethod: ApiPaymentMethodResponse? = null
    var vehicle: ApiVehicle? = null
    var driver: ApiDriver? = null
    var route: ApiRideResponse.Route? = null
    var offeredSolutions: List<ApiOfferedSolution>? = null
    var offeredSolution: ApiOfferedSolution? = null
    var ticket: ApiRideResponse.Ticket? = null
    var receipts: List<ApiRideResponse.Receipt>? = null
    var tip: ApiTipResponse? = null
    var eldeZoId: String? = null
    var prebooked: Boolean? = null
    var vehicleReachedPickup = false
    var vehicleReachedDropoff = false
    var isDriverTracked = false
    var isRateable = false
    var isTippable = false
    var rating: ApiRatingResponse? = null
    var cancelReasonTranslated: String? = null
    var relevantAfterDropOff: Boolean? = null
    var note: String? = null
    var promoCode: String? = null
    var uri: Uri? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required key given as JSON null fails right here, naming the Kotlin property and the
        // JSON key, rather than at construction.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
        2 -> state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
        // Nullable fields store whatever the adapter returns, null included, and need no check.
        3 -> cancelReason = cancelReasonAdapter.fromJson(reader)
        4 -> productId = productIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "product_id", reader)
        5 -> timestamp = timestampAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "updated_at", reader)
        6 -> origin = originAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin", "origin", reader)
        7 -> destination = destinationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destination", "destination", reader)
        8 -> pickup = pickupAdapter.fromJson(reader)
        9 -> dropoff = dropoffAdapter.fromJson(reader)
        // The list fields passengers, offered_solutions and receipts are required: null or absence
        // throws. An empty array is accepted and yields an empty list.
        10 -> passengers = passengersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passengers", "passengers", reader)
        11 -> booking = bookingAdapter.fromJson(reader)
        12 -> fare = fareAdapter.fromJson(reader)
        13 -> paymentMethod = paymentMethodAdapter.fromJson(reader)
        14 -> vehicle = vehicleAdapter.fromJson(reader)
        15 -> driver = driverAdapter.fromJson(reader)
        16 -> route = routeAdapter.fromJson(reader)
        17 -> offeredSolutions = offeredSolutionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offeredSolutions", "offered_solutions", reader)
        18 -> offeredSolution = offeredSolutionAdapter.fromJson(reader)
        19 -> ticket = ticketAdapter.fromJson(reader)
        20 -> receipts = receiptsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receipts", "receipts", reader)
        21 -> tip = tipAdapter.fromJson(reader)
        // ride_series_id is stored as eldeZoId; it is optional and may be null.
        22 -> eldeZoId = eldeZoIdAdapter.fromJson(reader)
        // prebooked and relevant_after_drop_off have no defaults in the data class, so, unlike the
        // later flags, they are required and a null is an error.
        23 -> prebooked = prebookedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prebooked", "prebooked", reader)
        24 -> relevantAfterDropOff = relevantAfterDropOffAdapter.fromJson(reader) ?: throw Util.unexpectedNull("relevantAfterDropOff", "relevant_after_drop_off", reader)
        25 -> note = noteAdapter.fromJson(reader)
        26 -> promoCode = promoCodeAdapter.fromJson(reader)
        27 -> uri = uriAdapter.fromJson(reader)
        // The elvis turns a null result into false instead of throwing, and an absent key keeps
        // the initial false, so the flag ends true only when the key holds true.
        28 -> vehicleReachedPickup = flagAdapter.fromJson(reader) ?: false
        29 -> vehicleReachedDropoff = flagAdapter.fromJson(reader) ?: false
        30 -> isDriverTracked = flagAdapter.fromJson(reader) ?: false
        31 -> isRateable = flagAdapter.fromJson(reader) ?: false
        32 -> isTippable = flagAdapter.fromJson(reader) ?: false
        // Read with the note adapter, since this value is a nullable string like note.
        33 -> cancelReasonTranslated = noteAdapter.fromJson(reader)
        34 -> rating = ratingAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so the name is skipped before its
          // value, and the unknown key's data is dropped.
          reader.skipValue()
        }
      }
    }
    // The object is closed before validation, so the checks see every key whatever its order.
    reader.endObject()
    // Missing required keys throw missingProperty here. Arguments are evaluated in order, so the
    // first missing one is reported. Example: a ride with every key but receipts throws for
    // receipts, while receipts: [] passes with an empty list. Fields that were never read fall
    // back to null, or to false for the five flags.
    return ApiRideResponse(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      version = version ?: throw Util.missingProperty("version", "version", reader),
      state = state ?: throw Util.missingProperty("state", "state", reader),
      cancelReason = cancelReason,
      productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
      timestamp = timestamp ?: throw Util.missingProperty("timestamp", "updated_at", reader),
      origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
      destination = destination ?: throw Util.missingProperty("destination", "destination", reader),
      pickup = pickup,
      dropoff = dropoff,
      passengers = passengers ?: throw Util.missingProperty("passengers", "passengers", reader),
      booking = booking,
      fare = fare,
      paymentMethod = paymentMethod,
      vehicle = vehicle,
      driver = driver,
      route = route,
      offeredSolutions = offeredSolutions ?: throw Util.missingProperty("offeredSolutions", "offered_solutions", reader),
      offeredSolution = offeredSolution,
      ticket = ticket,
      receipts = receipts ?: throw Util.missingProperty("receipts", "receipts", reader),
      tip = tip,
      eldeZoId = eldeZoId,
      prebooked = prebooked ?: throw Util.missingProperty("prebooked", "prebooked", reader),
      relevantAfterDropOff = relevantAfterDropOff ?: throw Util.missingProperty("relevantAfterDropOff", "relevant_after_drop_off", reader),
      note = note,
      promoCode = promoCode,
      uri = uri,
      vehicleReachedPickup = vehicleReachedPickup,
      vehicleReachedDropoff = vehicleReachedDropoff,
      isDriverTracked = isDriverTracked,
      isRateable = isRateable,
      isTippable = isTippable,
      cancelReasonTranslated = cancelReasonTranslated,
      rating = rating,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiRideResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the name table, each preceded by writer.name. A name
    // written here that differs from the table entry would be skipped as unknown when read back.
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("version")
    versionAdapter.toJson(writer, value_.version)
    writer.name("state")
    stateAdapter.toJson(writer, value_.state)
    writer.name("cancel_reason")
    cancelReasonAdapter.toJson(writer, value_.cancelReason)
    writer.name("product_id")
    productIdAdapter.toJson(writer, value_.productId)
    writer.name("updated_at")
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.name("origin")
    originAdapter.toJson(writer, value_.origin)
    writer.name("destination")
    destinationAdapter.toJson(writer, value_.destination)
    writer.name("pickup")
    pickupAdapter.toJson(writer, value_.pickup)
    writer.name("dropoff")
    dropoffAdapter.toJson(writer, value_.dropoff)
    writer.name("passengers")
    passengersAdapter.toJson(writer, value_.passengers)
    writer.name("booking")
    bookingAdapter.toJson(writer, value_.booking)
    writer.name("fare")
    fareAdapter.toJson(writer, value_.fare)
    writer.name("payment_method")
    paymentMethodAdapter.toJson(writer, value_.paymentMethod)
    writer.name("vehicle")
    vehicleAdapter.toJson(writer, value_.vehicle)
    writer.name("driver")
    driverAdapter.toJson(writer, value_.driver)
    writer.name("route")
    routeAdapter.toJson(writer, value_.route)
    writer.name("offered_solutions")
    offeredSolutionsAdapter.toJson(writer, value_.offeredSolutions)
    writer.name("offered_solution")
    offeredSolutionAdapter.toJson(writer, value_.offeredSolution)
    writer.name("ticket")
    ticketAdapter.toJson(writer, value_.ticket)
    writer.name("receipts")
    receiptsAdapter.toJson(writer, value_.receipts)
    writer.name("tip")
    tipAdapter.toJson(writer, value_.tip)
    writer.name("ride_series_id")
    eldeZoIdAdapter.toJson(writer, value_.eldeZoId)
    writer.name("prebooked")
    prebookedAdapter.toJson(writer, value_.prebooked)
    writer.name("relevant_after_drop_off")
    relevantAfterDropOffAdapter.toJson(writer, value_.relevantAfterDropOff)
    writer.name("note")
    noteAdapter.toJson(writer, value_.note)
    writer.name("promo_code")
    promoCodeAdapter.toJson(writer, value_.promoCode)
    // share_url goes through the Uri adapter looked up at construction. A null uri, like the other
    // nullable fields, is passed to the writer, whose settings decide whether it is emitted.
    writer.name("share_url")
    uriAdapter.toJson(writer, value_.uri)
    // The flags are written only when set: an absent flag reads as false.
    if (value_.vehicleReachedPickup) {
      writer.name("vehicle_reached_pickup")
      // The literal true matches the value, since this branch runs only when the flag is set.
      flagAdapter.toJson(writer, true)
    }
    if (value_.vehicleReachedDropoff) {
      writer.name("vehicle_reached_dropoff")
      flagAdapter.toJson(writer, true)
    }
    if (value_.isDriverTracked) {
      writer.name("driver_tracked")
      flagAdapter.toJson(writer, true)
    }
    // Example: a ride with only isRateable true writes rateable: true and none of the other four
    // flag keys. Reading it back sets isRateable from the key and leaves the other four at their
    // initial false, giving the same flag values.
    if (value_.isRateable) {
      writer.name("rateable")
      flagAdapter.toJson(writer, true)
    }
    if (value_.isTippable) {
      writer.name("tippable")
      flagAdapter.toJson(writer, true)
    }
    // These two keys are written after the flags, still in table order, and always.
    // cancel_reason_translated reuses the note adapter, as fromJson does.
    writer.name("cancel_reason_translated")
    noteAdapter.toJson(writer, value_.cancelReasonTranslated)
    writer.name("rating")
    ratingAdapter.toJson(writer, value_.rating)
    writer.endObject()
  }
}
