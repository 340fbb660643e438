/*
 * Signals a required query parameter that is absent or non-numeric.
 */
package app.deeplink2

internal class MissingParameterException(
    val name: String,
    cause: Throwable? = null,
) : Exception(cause)
