/*
 * Derives pre-booking durations from a product's preBookingThreshold. The plain offset uses its
 * maxSeconds, and the buffered one uses its minSeconds plus a fixed five-minute buffer.
 */
package app.ride.booking

import com.dormeria.lib.api.v1.models.ApiProduct
import java.time.Duration

object PreBookingOffsets {

    val fallbackDuration = Duration.ofMinutes(5)

    /** Buffer added to the minimum pre-booking offset. */
    val buffer: Duration = Duration.ofMinutes(5)

    /**
     * The pre-booking offset taken from the product's maximum pre-booking threshold.
     */
    val ApiProduct.preBookingOffset: Duration
        get() = thresholdOffset

    val ApiProduct.preBookingOffsetWithBuffer: Duration
        get() = thresholdOffsetWithBuffer

    private val ApiProduct.thresholdOffset: Duration
        get() {
            // A product with no preBookingThreshold fails here with IllegalArgumentException.
            val seconds = rideOptions.preBookingThreshold?.maxSeconds
                ?: throw IllegalArgumentException("Cannot calculate pre booking offset. preBookingThreshold is null")

            return Duration.ofSeconds(seconds.toLong())
        }

    private val ApiProduct.thresholdOffsetWithBuffer: Duration
        get() {
            val seconds = rideOptions.preBookingThreshold?.minSeconds
                ?: throw IllegalArgumentException("Cannot calculate pre booking offset. preBookingThreshold is null")

            // With minSeconds of 600, the result is 10 minutes plus the buffer, giving 15 minutes.
            return Duration.ofSeconds(seconds.toLong()) + buffer
        }
}
