/*
 * Maps option types, passenger kinds and ride option types to icon resources taken from
 * PassengerIcons and IconType. Each when covers every constant of its enum, so adding a constant
 * stops compilation until it is given an icon here.
 */
package app.passenger.options

import app.booking.model.PassengerOption.OptionType
import app.booking.model.PassengerType.PassengerKind
import app.booking.model.RideOption
import resources2.IconType

fun OptionType.iconRes(): Int {
    return when (this) {
        OptionType.BICYCLE -> PassengerIcons.iconHelmet
        OptionType.CHILDSEAT -> PassengerIcons.iconChildSeat
        OptionType.DOG -> PassengerIcons.iconPaw
        OptionType.PUBLIC_TRANSPORT_TICKET -> IconType.iconPublicTransportTicket
        OptionType.PUSHCHAIR -> PassengerIcons.iconStroller
        OptionType.WALKER -> PassengerIcons.iconWalker
        OptionType.WHEELCHAIR -> IconType.iconWheelchair
        OptionType.ID_CARD -> PassengerIcons.iconIdCard
        OptionType.DISABLED_PASS -> PassengerIcons.iconDisabledPass
        OptionType.DEUTSCHLANDTICKET -> PassengerIcons.iconDeutschlandTicket
        OptionType.ACCOMPANYING -> PassengerIcons.iconUserFriends
        OptionType.BAHNCARD -> PassengerIcons.iconBahncard
        // Shares its icon with the option above, so the two cannot be told apart by icon alone.
        OptionType.NATIONAL_TICKET -> PassengerIcons.iconBahncard
        OptionType.LUGGAGE -> IconType.iconLuggage
        OptionType.FALLBACK -> PassengerIcons.iconDefault
    }
}

fun PassengerKind.passengerTypeIconRes(): Int =
    when (this) {
        PassengerKind.ADULT -> IconType.iconAdult
        PassengerKind.CHILD -> PassengerIcons.iconChild
        PassengerKind.INFANT -> PassengerIcons.iconInfant
        // An unrecognised kind falls back to the adult icon rather than a generic one.
        PassengerKind.FALLBACK -> IconType.iconAdult
    }

fun RideOption.RideOptionType.serviceIconRes(): Int {
    return when (this) {
        // BOOK_FOR_OTHERS has no icon of its own and shows the same default icon as FALLBACK.
        RideOption.RideOptionType.BOOK_FOR_OTHERS -> PassengerIcons.iconDefault
        RideOption.RideOptionType.FALLBACK -> PassengerIcons.iconDefault
        RideOption.RideOptionType.STORAGE -> IconType.iconLuggage
    }
}
