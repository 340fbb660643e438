package app.mapper

import app.booking.model.Address2
import app.booking.model2.BookingData
import app.booking.model2.BookingState
import app.booking.model2.OptionsData
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiOfferedSolution

/** The value still to be confirmed by the user (an address or time moved back to editing). */
fun Address2.toFailure(): Address2 = Address2.Unconfirmed(value)

/** [this] as a value still to be confirmed. */
@JvmName("unconfirmedOf")
fun Any.failure(): Address2 = Address2.Unconfirmed(this)

/** [this] as a confirmed value. */
@JvmName("confirmedValue")
fun Any.success(): Address2 = Address2.Confirmed(this)

/** [this] as a confirmed value; null stays null. */
@JvmName("confirmedOf")
fun Any?.success(): Address2? = this?.let { Address2.Confirmed(it) }

/** The options the offers were requested with, under the name the booking steps read them by. */
val BookingState.BookingOffers.bookingData: OptionsData get() = optionsData

/** The offered solution the booking was made for. */
val BookingData.selectedSolutionId: String? get() = solutionId

/** Whether several offers were requested for the booking (so going back returns to the offers). */
val BookingData.offersRequested: Boolean get() = supportsMultipleBookingSolutions

/** Where a hop starts, under the name the booking steps read it by. */
val ApiOfferedSolution.Hop.origin: ApiLocation get() = from

/** Where a hop ends, under the name the booking steps read it by. */
val ApiOfferedSolution.Hop.destination: ApiLocation get() = to

/** The booking options of the current step changed by [block] ([updateRideDetails]). */
fun app.booking.model2.MapState.updateBookingOptions(
    change: Any,
    block: app.booking.model2.BookingOptions.() -> app.booking.model2.BookingOptions,
): app.booking.model2.MapState = updateRideDetails(change) { it.block() }
