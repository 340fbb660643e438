/*
 * Converts backend API models into the booking app's own models and back: product definitions
 * become passenger types, passenger options and ride options, ride responses become passengers and
 * tickets, and hops become category and icon resource ids. Passengers travel the other way as
 * selection requests whose options carry only values that are set. Several list converters take a
 * bookableOnly flag that, when true, drops entries the backend marks as not bookable before
 * mapping. Unsupported backend data types are logged as warnings and dropped, and unmatched
 * passenger types or options are logged as errors and skipped. The functions keep no state, so
 * they can be called in any order.
 */
@file:JvmName("RideMappingKt")

package app.booking

import app.booking.hop.HopCategory
import app.booking.model.PassengerOption
import app.booking.model.PassengerType
import app.booking.model.BookingConstraints
import app.booking.model.RideOption
import app.booking.model.getValue
import app.booking.model.withValue
import app.booking.resources.TransportIcon
import app.booking.resources.TransportText
import app.booking.transport.PublicTransportType
import app.booking.vehicle.VehicleType
import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import com.dormeria.lib.api.v1.models.ApiOption
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiRideResponse
import com.dormeria.lib.api.v1.models.ApiEldeZoResponse
import com.dormeria.lib.api.v1.models.ApiStationResponse
import com.dormeria.lib.api.v1.models.ApiVehicle
import logging.LogLevel
import logging.Logger

/**
 * Builds the API option list from a passenger's options; options whose getValue() is null are left
 * out, so unset options never reach the request.
 */
private fun toApiSylaVo(
    passenger: Passenger,
): List<ApiOption> = passenger.options.mapNotNull { passengerOption ->
    passengerOption.getValue()?.let { value ->
        ApiOption(passengerOption.id, value)
    }
}

/**
 * Same rule for ride options: only options with a non-null value become ApiOption entries, keyed
 * by the option id.
 */
fun List<RideOption>.toApiRideOptions(): List<ApiOption> = mapNotNull { rideOption ->
    rideOption.getValue()?.let { value ->
        ApiOption(rideOption.id, value)
    }
}


/**
 * Arguments are positional in the request's parameter order; a passenger without a name sends null
 * for both first and last name.
 */
fun Passenger.toSelectionRequest(): ApiPassengerSelectionRequest = ApiPassengerSelectionRequest(
    type.id,
    toApiSylaVo(this),
    this.name?.firstName,
    this.name?.lastName,
)

/**
 * Example: a DRT hop returns defaultHopCategory, even though hopCategory would give
 * HopCategory.DRT for it.
 */
fun ApiOfferedSolution.Hop.resolveHopCategory(defaultHopCategory: Int): Int {
    // Public transport hops use their own category, all other hops the given default.
    return if (transportMode == ApiOfferedSolution.Hop.TransportMode.PUBLIC_TRANSPORT) {
        hopCategory
    } else {
        defaultHopCategory
    }
}

/**
 * DRT hops map straight to HopCategory.DRT; every other mode goes through the public transport
 * type, and missing details or a missing transportType yield HopCategory.FALLBACK.
 */
val ApiOfferedSolution.Hop.hopCategory: Int
    get() = when (transportMode) {
        ApiOfferedSolution.Hop.TransportMode.DRT -> HopCategory.DRT
        else -> details?.transportType?.toHopCategory() ?: HopCategory.FALLBACK
    }

fun ApiOfferedSolution.Hop.hopIconRes(): Int = when (transportMode) {
    ApiOfferedSolution.Hop.TransportMode.DRT -> {
        // Comparing with true makes a missing vehicle or a null flag pick the standard DRT icon.
        if (vehicle?.autonomous == true) {
            TransportIcon.DRT_AUTONOMOUS
        } else {
            TransportIcon.DRT
        }
    }

    else -> {
        // Non-DRT hops without a transport type get the fallback icon with no warning logged,
        // unlike the category path through toHopCategory.
        details?.transportType?.publicTransportIconRes() ?: TransportIcon.FALLBACK
    }
}

/**
 * Regional and long-distance trains share HopCategory.TRAIN, while each keeps its own icon in
 * publicTransportIconRes.
 */
