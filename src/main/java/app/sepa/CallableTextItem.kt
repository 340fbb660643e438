/*
 * Text shown in the delete dialog, and the callback run once deletion is confirmed.
 */
package app.sepa

import text.ref.ErrorMessage

internal data class CallableTextItem(
    val text: ErrorMessage,
    val callback: () -> Unit,
)
