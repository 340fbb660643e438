/*
 * Gathers the drawable resource ids of the passenger icons in one object, so callers use a named
 * property instead of the generated R field; each value is read once, when the object is first
 * initialised.
 */
package app.passenger.options

import androidx.annotation.DrawableRes

/** The icons of passenger types and passenger options (PassengerResourceMapper). */
object PassengerIcons {
    @DrawableRes val iconHelmet = R.drawable.passenger_ic_helmet
    @DrawableRes val iconChildSeat = R.drawable.passenger_ic_child_seat
    @DrawableRes val iconPaw = R.drawable.passenger_ic_paw
    @DrawableRes val iconStroller = R.drawable.passenger_ic_stroller
    @DrawableRes val iconWalker = R.drawable.passenger_ic_walker
    @DrawableRes val iconIdCard = R.drawable.passenger_ic_id_card
    @DrawableRes val iconDisabledPass = R.drawable.passenger_ic_disabled_pass
    @DrawableRes val iconDeutschlandTicket = R.drawable.passenger_ic_deutschlandticket
    @DrawableRes val iconUserFriends = R.drawable.passenger_ic_user_friends
    @DrawableRes val iconBahncard = R.drawable.passenger_ic_bahncard
    @DrawableRes val iconDefault = R.drawable.passenger_ic_default
    @DrawableRes val iconChild = R.drawable.passenger_ic_child
    @DrawableRes val iconInfant = R.drawable.passenger_ic_infant
}
