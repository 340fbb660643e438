/*
 * Models the rows of a passenger list: either a selectable passenger option or a passenger type
 * shown with an icon, title, subtitle and selected flag.
 */
package app.passenger2

import androidx.annotation.DrawableRes
import app.booking.model.PassengerOption
import app.booking.model.PassengerType
import text.ref.ErrorMessage

sealed interface PassengerItem {
    data class Option(val option: PassengerOption, @DrawableRes val icon: Int) : PassengerItem

    data class Passenger(
        val type: PassengerType,
        @DrawableRes val icon: Int,
        val title: ErrorMessage,
        val subtitle: ErrorMessage,
        val selected: Boolean,
    ) : PassengerItem
}
