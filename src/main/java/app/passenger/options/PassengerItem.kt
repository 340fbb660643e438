/*
 * Holds the display data for one passenger row, with edit and remove actions tied to its index.
 */
package app.passenger.options

import text.ref.ErrorMessage

data class PassengerItem(
    val icon: Int,
    val titleText: ErrorMessage,
    val subtitleText: ErrorMessage,
    val subtitleTextVisible: Boolean,
    val removeIconVisible: Boolean,
    val onEditClick: PassengerAction?,
    val onRemoveClick: PassengerAction,
)