private fun PublicTransportType.toHopCategory(): Int = when (this) {
    PublicTransportType.BUS -> HopCategory.BUS
    PublicTransportType.UNDERGROUND -> HopCategory.UNDERGROUND
    PublicTransportType.TRAIN_SUBURBAN_TRAIN -> HopCategory.SUBURBAN_TRAIN
    PublicTransportType.TRAM -> HopCategory.TRAM
    PublicTransportType.TRAIN_REGIONAL -> HopCategory.TRAIN
    PublicTransportType.TRAIN_LONG_DISTANCE -> HopCategory.TRAIN
    PublicTransportType.UNSUPPORTED -> {
        // The level check skips building the message string when warnings are off.
        if (Logger.isEnabled(LogLevel.WARN)) {
            Logger.warn(this, "public transport type is unsupported: ${this.name}", null)
        }
        HopCategory.FALLBACK
    }
}

fun PublicTransportType.publicTransportIconRes(): Int = when (this) {
    PublicTransportType.BUS -> TransportIcon.BUS
    PublicTransportType.UNDERGROUND -> TransportIcon.UNDERGROUND
    PublicTransportType.TRAIN_SUBURBAN_TRAIN -> TransportIcon.TRAIN_SUBURBAN
    PublicTransportType.TRAM -> TransportIcon.TRAM
    PublicTransportType.TRAIN_REGIONAL -> TransportIcon.TRAIN_REGIONAL
    PublicTransportType.TRAIN_LONG_DISTANCE -> TransportIcon.TRAIN_LONG_DISTANCE
    PublicTransportType.UNSUPPORTED -> TransportIcon.FALLBACK
}

/**
 * UNSUPPORTED entries are removed before mapping, so the fallback icon never appears here; for
 * example [BUS, UNSUPPORTED, TRAM] gives two icons, BUS then TRAM, and an empty list gives an
 * empty array.
 */
fun List<PublicTransportType>.toPublicTransportIconRes(): IntArray = this
    .filterNot { it == PublicTransportType.UNSUPPORTED }
    .map { it.publicTransportIconRes() }
    .toIntArray()

/**
 * Maps the API option kind onto the app's kind; the when has no else branch, so a new API constant
 * must be mapped here before this compiles, and both default constants fall back.
 */
private val ApiProduct.PassengerOption.OptionType.type: PassengerOption.OptionType
    get() = when (this) {
        ApiProduct.PassengerOption.OptionType.ACCOMPANYING -> PassengerOption.OptionType.ACCOMPANYING
        ApiProduct.PassengerOption.OptionType.BAHNCARD -> PassengerOption.OptionType.BAHNCARD
        ApiProduct.PassengerOption.OptionType.BICYCLE -> PassengerOption.OptionType.BICYCLE
        ApiProduct.PassengerOption.OptionType.CHILDSEAT -> PassengerOption.OptionType.CHILDSEAT
        ApiProduct.PassengerOption.OptionType.DOG -> PassengerOption.OptionType.DOG
        // The API's GERMAN_RAILWAY constant is mapped to the app's DEUTSCHLANDTICKET type.
        ApiProduct.PassengerOption.OptionType.GERMAN_RAILWAY -> PassengerOption.OptionType.DEUTSCHLANDTICKET
        ApiProduct.PassengerOption.OptionType.LUGGAGE -> PassengerOption.OptionType.LUGGAGE
        ApiProduct.PassengerOption.OptionType.NATIONAL_TICKET -> PassengerOption.OptionType.NATIONAL_TICKET
        ApiProduct.PassengerOption.OptionType.PT_TICKET -> PassengerOption.OptionType.PUBLIC_TRANSPORT_TICKET
        ApiProduct.PassengerOption.OptionType.PUSHCHAIR -> PassengerOption.OptionType.PUSHCHAIR
        ApiProduct.PassengerOption.OptionType.WALKER -> PassengerOption.OptionType.WALKER
        ApiProduct.PassengerOption.OptionType.WHEELCHAIR -> PassengerOption.OptionType.WHEELCHAIR
        ApiProduct.PassengerOption.OptionType.ID_CARD -> PassengerOption.OptionType.ID_CARD
        ApiProduct.PassengerOption.OptionType.DISABLED_PASS -> PassengerOption.OptionType.DISABLED_PASS
        ApiProduct.PassengerOption.OptionType.DEFAULT,
        ApiProduct.PassengerOption.OptionType.DEFAULT_ALT,
        -> PassengerOption.OptionType.FALLBACK
    }

