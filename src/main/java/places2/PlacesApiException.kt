/*
 * Failure from the Places API, keeping its message and underlying cause.
 */
package places2

internal class PlacesApiException(
    private val apiMessage: String,
    cause: Throwable
) :
    Exception(apiMessage, cause)
