/*
 * Turns a stream of wrapped ride states into the itinerary hops of the booked solution. mapRoutes
 * runs each state through distinctOptional, which yields an empty Optional for Initial states. For
 * Ready states it rewraps the payload with withData and calls buildSolutionList. Repeated results
 * are dropped, and an empty Optional becomes an empty list. Times, location names and durations of
 * each hop are formatted with the formatters carried by the wrapper. isSolutionShown is a separate
 * check on solution id and ride finish time.
 */
package app.ride.passengers

import app.booking.HopTimeMapper
import app.booking.TimeSelection
import app.booking.getHopCategory
import app.booking.hopIconResource
import app.booking.referenceTime
import app.booking.toIconResources
import app.booking.toVehicleModel
import app.di5.StringIds
import app.format.DateFormatter
import app.itinerary.ItineraryHop
import app.mapper.destination
import app.mapper.origin
import geo.GeoPoint
import app.ride.display.RideState
import app.ride.status.RideStateWrapper
import app.startup.VehicleIcons
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import io.reactivex.rxjava3.core.Observable
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Optional
import optional.getOrNull
import optional.toOptionalNullable
import text.ref.ErrorMessage

internal object RouteOptionsMapper {
    /**
     * The check in isSolutionShown is inclusive, so a ride finished exactly two hours before now
     * is still shown.
     */
    private val MAX_AGE: Duration = Duration.of(2L, ChronoUnit.HOURS)

    /**
     * An Initial state and a Ready state with no booked solution both emit an empty list, so
     * subscribers cannot tell them apart.
     */
    @JvmStatic
    fun Observable<RideStateWrapper<RideState>>.mapRoutes(
        onStationClicked: (String) -> Unit,
        onShuttleClicked: () -> Unit,
    ): Observable<List<ItineraryHop>> =
        distinctOptional {
            buildSolutionList(
                onStationClicked = onStationClicked,
                onShuttleClicked = onShuttleClicked,
                state = it,
            )
        }
            .map { it.getOrNull().orEmpty() }

    /**
     * Builds one ItineraryHop per hop of the booked solution, keeping hop order; returns an empty
     * Optional when nothing is booked.
     */
    private fun buildSolutionList(
        onStationClicked: (String) -> Unit,
        onShuttleClicked: () -> Unit,
        state: RideStateWrapper<RideState.Ready>,
    ): Optional<List<ItineraryHop>> {
        val bookedSolution = state.payload.rideData.bookedSolution
        return if (bookedSolution != null) {
            bookedSolution.hops.map { segment ->
                val provider = segment.vehicle
                val agency = segment.details

                // Priority: a vehicle gives a VehicleIcons.vehicle message with model and licence
                // plate; otherwise the agency's name and email together, either one alone, or
                // empty; with neither, empty.
                val namedProvider = when {
                    provider != null -> ErrorMessage(
                        VehicleIcons.vehicle,
                        provider.toVehicleModel(),
                        provider.licensePlate,
                    )
                    agency != null -> {
                        val name = agency.name
                        val email = agency.email
                        when {
                            name != null && email != null -> ErrorMessage(
                                StringIds.providerWithContact,
                                name,
                                email,
                            )
                            name != null -> ErrorMessage(name)
                            email != null -> ErrorMessage(email)
                            else -> ErrorMessage.EMPTY
                        }
                    }
                    else -> ErrorMessage.EMPTY
                }

                val from = segment.origin
                val to = segment.destination

                // Arrival prefers the destination's own display times. Otherwise it is the first
                // origin display time plus the hop duration in seconds: a 09:10 start with
                // duration 1200 gives 09:30. With no origin time it becomes MissingOrFaulty, which
                // formats as an empty string.
                val toTime = when {
                    to.displayTimes.isNotEmpty() -> formatTiming(state, HopTimeMapper.toTimeSelection(to)).toString()
                    else -> {
                        val timeSelection = HopTimeMapper.toTimeSelection(from)
                        val startInstant = from.displayTimes.firstOrNull()
                        formatTiming(
                            state,
                            if (startInstant != null) {
                                TimeSelection.Single(startInstant.plusSeconds(segment.duration.toLong()))
                            } else {
                                TimeSelection.MissingOrFaulty
                            },
                        )
                    }
                }
                // Only DRT hops get destination station icons; a null anywhere in that chain gives
                // an empty list.
                val stationIcons = if (segment.transportMode == ApiOfferedSolution.Hop.TransportMode.DRT) {
                    to.station?.publicTransportTypes?.toIconResources()?.toList().orEmpty()
                } else {
                    listOf()
                }

                ItineraryHop(
                    fromTime = formatTiming(state, HopTimeMapper.toTimeSelection(from)).toString(),
                    fromName = formatLocation(state, from).toString(),
                    fromPosition = GeoPoint(from.lat, from.lng),
                    fromStationId = from.stationId,
                    toTime = toTime.toString(),
                    toName = formatLocation(state, to).toString(),
                    toPosition = GeoPoint(to.lat, to.lng),
                    toStationId = to.stationId,
                    fromToToDuration = hopMinutes(segment),
                    transportMode = segment.transportMode,
                    transportModeInformation = namedProvider,
                    transportIcon = hopIconResource(segment),
                    transportColor = getHopCategory(segment),
                    toStationIconsRes = stationIcons,
                    onStationClicked = { onStationClicked(it) },
                    onShuttleClicked = { onShuttleClicked() },
                )
            }
                .toOptionalNullable()
        } else {
            Optional.empty()
        }
    }

