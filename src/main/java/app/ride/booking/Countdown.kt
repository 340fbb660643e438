package app.ride.booking

sealed class Countdown {

    /**
     * Countdown with a total of [timeInSec] seconds, [timeRestInSec] seconds remaining and
     * [delayInSec] seconds left beyond the counted time.
     */
    data class Limited(
        val timeInSec: Int,
        val timeRestInSec: Int,
        val delayInSec: Int
    ) : Countdown()

    /**
     * Used when the ride has no expiry time.
     */
    data object Infinite : Countdown()
}
