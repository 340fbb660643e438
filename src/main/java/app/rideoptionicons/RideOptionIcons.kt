package app.rideoptionicons

import androidx.annotation.DrawableRes
import app.booking.model.RideOption.RideOptionType
import app.offers.R

/** The options sheet's icon for a ride option of the kind [type]. */
@DrawableRes
fun rideOptionIcon(type: RideOptionType): Int = when (type) {
    RideOptionType.BOOK_FOR_OTHERS -> R.drawable.ic_ride_option_book_for_others
    RideOptionType.STORAGE -> R.drawable.ic_ride_option_storage
    RideOptionType.FALLBACK -> R.drawable.ic_ride_option
}
