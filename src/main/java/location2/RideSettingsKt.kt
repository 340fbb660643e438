/*
 * Reads booking details out of the different BookingState variants and compares states for
 * equivalence. Each internal function delegates to a private helper that switches over every
 * BookingState variant. Several helpers unwrap a value only when it is a RideDetail and yield null
 * otherwise. buildSettingsSummary combines these lookups into the most specific BookingQuery the
 * state supports.
 */
package location2

import app.booking.DepartureTime
import app.booking.model.Address2
import app.booking.model.Address2.Confirmed as RideDetail
import app.booking.model2.BookingState
import app.map.viewport.LocationAddress
import app.mapper.getDepartureTime
import app.mapper.getEndLocationFor
import app.ride.booking.BookingAvailabilityProvider
import app.ticket.Notification as Notification2
import app.mapper.bookingData
import errors.ErrorCode
import text.ref.ErrorMessage
import java.util.UUID

internal fun isSameState(state: BookingState, other: BookingState): Boolean =
  isEquivalentState(state, other)

internal fun createTrip(type: Notification2.NotificationType): Notification2 =
  buildTrip(type)

/**
 * The result of findBookingSetting is cast to DepartureTime?, so it is null for ProductSelection
 * and for time states whose bookingTime is not a RideDetail.
 */
internal fun getBookingSetting(state: BookingState): DepartureTime? =
  findBookingSetting(state) as DepartureTime?

internal fun getLocationSetting(state: BookingState): LocationAddress? =
  findLocationSetting(state) as LocationAddress?

internal fun isResolved(state: BookingState): Boolean =
  isSettingResolved(state)

internal fun getSettingsSummary(state: BookingState): BookingAvailabilityProvider.BookingQuery? =
  buildSettingsSummary(state)

// True for the same instance, or when other has the same type and every given property is equal.
private inline fun <reified T : BookingState> allFieldsEqual(
  state: T,
  other: BookingState,
  vararg getters: (T) -> Any?,
): Boolean {
  // Reference equality returns early, before any getter runs.
  if (state === other) return true
  // The reified type check smart-casts other to T so the same getters apply to both sides, and a
  // different variant is never equal.
  if (other !is T) return false
  // all is true when no getters are passed, so a same-type other then counts as equal.
  return getters.all { getter -> getter(state) == getter(other) }
}

/**
 * Variants with listed properties are compared only on those properties, so other fields are
 * ignored. For example, two BookingOrigin states with equal origin and destination but different
 * bookingTime count as the same. The remaining variants fall back to their full equals.
 */
private fun isEquivalentState(state: BookingState, other: BookingState): Boolean =
  when (state) {
    is BookingState.ProductSelection -> state == other
    is BookingState.BookingTime ->
      allFieldsEqual(
        state,
        other,
        BookingState.BookingTime::bookingTime,
        BookingState.BookingTime::origin,
        BookingState.BookingTime::destination,
      )
    is BookingState.BookingPrebookingTime ->
      allFieldsEqual(
        state,
        other,
        BookingState.BookingPrebookingTime::bookingTime,
        BookingState.BookingPrebookingTime::origin,
        BookingState.BookingPrebookingTime::destination,
      )
    is BookingState.BookingOrigin ->
      allFieldsEqual(
        state,
        other,
        BookingState.BookingOrigin::origin,
        BookingState.BookingOrigin::destination,
      )
    is BookingState.BookingDestination ->
      allFieldsEqual(
        state,
        other,
        BookingState.BookingDestination::destination,
      )
    is BookingState.BookingOptions -> state == other
    is BookingState.BookingOffers -> state == other
    is BookingState.Booking -> state == other
  }

/**
 * Each call gets a fresh random UUID as its id, so two notifications built from the same type
 * still differ in id.
 */
private fun buildTrip(type: Notification2.NotificationType): Notification2 =
  Notification2(
    id = UUID.randomUUID().toString(),
    type = type,
    title = ErrorMessage.DEFAULT,
    message = ErrorMessage.forCode(ErrorCode.GENERIC),
    false,
    null,
  )

/**
 * Yields null unless setting is a RideDetail whose location is a LocationAddress.DetailedAddress;
 * a RideDetail holding any other location kind also gives null.
 */
private fun extractLocation(setting: Address2?): LocationAddress.DetailedAddress? =
  (setting as? RideDetail)
    ?.location
    ?.let { location ->
      location as? LocationAddress.DetailedAddress
    }

