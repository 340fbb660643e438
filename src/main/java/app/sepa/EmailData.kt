/*
 * Pairs an email recipient with its message body, both as TextRef values.
 */
package app.sepa

import text.ref.ErrorMessage as TextRef

data class EmailData(val address: TextRef, val body: TextRef)
