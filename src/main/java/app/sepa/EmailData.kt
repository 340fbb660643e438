package app.sepa

import textref.TextRef

/**
 * The address is plain text while the body is localized with arguments.
 */
data class EmailData(val address: TextRef, val body: TextRef)