/**
 * Time states unwrap the location of a RideDetail bookingTime, while later states return their
 * stored value or the departure time derived by getDepartureTime.
 */
private fun findBookingSetting(state: BookingState): Any? =
  when (state) {
    is BookingState.ProductSelection -> null
    is BookingState.BookingTime -> (state.bookingTime as? RideDetail)?.location
    is BookingState.BookingPrebookingTime -> (state.bookingTime as? RideDetail)?.location
    is BookingState.BookingOrigin -> state.bookingTime
    is BookingState.BookingDestination -> state.rideData
    is BookingState.BookingOptions -> state.bookingTime
    is BookingState.BookingOffers -> state.getDepartureTime()
    is BookingState.Booking -> state.getDepartureTime()
  }

/**
 * BookingTime through BookingDestination return the destination's location only when it is a
 * RideDetail, BookingOptions returns destination as stored, and the last two read it from
 * bookingData.
 */
private fun findLocationSetting(state: BookingState): Any? =
  when (state) {
    is BookingState.ProductSelection -> null
    is BookingState.BookingTime -> (state.destination as? RideDetail)?.location
    is BookingState.BookingPrebookingTime -> (state.destination as? RideDetail)?.location
    is BookingState.BookingOrigin -> (state.destination as? RideDetail)?.location
    is BookingState.BookingDestination -> (state.destination as? RideDetail)?.location
    is BookingState.BookingOptions -> state.destination
    is BookingState.BookingOffers -> state.bookingData.location
    is BookingState.Booking -> state.getEndLocationFor(state.bookingData.id)
  }

/**
 * True only for BookingTime, BookingPrebookingTime, BookingOrigin and BookingDestination, and only
 * when their respective bookingTime, origin or destination is a RideDetail.
 */
private fun isSettingResolved(state: BookingState): Boolean =
  when (state) {
    is BookingState.ProductSelection,
    is BookingState.BookingOptions,
    is BookingState.BookingOffers,
    is BookingState.Booking,
    -> false
    is BookingState.BookingTime -> state.bookingTime is RideDetail
    is BookingState.BookingPrebookingTime -> state.bookingTime is RideDetail
    is BookingState.BookingOrigin -> state.origin is RideDetail
    is BookingState.BookingDestination -> state.destination is RideDetail
  }

private fun buildSettingsSummary(state: BookingState): BookingAvailabilityProvider.BookingQuery? {
  // Each branch fills a triple of departure time, origin and destination, leaving null whatever
  // the variant cannot supply.
  val (departureTime, origin, destination) =
    when (state) {
      is BookingState.ProductSelection,
      is BookingState.BookingOptions,
      is BookingState.BookingOffers,
      is BookingState.Booking,
      ->
        Triple(
          null,
          null,
          null,
        )
      is BookingState.BookingTime ->
        Triple(
          (state.bookingTime as? RideDetail)?.location,
          null,
          null,
        )
      is BookingState.BookingPrebookingTime ->
        Triple(
          (state.bookingTime as? RideDetail)?.location,
          null,
          null,
        )
      is BookingState.BookingOrigin -> {
        // The origin is kept only as a DetailedAddress. If it is absent, the whole triple is
        // cleared, so the result is null even when bookingTime is set.
        val originAddress = extractLocation(state.origin)
        if (originAddress != null) {
          Triple(state.bookingTime, originAddress, null)
        } else {
          Triple(null, null, null)
        }
      }
      is BookingState.BookingDestination -> {
        // Without a DetailedAddress destination, all three values are dropped. Otherwise rideData
        // serves as the departure time and origin is passed through as stored.
        val destinationAddress = extractLocation(state.destination)
        if (destinationAddress != null) {
          Triple(state.rideData, state.origin, destinationAddress)
        } else {
          Triple(null, null, null)
        }
      }
    }

  // Checks run from most to least specific. Example: a BookingDestination with rideData set,
  // origin null and a DetailedAddress destination skips the first two branches and yields a Time
  // query, since destination is ignored without an origin.
  return when {
    departureTime != null && origin != null && destination != null ->
      BookingAvailabilityProvider.BookingQuery.Destination(departureTime as DepartureTime, origin, destination)
    departureTime != null && origin != null ->
      BookingAvailabilityProvider.BookingQuery.Origin(departureTime as DepartureTime, origin)
    departureTime != null ->
      BookingAvailabilityProvider.BookingQuery.Time(departureTime as DepartureTime)
    else -> null
  }
}
