package location2

import address.AddressFormatter
import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.format.DateFormatter
import app.payment2.FormatMoneyAction
import com.dormeria.lib.api.v1.models.ApiAddress
import com.dormeria.lib.api.v1.models.ApiLocation
import java.time.ZoneId

/** A page of the ride-creation screen's bottom sheet: the offers sheet's states ([RideRequestViewState]). */
typealias BottomSheetPage = RideRequestViewState

/** The offers step of a ready state, else null ([extractRideState]). */
internal fun bookingOffersStep(state: MapState): BookingState.BookingOffers? = extractRideState(state)

/** The offers sheet's content for an offer list ([buildEldeZoContent]), its times in [zone]. */
internal fun offerContent(
    offerList: BookingState.BookingOffers.OfferList,
    addressFormatter: AddressFormatter,
    formatMoney: FormatMoneyAction,
    dateFormatter: DateFormatter,
    zone: ZoneId,
): RideRequestViewState = buildEldeZoContent(offerList, addressFormatter, formatMoney, dateFormatter, zone)

/** The one-line text of a location of the backend: its address fields, as [AddressFormatter.format] writes an address. */
@Suppress("DEPRECATION")
internal fun AddressFormatter.format(location: ApiLocation): String = format(
    ApiAddress(
        location.locationName.orEmpty(), location.streetName.orEmpty(), location.streetNumber.orEmpty(),
        location.postalCode.orEmpty(), location.city.orEmpty(), location.county.orEmpty(), location.country.orEmpty(),
    ),
)
