package app.booking

import app.booking.hop.HopCategory
import app.booking.model.PassengerOption
import app.booking.model.PassengerType
import app.booking.model.ProductModel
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
 * Options without a value are left out of the request.
 */
private fun toApiSylaVo(
    passenger: Passenger,
): List<ApiOption> = passenger.options.mapNotNull { passengerOption ->
    passengerOption.getValue()?.let { value ->
        ApiOption(passengerOption.id, value)
    }
}

/**
 * Ride options without a value are left out of the request.
 */
fun List<RideOption>.toApiRideOptions(): List<ApiOption> = mapNotNull { rideOption ->
    rideOption.getValue()?.let { value ->
        ApiOption(rideOption.id, value)
    }
}


fun Passenger.toSelectionRequest(): ApiPassengerSelectionRequest = ApiPassengerSelectionRequest(
    type.id,
    toApiSylaVo(this),
    this.name?.firstName,
    this.name?.lastName,
)

/**
 * The default applies to every hop that is not public transport, including DRT hops.
 */
fun ApiOfferedSolution.Hop.resolveHopCategory(defaultHopCategory: Int): Int {
    // Public transport hops use their own category, all other hops the given default.
    return if (g() == ApiOfferedSolution.Hop.a_2.PUBLIC_TRANSPORT) {
        hopCategory
    } else {
        defaultHopCategory
    }
}

/**
 * DRT hops map directly; other hops without a transport type fall back to the fallback category.
 */
val ApiOfferedSolution.Hop.hopCategory: Int
    get() = when (g()) {
        ApiOfferedSolution.Hop.a_2.DRT -> HopCategory.DRT
        else -> b()?.c()?.toHopCategory() ?: HopCategory.FALLBACK
    }

fun ApiOfferedSolution.Hop.hopIconRes(): Int = when (g()) {
    ApiOfferedSolution.Hop.a_2.DRT -> {
        // Only an explicit true marks the hop as autonomous; null counts as standard.
        if (h()?.a() == true) {
            TransportIcon.DRT_AUTONOMOUS
        } else {
            TransportIcon.DRT
        }
    }

    else -> {
        b()?.c()?.publicTransportIconRes() ?: TransportIcon.FALLBACK
    }
}

