package di.provider

import text.ref.ErrorMessage

/**
 * Empty covers cases with no ride data to show; ride series show a dates text instead of a
 * duration.
 */
internal sealed interface BookingHeader {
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
