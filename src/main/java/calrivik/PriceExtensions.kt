/*
 * Extension functions read and replace the typed value of each Option subtype by dispatching with
 * when over the sealed hierarchy. Readers return the stored value or one derived from it. Writers
 * return a data-class copy. Any subtype or value type a branch does not handle raises
 * IllegalStateException through error().
 */
package calrivik

import com.dormeria.lib.api.v1.models.ApiPoint
import geo.GeoPoint
import calrivik.Option.BooleanOption
import calrivik.Option.DateOption
import calrivik.Option.DateTimeOption
import calrivik.Option.DropdownOption
import calrivik.Option.DropdownOption.DropdownItem
import calrivik.Option.GeolocationOption
import calrivik.Option.IntegerOption
import calrivik.Option.NumberOption
import calrivik.Option.StringOption
import java.time.Instant
import java.time.ZoneId

/**
 * Only date-based options have an instant; other subtypes throw instead of returning null.
 */
fun Option.getInstant(): Instant? {
  when (this) {
    is DateOption -> return value
    is DateTimeOption -> return value
    else -> error("ZoneId is not available for ${this::class}")
  }
}

fun Option.getTimeOfDay(): Pair<Int, Int>? {
  when (this) {
    is DateTimeOption -> return hourMinute
    else -> error("ZoneId is not available for ${this::class}")
  }
}

fun Option.getValue(): Any? =
  when (this) {
    is BooleanOption -> value
    is IntegerOption -> value
    is NumberOption -> value
    is DropdownOption -> value?.value
    is StringOption -> value
    is DateOption -> value
    is DateTimeOption -> {
      // This combines date and time in the option's zone. A value at 00:00 in zoneId with
      // hourMinute (9, 30) gives the instant of 09:30 on that local date, and the seconds and
      // nanos of value are kept. If either part is missing, the result is null.
      if (hourMinute != null && value != null) {
        value.atZone(zoneId).withHour(hourMinute!!.first).withMinute(hourMinute!!.second).toInstant()
      } else {
        null
      }
    }
    is GeolocationOption -> value
  }

fun Option.getZoneId(): ZoneId {
  when (this) {
    is DateOption -> return zoneId
    is DateTimeOption -> return zoneId
    else -> error("ZoneId is not available for ${this::class}")
  }
}

/**
 * The instant and its text are replaced together so they stay paired.
 */
fun Option.withDate(date: Instant, dateText: String): Option {
  return when (this) {
    is DateOption -> copy(value = date, dateText = dateText)
    is DateTimeOption -> copy(value = date, dateText = dateText)
    else -> error("Try to put a ${date::class} with value ${this.getValue()} to an ${this::class} which is not supported...")
  }
}

fun Option.withValue(value: Any): Option {
  return when {
    // Matching uses exact runtime types, so a Double for NumberOption or a Long for IntegerOption
    // falls through to the error branch.
    this is BooleanOption && value is Boolean ->
      this.copy(value = value)
    this is IntegerOption && value is Int ->
      this.copy(value = value)
    this is NumberOption && value is Float ->
      this.copy(value = value)
    // A dropdown value is accepted only if it equals one of items.
    this is DropdownOption && value is DropdownItem && this.items.contains(value) ->
      this.copy(value = value)
    this is StringOption && value is String ->
      this.copy(value = value)
    // The GeoPoint is stored converted to ApiPoint.
    this is GeolocationOption && value is GeoPoint ->
      this.copy(value = ApiPoint(lat = value.latitude, lng = value.longitude))
    else -> {
      error("Try to put a ${value::class} with value $value to an ${this::class} which is not supported...")
    }
  }
}
