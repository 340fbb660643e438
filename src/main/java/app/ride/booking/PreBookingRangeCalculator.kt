package app.ride.booking

import com.dormeria.lib.api.v1.models.ApiProduct
import java.time.Duration
import kotlin.ranges.ClosedRange

/**
 * Returns the pre-booking range of the [product]. Note that this is `null` if pre-booking is not possible.
 */
fun rangeFor(product: ApiProduct): ClosedRange<Duration>? = computeRange(product)

private fun computeRange(product: ApiProduct): ClosedRange<Duration>? {
    val min = product.rideOptions.preBookingThreshold?.minSeconds
    val max = product.rideOptions.preBookingThreshold?.maxSeconds

    // Both bounds must be present; a product that supports pre-booking but has only min or only
    // max yields null, same as no support.
    return if (product.prebookable && min != null && max != null) {
        // Thresholds are in seconds, e.g. min 900 and max 86400 give a 15 minute to 24 hour range.
        Duration.ofSeconds(min.toLong())..Duration.ofSeconds(max.toLong())
    } else {
        null
    }
}
