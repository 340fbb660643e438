/*
 * Data for one adapter row: its id, its text, its icon and its tap callback.
 */
package app.sepa

import text.ref.ErrorMessage

internal data class SepaItem(
    val id: String,
    val text: ErrorMessage,
    val actionIcon: Int,
    val onActionClicked: () -> Unit,
)
