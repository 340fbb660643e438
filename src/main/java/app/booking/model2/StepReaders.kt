package app.booking.model2

import com.dormeria.lib.api.v1.models.ApiProduct

/**
 * The booking steps' values under the names the ride-creation features (location2) read them by.
 */

/** The ride the offers belong to: its data, status and version (an offer list's [BookingState.BookingOffers.OfferList.rideData]). */
val BookingState.BookingOffers.OfferList.offer: RideData get() = rideData

/** The ride the booking was made for ([BookingState.Booking.BookingConfirmation.rideData]). */
val BookingState.Booking.BookingConfirmation.offer: RideData get() = rideData

/** The booked ride's details ([BookingState.Booking.BookingConfirmation.rideData]). */
val BookingState.Booking.BookingConfirmation.details: RideData? get() = rideData

/** The ride's state as the offers and the booking read it ([RideData.offerStatus]). */
val RideData.status: RideStatus get() = offerStatus

/** The ride's version, which a cancellation names ([RideData.rideVersion], app.map.CancelRide). */
val RideData.id: Int get() = rideVersion

/** The options step is creating the ride: back presses wait for it. */
val BookingState.BookingOptions.isLocked: Boolean get() = creatingRide

/** The options step shows its driver-note editor, which a back press closes first. */
val BookingState.BookingOptions.isExpanded: Boolean get() = isEditingDriverNote

/** A ride still being negotiated (searching, offered or waiting on the driver) can be left for its offers again. */
fun isCancellable(status: RideStatus?): Boolean = status is RideStatus.ActiveStatus

/** What the product offers ([ApiProduct.features]). */
val ApiProduct.options: ApiProduct.Features get() = features

/** Whether the product offers several solutions (offers) for one ride request. */
val ApiProduct.Features.supportsMultipleBookingSolutions: Boolean get() = multipleBookingSolutions

/** The zone the product's offers show their times in ([ApiProduct.timezone]). */
val ApiProduct.displaySettings: java.time.ZoneId get() = timezone