/**
 * Only adult, child and infant have their own kind; both default constants become FALLBACK.
 */
private val ApiProduct.PassengerType.OptionType.type: PassengerType.PassengerKind
    get() = when (this) {
        ApiProduct.PassengerType.OptionType.ADULT -> PassengerType.PassengerKind.ADULT
        ApiProduct.PassengerType.OptionType.CHILD -> PassengerType.PassengerKind.CHILD
        ApiProduct.PassengerType.OptionType.INFANT -> PassengerType.PassengerKind.INFANT
        ApiProduct.PassengerType.OptionType.DEFAULT,
        ApiProduct.PassengerType.OptionType.DEFAULT_ALT,
        -> PassengerType.PassengerKind.FALLBACK

    }

/**
 * Ride options know only BOOK_FOR_OTHERS and STORAGE; both default constants become FALLBACK.
 */
private val ApiProduct.RideOptions.OptionType.type: RideOption.RideOptionType
    get() = when (this) {
        ApiProduct.RideOptions.OptionType.BOOK_FOR_OTHERS -> RideOption.RideOptionType.BOOK_FOR_OTHERS
        ApiProduct.RideOptions.OptionType.STORAGE -> RideOption.RideOptionType.STORAGE
        ApiProduct.RideOptions.OptionType.DEFAULT,
        ApiProduct.RideOptions.OptionType.DEFAULT_ALT,
        -> RideOption.RideOptionType.FALLBACK
    }

/**
 * The slug becomes the type id that toPassengers later matches against a selection's type.
 */
private fun ApiProduct.PassengerType.toPassengerType() = PassengerType(
    id = slug,
    type = optionType.type,
    name = localizedName,
    info = localizedInfo,
)

/**
 * Creates an empty option of the class matching the backend data type, with value null until
 * withValue fills it; returns null for data types the app has no option class for.
 */
private fun ApiProduct.PassengerOption.toPassengerOption(): PassengerOption? {
    val key = slug
    val type = optionType.type
    // A link is built only when both URL and link text are present; either one missing gives no
    // link.
    val detailsUrl = localizedLink?.let { uri ->
        localizedLinkText?.let { label ->
            PassengerOption.Link(url = uri, text = label)
        }
    }
    return when (dataType) {
        ApiProduct.DataType.BOOLEAN -> {
            PassengerOption.BooleanPassengerOption(
                id = key,
                type = type,
                name = localizedName,
                info = localizedInfo,
                description = localizedDescription,
                link = detailsUrl, value = null,
            )
        }

        ApiProduct.DataType.INTEGER -> {
            PassengerOption.IntegerPassengerOption(
                id = key,
                type = type,
                name = localizedName,
                info = localizedInfo,
                description = localizedDescription,
                link = detailsUrl, value = null,
            )
        }

        ApiProduct.DataType.STRING -> {
            PassengerOption.StringPassengerOption(
                id = key,
                type = type,
                name = localizedName,
                info = localizedInfo,
                description = localizedDescription,
                link = detailsUrl, value = null,
            )
        }

        // These types are logged and yield null, which the mapNotNull in toSylaVo drops from the
        // list.
        ApiProduct.DataType.NUMBER, ApiProduct.DataType.OBJECT, ApiProduct.DataType.UNSUPPORTED -> {
            if (Logger.isEnabled(LogLevel.WARN)) {
                Logger.warn(this, "Unsupported DataType from backend for '$this'", null)
            }
            null
        }
    }
}

/**
 * With bookableOnly false every option is kept; with true only options flagged bookable are
 * mapped, and each result starts with a null value.
 */
