/*
 * Icon resource id, label and click callback, shown by the fragment as one bottom-sheet option.
 */
package app.sepa

import text.ref.ErrorMessage

internal data class CallableTextIconItem(
    val iconId: Int,
    val label: ErrorMessage,
    val callback: () -> Unit,
)
