/*
 * Turns booking passengers into PassengerItem rows. The title is the full name or else the
 * passenger type name, and the subtitle lists the passenger's options.
 */
package app.passenger.options

import app.booking.Passenger
import app.booking.model.PassengerOption
import text.ref.ErrorMessage

private fun buildNameSummary(passenger: Passenger): ErrorMessage {
    return if (passenger.options.isEmpty()) {
        ErrorMessage.EMPTY
    } else {
        // joinToString uses its default comma separator, so a boolean option named A and an
        // integer option B with value 2 give "A, B (2)".
        ErrorMessage.fromText(passenger.options.joinToString { formatPassengerName(it) })
    }
}

private fun formatPassengerName(option: PassengerOption): CharSequence =
    when (option) {
        is PassengerOption.BooleanPassengerOption -> option.name
        is PassengerOption.IntegerPassengerOption -> String.format("%s (%s)", option.name, option.value)
        is PassengerOption.StringPassengerOption -> String.format("%s (%s)", option.name, option.value)
    }

private fun Passenger.toPassengerItem(
    index: Int,
    removeIconVisible: Boolean,
): PassengerItem {
    val subtitleText = buildNameSummary(this)
    return PassengerItem(
        icon = type.type.passengerTypeIconRes(),
        titleText = name?.run {
            ErrorMessage.fromText("$firstName $lastName")
        } ?: ErrorMessage.fromText(type.name),
        subtitleText = subtitleText,
        subtitleTextVisible = subtitleText != ErrorMessage.EMPTY,
        removeIconVisible = removeIconVisible,
        onEditClick = PassengerAction.Edit(index),
        onRemoveClick = PassengerAction.Remove(index),
    )
}

fun List<Passenger>.toPassengerItems(): List<PassengerItem> =
    mapIndexed { index, passenger -> passenger.toPassengerItem(index, index > 0) }
