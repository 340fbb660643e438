package location2

import app.analytics.events.ConnectSelectDRTCtaTap
import app.analytics.events.ConnectSelectDRTandPTCtaTap
import app.analytics.events.ConnectSelectPtCtaTap
import app.booking.getHopCategory
import app.booking.hopIconResource
import app.booking.toVehicleModel
import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.booking.model2.RideOffer
import app.booking.model2.RideStatus
import app.booking.model2.status
import app.mapper.bookingData
import app.di5.RawIds
import app.di5.StringIds
import app.format.DateFormatter
import app.mapper.toApiLocation
import app.payment2.FormatMoneyAction
import app.payment4.Money
import address.AddressFormatter
import com.dormeria.lib.api.v1.models.ApiFareResponse
import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import errors.ErrorCode
import text.ref.ErrorMessage
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration

fun extractRideState(mapState: MapState): BookingState.BookingOffers?
{
	return asEldeZoState(mapState)
}

fun buildEldeZoContent(
	offerList: BookingState.BookingOffers.OfferList,
	addressFormatter: AddressFormatter,
	formatMoney: FormatMoneyAction,
	dateFormatter: DateFormatter,
	id: ZoneId
): RideRequestViewState.Ready
{
	return buildOffers(offerList, addressFormatter, formatMoney, dateFormatter, id)
}

private fun formatTime(instant: Instant?, dateFormatter: DateFormatter, id: ZoneId): CharSequence
{
	return if (instant != null) dateFormatter.formatInstant(instant, id, DateFormatter.DateFormat2.TIME) else ""
}


/**
 * Extension function checks if a [List] of [ApiOfferedSolution.Hop] has at least one DRT hop.
 */
private fun List<ApiOfferedSolution.Hop>.containsDrtHop(): Boolean
{
	return this.any()
	{ it.transportMode == ApiOfferedSolution.Hop.TransportMode.DRT
	}
}

/**
 * This function checks if a list of [ApiOfferedSolution.Hop] includes both DRT and public transport (also known as PT) hops.
 */
fun List<ApiOfferedSolution.Hop>.hasDrtAndPublicTransport(): Boolean
{
	return this.containsDrtHop() && hasPublicTransportHop()
}

/**
 * This extension function checks if a [List] of [ApiOfferedSolution.Hop] contains a public transport hop.
 *
 * @return [Boolean] true if the [List] contains a public transport hop, false otherwise.
 */
private fun List<ApiOfferedSolution.Hop>.hasPublicTransportHop(): Boolean
{
	return this.any()
	{
		it.transportMode == ApiOfferedSolution.Hop.TransportMode.PUBLIC_TRANSPORT
		
	
	}
}

private fun asEldeZoState(mapState: MapState): BookingState.BookingOffers?
{
	// Gives null unless the map is active and in the offers state.
	return (mapState as? MapState.Ready)?.step as? BookingState.BookingOffers
}

private fun toLegModel(hop: ApiOfferedSolution.Hop): RideOffer.Hop
{
	// A hop with no vehicle falls back to the text from b(), which may itself be null.
	val vehicle = hop.vehicle?.let { it.toVehicleModel() }
		?: ErrorMessage(hop.details?.name)
	return RideOffer.Hop(hop.transportMode, vehicle, hopIconResource(hop), getHopCategory(hop))
}

private fun toPriceText(response: ApiFareResponse, formatMoney: FormatMoneyAction): ErrorMessage
{
	// Checked first so an offer without a price shows the no-price text instead of reading an
	// amount.
	if (response.hasCustomMessage) return ErrorMessage(ErrorCode.noPrice)
	// The amount and its currency come from the same source: d() when present, otherwise b().
	val price = (response.adjustedPrice ?: response.price).amount
	val currency = response.adjustedPrice?.currency ?: response.price.currency
	// The money text is marked as an estimate only when the fare type is ESTIMATE.
	return formatMoney.format(Money(price, currency), response.priceType == ApiFareResponse.BookingPriceType.ESTIMATE)
}

/**
 * Converts an [ApiOfferedSolution] into a [RideOffer].
 *
 * This function iterates over the hops of the supplied [ApiOfferedSolution][ApiOfferedSolution] and
 * creates a [RideOffer.Hop] for each of them. It calculates additional values such as the
 * moreHops number, duration, price string, and transport mode names from these hops
 * and the provided [ApiOfferedSolution].
 *
 * The function also uses the moreHops number to format the view with a String resource - showing
 * the users they have more Legs in their Offer.
 *
 * __Notice:__
 *
 * Will always return a `hopsList` containing max three [Hop][RideOffer.Hop]s.
 * The number of `hops` _(after filtering the actual non-walking Hops)_ beyond these is
 * counted in the `moreHops` variable.
 */