fun List<ApiProduct.RideOptions>.toRideOptions(
    bookableOnly: Boolean,
): List<RideOption> = filter { bookableOnly.not() || it.bookable }.mapNotNull { rideOptions ->
    when (rideOptions.dataType) {
        ApiProduct.DataType.BOOLEAN -> {
            RideOption.BooleanRideOption(
                id = rideOptions.slug,
                name = rideOptions.localizedName,
                type = rideOptions.optionType.type, value = null,
            )
        }

        ApiProduct.DataType.INTEGER -> {
            RideOption.IntegerRideOption(
                id = rideOptions.slug,
                name = rideOptions.localizedName,
                type = rideOptions.optionType.type, value = null,
            )
        }

        ApiProduct.DataType.STRING -> {
            RideOption.StringRideOption(
                id = rideOptions.slug,
                name = rideOptions.localizedName,
                type = rideOptions.optionType.type, value = null,
            )
        }

        // Unsupported data types are logged with the whole API option and then dropped by
        // mapNotNull.
        ApiProduct.DataType.NUMBER, ApiProduct.DataType.OBJECT, ApiProduct.DataType.UNSUPPORTED -> {
            if (Logger.isEnabled(LogLevel.WARN)) {
                Logger.warn(this, "Unsupported DataType from backend for '$rideOptions'", null)
            }
            null
        }
    }
}

/**
 * Filtering happens before conversion, so a bookable option with an unsupported data type is still
 * dropped afterwards.
 */
fun List<ApiProduct.PassengerOption>.toSylaVo(
    bookableOnly: Boolean,
): List<PassengerOption> = filter { bookableOnly.not() || it.bookable }.mapNotNull { it.toPassengerOption() }

fun List<ApiProduct.PassengerType>.toPassengerTypes(
    bookableOnly: Boolean,
): List<PassengerType> = filter { bookableOnly.not() || it.bookable }.map { it.toPassengerType() }

/**
 * Each selection is matched by id against the product's passenger types, filtered by bookableOnly;
 * a selection with no match is logged and skipped, so the result can be shorter than the input.
 */
fun List<ApiRideResponse.PassengerSelection>.toPassengers(
    apiProduct: ApiProduct,
    bookableOnly: Boolean,
): List<Passenger> = mapNotNull { passengerSelection ->
    val passengerType = apiProduct.passengerTypes.toPassengerTypes(bookableOnly)
        .firstOrNull { it.id == passengerSelection.type }
    if (passengerType == null) {
        if (Logger.isEnabled(LogLevel.ERROR)) {
            Logger.error(
                this,
                "Product.PassengerTypes doesn't contain a bookable passengerType of this ride '. We going to ignore this passenger for now. But is this a backend issue?passengerSelectionResponse.type: " +
                    passengerSelection.type,
                null,
            )
        }
        null
    } else {
        val options = passengerSelection.options
            // Options with a false, zero or empty value count as not selected.
            .filter {
                // A null value is not equal to false, 0 or an empty string, so it passes this
                // filter.
                val value = it.value
                value != false && value != 0 && value != ""
            }
            .mapNotNull { option ->
                val passengerOption = apiProduct.sylaVo.toSylaVo(bookableOnly)
                    .firstOrNull { it.id == option.slug }
                if (passengerOption == null) {
                    if (Logger.isEnabled(LogLevel.ERROR)) {
                        Logger.error(
                            this,
                            "Product.PassengerOption doesn't contain bookable passengerOption of this ride. We going to ignore this option for now. But is this a backend issue?option.slug: " +
                                option.slug,
                            null,
                        )
                    }
                }
                // The matched product option receives the selected value through withValue.
                passengerOption?.withValue(option.value)
            }
        val firstName = passengerSelection.firstName
        val lastName = passengerSelection.lastName
        // A name is kept only when both parts are present; a first name without a last name gives
        // no name at all.
        val name = if (firstName != null && lastName != null) {
            Passenger.Name(firstName, lastName)
        } else {
            null
        }
        Passenger(name, passengerType, options)
    }
}

/**
 * Each API result becomes one item, in the same order as the results list.
 */
private fun List<ApiEldeZoResponse.Result>.toEldeZoList(): List<EldeZo.EldeZoItem> = map {
    EldeZo.EldeZoItem(
        dateConfirmed = it.processed,
        from = it.rideDate,
        to = it.rideId,
        routeSpecificId = it.rideCreateSuccess,
        price = it.rideCreateErrorCode,
        currency = it.bookingSuccess,
        state = it.bookingErrorCode,
    )
}