private fun PublicTransportType.toHopCategory(): Int = when (this) {
    PublicTransportType.BUS -> HopCategory.BUS
    PublicTransportType.UNDERGROUND -> HopCategory.UNDERGROUND
    PublicTransportType.TRAIN_SUBURBAN_TRAIN -> HopCategory.SUBURBAN_TRAIN
    PublicTransportType.TRAM -> HopCategory.TRAM
    PublicTransportType.TRAIN_REGIONAL -> HopCategory.TRAIN
    PublicTransportType.TRAIN_LONG_DISTANCE -> HopCategory.TRAIN
    // Unsupported types are logged here but not in the icon mapping below.
    PublicTransportType.UNSUPPORTED -> {
        // The level check avoids building the message string when warnings are disabled.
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
 * Unsupported types are removed first, so no fallback icon appears in the array and it may be
 * empty.
 */
fun List<PublicTransportType>.toPublicTransportIconRes(): IntArray = this
    .filterNot { it == PublicTransportType.UNSUPPORTED }
    .map { it.publicTransportIconRes() }
    .toIntArray()

private val ApiProduct.PassengerOption.a_2.type: PassengerOption.OptionType
    get() = when (this) {
        ApiProduct.PassengerOption.a_2.ACCOMPANYING -> PassengerOption.OptionType.ACCOMPANYING
        ApiProduct.PassengerOption.a_2.BAHNCARD -> PassengerOption.OptionType.BAHNCARD
        ApiProduct.PassengerOption.a_2.BICYCLE -> PassengerOption.OptionType.BICYCLE
        ApiProduct.PassengerOption.a_2.CHILDSEAT -> PassengerOption.OptionType.CHILDSEAT
        ApiProduct.PassengerOption.a_2.DOG -> PassengerOption.OptionType.DOG
        // The backend value maps to a differently named local type.
        ApiProduct.PassengerOption.a_2.GERMAN_RAILWAY -> PassengerOption.OptionType.DEUTSCHLANDTICKET
        ApiProduct.PassengerOption.a_2.LUGGAGE -> PassengerOption.OptionType.LUGGAGE
        ApiProduct.PassengerOption.a_2.NATIONAL_TICKET -> PassengerOption.OptionType.NATIONAL_TICKET
        ApiProduct.PassengerOption.a_2.PT_TICKET -> PassengerOption.OptionType.PUBLIC_TRANSPORT_TICKET
        ApiProduct.PassengerOption.a_2.PUSHCHAIR -> PassengerOption.OptionType.PUSHCHAIR
        ApiProduct.PassengerOption.a_2.WALKER -> PassengerOption.OptionType.WALKER
        ApiProduct.PassengerOption.a_2.WHEELCHAIR -> PassengerOption.OptionType.WHEELCHAIR
        ApiProduct.PassengerOption.a_2.ID_CARD -> PassengerOption.OptionType.ID_CARD
        ApiProduct.PassengerOption.a_2.DISABLED_PASS -> PassengerOption.OptionType.DISABLED_PASS
        // Both default values collapse to the fallback type.
        ApiProduct.PassengerOption.a_2.DEFAULT,
        ApiProduct.PassengerOption.a_2.DEFAULT_ALT,
        -> PassengerOption.OptionType.FALLBACK
    }

private val ApiProduct.PassengerType.a_2.type: PassengerType.Type
    get() = when (this) {
        ApiProduct.PassengerType.a_2.ADULT -> PassengerType.Type.ADULT
        ApiProduct.PassengerType.a_2.CHILD -> PassengerType.Type.CHILD
        ApiProduct.PassengerType.a_2.INFANT -> PassengerType.Type.INFANT
        ApiProduct.PassengerType.a_2.DEFAULT,
        ApiProduct.PassengerType.a_2.DEFAULT_ALT,
        -> PassengerType.Type.FALLBACK

    }

private val ApiProduct.RideOptions.a_2.type: RideOption.Type
    get() = when (this) {
        ApiProduct.RideOptions.a_2.BOOK_FOR_OTHERS -> RideOption.Type.BOOK_FOR_OTHERS
        ApiProduct.RideOptions.a_2.STORAGE -> RideOption.Type.STORAGE
        ApiProduct.RideOptions.a_2.DEFAULT,
        ApiProduct.RideOptions.a_2.DEFAULT_ALT,
        -> RideOption.Type.FALLBACK
    }

private fun ApiProduct.PassengerType.toPassengerType() = PassengerType(
    id = e(),
    label = d().type,
    maxAge = c(),
    minAge = b(),
)

private fun ApiProduct.PassengerOption.toPassengerOption(): PassengerOption? {
    val key = i()
    val type = h().type
    // A link is built only when both the address and its label are present.
    val detailsUrl = f()?.let { uri ->
        e()?.let { label ->
            PassengerOption.Link(uri = uri, label = label)
        }
    }
    // All three supported data types share the same fields and differ only in the resulting class.
    return when (b()) {
        ApiProduct.a_2.BOOLEAN -> {
            PassengerOption.BooleanPassengerOption(
                id = key,
                type = type,
                dependsOn = g(),
                isDefault = d(),
                description = c(),
                details = detailsUrl,
            )
        }

        ApiProduct.a_2.INTEGER -> {
            PassengerOption.IntegerPassengerOption(
                id = key,
                type = type,
                dependsOn = g(),
                isDefault = d(),
                description = c(),
                details = detailsUrl,
            )
        }

        ApiProduct.a_2.STRING -> {
            PassengerOption.StringPassengerOption(
                id = key,
                type = type,
                dependsOn = g(),
                isDefault = d(),
                description = c(),
                details = detailsUrl,
            )
        }

        // Returning null lets the list mapping drop this option instead of failing.
        ApiProduct.a_2.UNSUPPORTED -> {
            if (Logger.isEnabled(LogLevel.WARN)) {
                Logger.warn(this, "Unsupported DataType from backend for '$this'", null)
            }
            null
        }
    }
}

fun List<ApiProduct.RideOptions>.toRideOptions(
    bookableOnly: Boolean,
): List<RideOption> = filter { bookableOnly.not() || it.a() }.mapNotNull { rideOptions ->
    when (rideOptions.b()) {
        ApiProduct.a_2.BOOLEAN -> {
            RideOption.BooleanRideOption(
                id = rideOptions.e(),
                label = rideOptions.c(),
                type = rideOptions.d().type,
            )
        }

        ApiProduct.a_2.INTEGER -> {
            RideOption.IntegerRideOption(
                id = rideOptions.e(),
                label = rideOptions.c(),
                type = rideOptions.d().type,
            )
        }

        ApiProduct.a_2.STRING -> {
            RideOption.StringRideOption(
                id = rideOptions.e(),
                label = rideOptions.c(),
                type = rideOptions.d().type,
            )
        }

        // Unsupported data types are logged and skipped, so the result may be shorter than the
        // input.
        ApiProduct.a_2.UNSUPPORTED -> {
            if (Logger.isEnabled(LogLevel.WARN)) {
                Logger.warn(this, "Unsupported DataType from backend for '$rideOptions'", null)
            }
            null
        }
    }
}

fun List<ApiProduct.PassengerOption>.toSylaVo(
    bookableOnly: Boolean,
): List<PassengerOption> = filter { bookableOnly.not() || it.a() }.mapNotNull { it.toPassengerOption() }

fun List<ApiProduct.PassengerType>.toPassengerTypes(
    bookableOnly: Boolean,
): List<PassengerType> = filter { bookableOnly.not() || it.a() }.map { it.toPassengerType() }

fun List<ApiRideResponse.PassengerSelection>.toPassengers(
    apiProduct: ApiProduct,
    bookableOnly: Boolean,
): List<Passenger> = mapNotNull { passengerSelection ->
    val passengerType = apiProduct.r().toPassengerTypes(bookableOnly)
        .firstOrNull { it.id == passengerSelection.d() }
    // Returning null here removes the passenger from the result via mapNotNull.
    if (passengerType == null) {
        if (Logger.isEnabled(LogLevel.ERROR)) {
            Logger.error(
                this,
                "Product.PassengerTypes doesn't contain a bookable passengerType of this ride '. We going to ignore this passenger for now. But is this a backend issue?passengerSelectionResponse.type: " +
                    passengerSelection.d(),
                null,
            )
        }
        null
    } else {
        val options = passengerSelection.c()
            // Options with a false, zero or empty value count as not selected.
            .filter {
                val value = it.b()
                // The three comparisons cover boolean, integer and string values; any other value
                // type passes through as selected.
                value != false && value != 0 && value != ""
            }
            .mapNotNull { option ->
                val passengerOption = apiProduct.q().toSylaVo(bookableOnly)
                    .firstOrNull { it.id == option.a() }
                if (passengerOption == null) {
                    if (Logger.isEnabled(LogLevel.ERROR)) {
                        Logger.error(
                            this,
                            "Product.PassengerOption doesn't contain bookable passengerOption of this ride. We going to ignore this option for now. But is this a backend issue?option.slug: " +
                                option.a(),
                            null,
                        )
                    }
                }
                // Options unknown to the product are logged and dropped rather than failing the
                // whole passenger.
                passengerOption?.withValue(option.b())
            }
        val firstName = passengerSelection.a()
        val lastName = passengerSelection.b()
        // A name is built only when both parts are present; one part alone is discarded.
        val name = if (firstName != null && lastName != null) {
            Passenger.Name(firstName, lastName)
        } else {
            null
        }
        Passenger(name, passengerType, options)
    }
}

private fun List<ApiEldeZoResponse.Result>.toEldeZoList(): List<EldeZo.EldeZoItem> = map {
    EldeZo.EldeZoItem(
        dateConfirmed = it.c(),
        from = it.f(),
        to = it.g(),
        routeSpecificId = it.e(),
        price = it.d(),
        currency = it.b(),
        state = it.a(),
    )
}

fun ApiEldeZoResponse.toEldeZo(): EldeZo = EldeZo(
    d(),
    b(),
    a(),
    e(),
    g(),
    f().toEldeZoList(),
)

fun ApiStationResponse.toStation(): Station = Station(
    g(),
    h(),
    i(),
    j(),
    n(),
    o(),
    k(),
    c(),
    e(),
    d(),
    f(),
    b(),
    m(),
    l(),
    p(),
)

/**
 * Only bookable types and options are included in the product model.
 */
fun ApiProduct.toProductModel(seats: Int): ProductModel = ProductModel(
    passengerTypes = r().toPassengerTypes(bookableOnly = true),
    sylaVo = q().toSylaVo(bookableOnly = true),
    rideOptions = u().toRideOptions(bookableOnly = true),
    passengerCount = seats,
    cancellationPolicy = w().b().a(),
)

/**
 * Without a vehicle the passenger count is zero.
 */
fun ApiProduct.toProductModelForRide(vehicle: ApiVehicle?): ProductModel = toProductModel(seats = vehicle?.i() ?: 0)

/**
 * Autonomous vehicles also carry a text resource; standard ones only the value of g().
 */
fun ApiVehicle.toVehicleType(): VehicleType = if (a()) {
    VehicleType.autonomous(TransportText.AUTONOMOUS_VEHICLE, g())
} else {
    VehicleType.standard(g())
}

/**
 * Returns null if there is no ticket information in the response.
 * Returns the ticket link if only a web link to the ticket was contained.
 * Returns the ticket data if ticket idents were contained, with a separate ticket for every passenger.
 */
fun ApiRideResponse.toTicketModel(): Tickets? {
    val ticket = F() ?: return null
    // An empty or missing ticket data list is treated the same way and yields only the web ticket.
    val ticketData = ticket.c()?.takeIf { it.isNotEmpty() } ?: return Tickets.WebTicket(ticket.d())
    // The moniker is asserted non-null whenever per-passenger ticket data is present; a missing
    // moniker here throws instead of returning a web ticket.
    val backendMoniker = ticket.a()!!
    // Null entries are dropped, so the resulting list can be shorter than the passenger list while
    // keeping indexes aligned for the lookup above.
    val data = ticketData.mapIndexedNotNull { index, mobileTicketData ->
        if (mobileTicketData != null) {
            // Ticket entries are matched to passenger selections by position, so s() must hold at
            // least as many entries as ticket data, otherwise this index throws.
            val passengerSelection = s()[index]
            Tickets.MobileTickets.PassengerTicket(
                name = "${passengerSelection.a() ?: "Passenger"} ${passengerSelection.b() ?: index}",
                ticketIdent = TicketIdent(
                    backendMoniker = backendMoniker,
                    ticketId = mobileTicketData.b(),
                    token = mobileTicketData.a(),
                ),
                serviceUrl = ticket.b(),
            )
        } else {
            null
        }
    }
    return Tickets.MobileTickets(
        webTicketUrl = ticket.d(),
        ticketData = data,
    )
}