private fun toRideOffer(solution: ApiOfferedSolution, formatMoney: FormatMoneyAction, dateFormatter: DateFormatter, id: ZoneId): RideOffer
{
	// Walking and unsupported hops are dropped after mapping, so every count and list below covers
	// only the remaining hops.
	val filteredHops = solution.hops.map()
	{
		toLegModel(it)
	}.filter()
	{
		it.transportMode != ApiOfferedSolution.Hop.TransportMode.WALK && it.transportMode != ApiOfferedSolution.Hop.TransportMode.UNSUPPORTED
	}


	// One less than the non-walking hop count, so a single-hop offer gets no "more hops" text;
	// with no such hops this is -1.
	val hops = filteredHops.size-1
	// Start and end come from the first and last hop of the unfiltered list, so walking legs are
	// part of the total duration.
	val startTime = solution.hops.firstOrNull()?.from?.displayTimes?.firstOrNull()
	val endTime = solution.hops.lastOrNull()?.to?.displayTimes?.firstOrNull()
	
	// Create an instance of Duration and calculate the duration.
	
	val diff = if (startTime != null && endTime != null)
	{
		// Both ends are cut to whole minutes before subtracting, so 10:00:50 to 10:12:10 reads as
		// 12 minutes, matching the displayed clock times.
		val rideDuration = Duration.between(startTime.truncatedTo(ChronoUnit.MINUTES), endTime.truncatedTo(ChronoUnit.MINUTES))
		ErrorMessage.of(StringIds.string18, rideDuration.toMinutes())
	}
	else ErrorMessage.EMPTY
	
	// Non-walking hops beyond the first three are counted as more hops
	val numberOfHops = filteredHops.size - 3
	val moreHops = ErrorMessage.of(StringIds.string52, numberOfHops).takeIf { numberOfHops > 0 }
	val offerId = solution.id
	val priceText = solution.fare?.let { toPriceText(it, formatMoney) } ?: ErrorMessage.EMPTY
	val transportModesMoreHops = if (hops > 0) ErrorMessage.CREATOR.ofQuantity(RawIds.raw02, hops, hops) else ErrorMessage.EMPTY
	val transportAccessibility = filteredHops.mapNotNull()
	{ it.transportName
	}
		.let()
		{ ErrorMessage.of(it.joinToString(postfix = ",") { "%s" }, *it.toTypedArray()) }
	
	return RideOffer(
		id = offerId,
		startTimeText = ErrorMessage(formatTime(startTime, dateFormatter, id).toString()),
		endTimeText = ErrorMessage(formatTime(endTime, dateFormatter, id).toString()),
		fareText = priceText,
		changeNumText = transportModesMoreHops,
		durationText = diff,
		walkDurationText = ErrorMessage.of(StringIds.string18, solution.hops.filter { it.transportMode == ApiOfferedSolution.Hop.TransportMode.WALK }.sumOf { it.duration }.toDuration(DurationUnit.SECONDS).inWholeMinutes),
		hopsTransportNames = transportAccessibility,
		hopsToDisplay = filteredHops.take(3),
		remainingHopsText = moreHops,
		trackEvent = when
		{
			solution.hops.hasDrtAndPublicTransport() -> ConnectSelectDRTandPTCtaTap
			solution.hops.containsDrtHop() -> ConnectSelectDRTCtaTap
			solution.hops.hasPublicTransportHop() -> ConnectSelectPtCtaTap
			
			else -> null
		}
		
	
	)
}

private fun buildOffers(
	offerList: BookingState.BookingOffers.OfferList,
	addressFormatter: AddressFormatter,
	formatMoney: FormatMoneyAction,
	dateFormatter: DateFormatter,
	id: ZoneId
): RideRequestViewState.Ready
{
	val title = if (offerList.rideData.offeredSolutions.isNotEmpty())
	{
		// The count is passed twice, once to pick the plural form and once as the format argument.
		ErrorMessage.CREATOR.ofQuantity(RawIds.raw03, offerList.rideData.offeredSolutions.size, offerList.rideData.offeredSolutions.size)
	}
	else
	{
		ErrorMessage(StringIds.string32)
	}

	val bodyText = ErrorMessage.of(
		StringIds.string19,
		addressFormatter.format(toApiLocation(offerList.bookingData.origin, null)),
		addressFormatter.format(toApiLocation(offerList.bookingData.destination, null))
	)

	// Sub-text is hidden whenever any offer has a DRT hop; otherwise the ParallelFilter
	// cancellation gets its own message.
	val subText = if (offerList.rideData.offeredSolutions.hasDrtSolution()) null
	else if ((offerList.rideData.status is RideStatus.CancelledStatus.ParallelFilter)) ErrorMessage(
		StringIds.string36) else ErrorMessage(StringIds.string34)

	return RideRequestViewState.Ready(
		connectionsNumberText = title,
		connectionSubtitleText = bodyText,
		publicTransportOnlyInfo = subText,
		isInfoIconVisible = offerList.rideData.offeredSolutions.isEmpty(),
		rideOffers = offerList.rideData.offeredSolutions.map()
		{
			toRideOffer(it, formatMoney, dateFormatter, id)
		}
	)
}
