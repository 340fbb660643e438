package app.sepa

import text.ErrorMessage

/**
 * Row in the bottom sheet of SEPA options, built by buildSepaOption; callback runs when the row is
 * tapped.
 */
internal data class CallableTextIconItem(
    val iconId: Int,
    val label: ErrorMessage,
    val callback: () -> Unit,
)
