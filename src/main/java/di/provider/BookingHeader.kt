package di.provider

import text.ref.ErrorMessage

/**
 * Empty covers cases with no ride data to show; ride series show a dates text instead of a
 * duration.
 */
sealed interface BookingHeader {
    companion object {
        /** No ride data to show. */
        val EMPTY: BookingHeader get() = Empty

        /** The header of a single ride. */
        fun Single(title: ErrorMessage, transportTypesText: ErrorMessage, duration: ErrorMessage): BookingHeader =
            Ride(title, transportTypesText, duration)
    }

    data class Ride(
        val title: ErrorMessage,
        val transportTypesText: ErrorMessage,
        val duration: ErrorMessage,
    ) : BookingHeader

    data class EldeZo(
        val title: ErrorMessage,
        val transportTypesText: ErrorMessage,
        val datesText: String,
    ) : BookingHeader

    data object Empty : BookingHeader
}
