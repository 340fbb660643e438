/*
 * Holds two ErrorMessage values, a description and a message, for sharing the app.
 */
package referral

import text.ref.ErrorMessage

internal data class ShareAppData(
    val description: ErrorMessage,
    val message: ErrorMessage,
)
