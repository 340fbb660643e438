/*
 * Signals a query parameter that is present but unparseable.
 */
package app.deeplink2

internal class InvalidParameterException(
    val name: String,
    cause: Throwable,
) : Exception(cause)