/**
 * Arguments are positional, so their order must follow EldeZo's constructor parameters.
 */
fun ApiEldeZoResponse.toEldeZo(): EldeZo = EldeZo(
    id,
    baseRideId,
    additionalDates,
    processingFinishedAt,
    rides,
    results.toEldeZoList(),
)

/**
 * Every response field is passed positionally into Station, so reordering Station's parameters
 * could swap values of matching types without a compile error.
 */
fun ApiStationResponse.toStation(): Station = Station(
    id,
    lat,
    lng,
    locationName,
    streetName,
    streetNumber,
    postalCode,
    city,
    county,
    country,
    description,
    avatar,
    publicTransportTypes,
    publicTransportScheduleUrl,
    visibleOnMap,
)

/**
 * Only bookable types and options reach the constraints; seats caps the passenger count, and the
 * name-entry flag is read from the product's rideOptions.passengers settings.
 */
fun ApiProduct.toProductModel(seats: Int): BookingConstraints = BookingConstraints(
    passengerTypes = passengerTypes.toPassengerTypes(bookableOnly = true),
    sylaVo = sylaVo.toSylaVo(bookableOnly = true),
    rideOptions = productRideOptions.toRideOptions(bookableOnly = true),
    maxPassengers = seats,
    userShouldEnterNameIfNoPublicTransportTicket = rideOptions.passengers.nameRequiredIfNoPublicTransportTicket,
)

/**
 * A missing vehicle gives seats 0, so maxPassengers becomes 0.
 */
fun ApiProduct.toProductModelForRide(vehicle: ApiVehicle?): BookingConstraints = toProductModel(seats = vehicle?.seats ?: 0)

/**
 * Autonomous vehicles get the autonomous vehicle label text in addition to the nickname.
 */
fun ApiVehicle.toVehicleType(): VehicleType = if (autonomous) {
    VehicleType.autonomous(TransportText.AUTONOMOUS_VEHICLE, nickname)
} else {
    VehicleType.standard(nickname)
}

/**
 * Returns null if there is no ticket information in the response.
 * Returns the ticket link if only a web link to the ticket was contained.
 * Returns the ticket data if ticket idents were contained, with a separate ticket for every passenger.
 */
fun ApiRideResponse.toTicketModel(): Tickets? {
    val ticket = this.ticket ?: return null
    // A null or empty mobile ticket list falls back to a web ticket holding only ticketUrl.
    val ticketData = ticket.mobileTicketData?.takeIf { it.isNotEmpty() } ?: return Tickets.WebTicket(ticket.ticketUrl)
    val backendMoniker = ticket.host!!
    // Null ticket entries are skipped, but index still counts them, so entry 2 pairs with
    // passengers[2] even if entry 1 was null.
    val data = ticketData.mapIndexedNotNull { index, mobileTicketData ->
        if (mobileTicketData != null) {
            val passengerSelection = passengers[index]
            // Missing name parts are filled in: with both missing and index 1 the name reads
            // "Passenger 1".
            Tickets.MobileTickets.PassengerTicket(
                passengerName = "${passengerSelection.firstName ?: "Passenger"} ${passengerSelection.lastName ?: index}",
                ticketIdent = TicketIdent(
                    host = backendMoniker,
                    ticketId = mobileTicketData.purchaseId,
                    customerCode = mobileTicketData.customerCode,
                ),
                ticketIssuer = ticket.issuer,
            )
        } else {
            null
        }
    }
    // The ticket URL is kept as fallback alongside the per-passenger tickets, which is an empty
    // list when every entry was null.
    return Tickets.MobileTickets(
        fallbackUrl = ticket.ticketUrl,
        tickets = data,
    )
}

/** The ride's passengers as the booking screens edit them; allowSkip leaves out passengers of types that can't be booked. */
fun List<ApiRideResponse.PassengerSelection>.toPassengerSelections(
    product: ApiProduct,
    allowSkip: Boolean,
): List<Passenger> = toPassengers(product, allowSkip)
