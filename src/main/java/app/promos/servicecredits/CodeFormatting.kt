/*
 * Strips a code to at most 16 uppercase letters and digits, and joins its four-character blocks
 * with dashes.
 */
package app.promos.servicecredits

internal fun String.formatCode(): String =
    normalizeCode().chunked(4).joinToString("-")

internal fun String.normalizeCode(): String =
    filter { it.isLetterOrDigit() }
        .take(16) // restrict to 16 characters
        .map(Char::toString)
        .joinToString("", transform = String::uppercase) // uppercase all characters