    private fun formatLocation(l: RideStateWrapper<*>, location: ApiLocation): CharSequence =
        l.addressFormatter.format(location)

    /**
     * The timezone is read by casting the payload to Ready, so callers must pass a Ready payload,
     * as buildSolutionList does. Single instants format as a time only, ranges go through the
     * range formatter, and other selections give an empty string.
     */
    private fun formatTiming(l: RideStateWrapper<*>, d: TimeSelection): CharSequence =
        when (d) {
            is TimeSelection.Single -> l.timeFormatter.formatInstant(
                instant = d.time,
                tz = (l.payload as RideState.Ready).rideData.timezone,
                format = DateFormatter.DateFormat2.TIME,
            )
            is TimeSelection.Range -> l.timeRangeFormatter.format(
                range = d.range,
                tz = (l.payload as RideState.Ready).rideData.timezone,
            )
            else -> ""
        }

    /**
     * Both ends are truncated to the minute before subtracting, and ranges use their reference
     * time. A departure at 09:05:50 and an arrival at 09:20:10 become 09:05 and 09:20, giving 15
     * minutes rather than 14.
     */
    private fun hopMinutes(hop: ApiOfferedSolution.Hop): Int {
        val start = when (val departure = HopTimeMapper.toTimeSelection(hop.origin)) {
            // With no departure time, the raw hop duration is used directly: 1250 seconds gives 20
            // minutes.
            TimeSelection.MissingOrFaulty -> return Duration.ofSeconds(hop.duration.toLong()).toMinutes().toInt()
            is TimeSelection.Range -> departure.referenceTime
            is TimeSelection.Single -> departure.time
        }.truncatedTo(ChronoUnit.MINUTES)
        // Without an arrival time the end is derived from the hop duration.
        val end = when (val arrival = HopTimeMapper.toTimeSelection(hop.destination)) {
            TimeSelection.MissingOrFaulty -> start.plusSeconds(hop.duration.toLong())
            is TimeSelection.Range -> arrival.referenceTime
            is TimeSelection.Single -> arrival.time
        }.truncatedTo(ChronoUnit.MINUTES)
        // toMinutes truncates, and an arrival earlier than the departure gives a negative count.
        return Duration.between(start, end).toMinutes().toInt()
    }

    // True when a solution id is present and the ride did not finish more than MAX_AGE before now.
    @JvmStatic
    fun isSolutionShown(solutionId: String?, now: Instant, rideFinishedAt: Instant?): Boolean =
        solutionId != null && (rideFinishedAt == null || Duration.between(rideFinishedAt, now) <= MAX_AGE)

    /**
     * Keeps the clock, resources and formatters of the original wrapper and swaps only the
     * payload.
     */
    private fun <T> withData(l: RideStateWrapper<*>, o: T): RideStateWrapper<T> =
        RideStateWrapper(
            o,
            l.now,
            l.resources,
            l.timeFormatter,
            l.timeRangeFormatter,
            l.addressFormatter,
            l.formatMoneyAction,
            l.formatPaymentMethodAction,
        )

    /**
     * transform still runs for every Ready state; distinctUntilChanged suppresses only emissions
     * that equal the previous Optional.
     */
    private fun Observable<RideStateWrapper<RideState>>.distinctOptional(
        transform: (RideStateWrapper<RideState.Ready>) -> Optional<List<ItineraryHop>>,
    ) = this
        .map { l ->
            when (val n = l.payload) {
                is RideState.Initial -> Optional.empty<List<ItineraryHop>>()
                is RideState.Ready -> transform(withData(l, n))
            }
        }
        .distinctUntilChanged()
}
