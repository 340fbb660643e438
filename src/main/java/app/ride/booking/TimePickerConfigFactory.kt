/*
 * Builds the TimePickerConfig for a prebookable product. mapProduct takes a minimum and a maximum
 * booking offset from the product and picks the initial departure time. Ad-hoc bookable products
 * go through calculateDefaultDepartureTime and all others through calculateDepartureTime. Both
 * paths keep the caller's current departure only when findValidDepartureTime accepts it, and
 * otherwise fall back to a fresh time in the departure lounge. A serial-booking range is added
 * only when the product has that feature.
 */
package app.ride.booking

import app.booking.DepartureTime
import app.booking.Lounge
import app.booking.model2.EldeZo
import app.booking.model2.TimePickerConfig
import app.format.TimeSource
import app.ride.booking.PreBookingOffsets.preBookingOffset
import app.ride.booking.PreBookingOffsets.preBookingOffsetWithBuffer
import com.dormeria.lib.api.v1.models.ApiProduct
import java.time.Duration
import java.time.Instant

internal class TimePickerConfigFactory(
    private val timeProvider: TimeSource,
) : ProductMapper {

    /**
     * In the ad-hoc path the floor is now plus 15 minutes. For example, at 10:00 a kept departure
     * must lie after 10:15; otherwise the result is 10:15 in the departure lounge.
     */
    private fun calculateDefaultDepartureTime(
        currentDepartureTime: DepartureTime?,
        departureBasedLoungeSupported: Boolean,
    ): DepartureTime.Fixed {
        val minimumDepartureTime = timeProvider.now() + DEFAULT_DEPARTURE_OFFSET
        return findValidDepartureTime(
            currentDepartureTime = currentDepartureTime,
            minimumDepartureTime = minimumDepartureTime,
            departureBasedLoungeSupported = departureBasedLoungeSupported,
        ) ?: DepartureTime.Fixed(time = minimumDepartureTime, lounge = Lounge.Departure)
    }

    private fun calculateDepartureTime(
        minimumOffset: Duration,
        maximumOffset: Duration,
        currentDepartureTime: DepartureTime?,
        departureBasedLoungeSupported: Boolean,
    ): DepartureTime.Fixed {
        val now = timeProvider.now()
        val minimumDepartureTime = now + minimumOffset
        val maximumDepartureTime = now + maximumOffset
        // coerceIn throws if minimumOffset exceeds maximumOffset, because the range is then empty.
        // With a non-negative minimum offset, now lies at or below the lower end, so the result is
        // now plus minimumOffset. For example, now 10:00 with offsets of 30 minutes and 2 hours
        // gives 10:30.
        val currentTime = now.coerceIn(minimumDepartureTime..maximumDepartureTime)

        val defaultDepartureTime = findValidDepartureTime(
            currentDepartureTime = currentDepartureTime,
            minimumDepartureTime = minimumDepartureTime,
            departureBasedLoungeSupported = departureBasedLoungeSupported,
        ) ?: DepartureTime.Fixed(currentTime, Lounge.Departure)

        return defaultDepartureTime
    }

    /**
     * This applies only to serial-booking products. An existing range is kept as it is. Otherwise
     * a new range starts at now for ad-hoc products, or at now plus the minimum offset, and ends
     * at now plus the maximum offset. Each bound reads now() separately.
     */
    private fun rangeConfiguration(
        minBookingOffset: Duration,
        product: ApiProduct,
        maxBookingOffset: Duration,
        currentRange: EldeZo?,
    ): EldeZo? {
        return if (product.features.serialBooking) {
            currentRange ?: EldeZo(
                false,
                emptyList(),
                if (product.isAdHocBookable) timeProvider.now() else timeProvider.now() + minBookingOffset,
                timeProvider.now() + maxBookingOffset,
            )
        } else {
            null
        }
    }

    /**
     * The departure lounge always passes; the arrival lounge passes only when mapProduct's flag,
     * taken from destinationTimeBasedMatching, is true.
     */
    private fun isLoungeAllowed(lounge: Lounge, departureBasedLoungeSupported: Boolean): Boolean {
        return when (lounge) {
            Lounge.Departure -> true
            Lounge.Arrival -> departureBasedLoungeSupported
        }
    }

    /**
     * Returns the current departure time if it is fixed and follows these rules:
     * - Arrival lounge is only allowed if the product supports departure based lounges
     * - Time is after the given minimum departure time
     */
    private fun findValidDepartureTime(
        currentDepartureTime: DepartureTime?,
        minimumDepartureTime: Instant,
        departureBasedLoungeSupported: Boolean,
    ): DepartureTime.Fixed? {
        // A null or non-fixed departure yields null. A fixed one exactly equal to the minimum is
        // rejected too, because the comparison is strict.
        return currentDepartureTime?.takeIf { it is DepartureTime.Fixed }
            ?.let { it as DepartureTime.Fixed }
            ?.takeIf { it.time > minimumDepartureTime && isLoungeAllowed(it.lounge, departureBasedLoungeSupported) }
    }

    override fun mapProduct(
        product: ApiProduct,
        currentDepartureTime: DepartureTime?,
        currentRange: EldeZo?,
    ): TimePickerConfig {
        // Throws IllegalArgumentException for products that are not prebookable.
        require(product.prebookable) {
            "Cannot create time picker configuration. Product is not prebookable: ${product.id}"
        }
        // The buffered pre-booking offset serves as the earliest offset and the plain pre-booking
        // offset as the latest. Both feed the departure time, the range and the config's offset
        // fields.
        val minimumBookingOffset = product.preBookingOffsetWithBuffer
        val maximumBookingOffset = product.preBookingOffset
        val departureBasedLoungeSupported = product.rideOptions.destinationTimeBasedMatching

        // isArrivalBasedMatchingEnabled and the lounge check both read the same
        // destinationTimeBasedMatching option.
        return TimePickerConfig(
            initialBookingTime = if (product.isAdHocBookable) {
                calculateDefaultDepartureTime(
                    currentDepartureTime = currentDepartureTime,
                    departureBasedLoungeSupported = departureBasedLoungeSupported,
                )
            } else {
                calculateDepartureTime(
                    minimumOffset = minimumBookingOffset,
                    maximumOffset = maximumBookingOffset,
                    currentDepartureTime = currentDepartureTime,
                    departureBasedLoungeSupported = departureBasedLoungeSupported,
                )
            },
            initialEldeZo = rangeConfiguration(minimumBookingOffset, product, maximumBookingOffset, currentRange),
            timezone = product.timezone,
            isArrivalBasedMatchingEnabled = product.rideOptions.destinationTimeBasedMatching,
            prebookingOffsetStart = minimumBookingOffset,
            prebookingOffsetEnd = maximumBookingOffset,
            isAdhocBookingEnabled = product.isAdHocBookable,
            step = TIME_PICKER_STEP,
        )
    }

    /**
     * These fixed durations do not depend on the product; only the ad-hoc path uses the default
     * offset.
     */
    private companion object {
        /** The default departure of a product that books for now is this far from now. */
        val DEFAULT_DEPARTURE_OFFSET: Duration = Duration.ofMinutes(15)

        /** The time picker offers times this far apart. */
        val TIME_PICKER_STEP: Duration = Duration.ofMinutes(5)
    }
}
