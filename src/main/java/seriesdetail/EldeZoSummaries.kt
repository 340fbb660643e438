package seriesdetail

import address.AddressFormatter
import app.booking.EldeZo
import seriesdetail.EldeZoDetailState.EldeZo as ContentState
import app.bootstrap.BootstrapRepository
import app.bootstrap.fetchBootstrapResponse
import app.format.DateFormatter
import app.format.TimeSource
import app.payments.failed.DimenIds
import app.payments.failed.StringIds
import com.dormeria.lib.api.v1.models.ApiRideResponse
import text.ref.ErrorMessage
import java.time.ZoneId
import logging.Logger

internal class EldeZoSummaries(
    private val timeFormatter: DateFormatter,
    private val timeProvider: TimeSource,
    private val addressFormatter: AddressFormatter,
    private val bootstrapRepository: BootstrapRepository
) : SeriesTextSource {

    override suspend fun dateListText(eldeZo: EldeZo): ErrorMessage {
        // This throws if the series' rides do not contain rideId. originToDestinationText instead
        // returns EMPTY in that case.
        val baseRide = eldeZo.rides.first { it.id == eldeZo.rideId }
        val baseDateTime = baseRide.origin.displayTimes.firstOrNull()?.let {
            timeFormatter.formatInstant(it, baseRide.productId.resolveZoneId(), DateFormatter.DateFormat2.DATE_MEDIUM)
        }
        val dates = eldeZo.items.map {
            timeFormatter.formatDate(it.date, baseRide.productId.resolveZoneId(), DateFormatter.DateFormat2.DATE_MEDIUM)
        }
        // If the base ride has no pickup time, the list starts with null and its joined text
        // would begin with "null", so the null is dropped before joining and no text
        // begins with "null". For example, pickup "Mar 3" plus items "Mar 10" and "Mar 17" give
        // "Mar 3 / Mar 10 / Mar 17".
        val dateTexts = listOf(baseDateTime) + dates
        return ErrorMessage.fromText(dateTexts.filterNotNull().joinToString(" / "))
    }

    override suspend fun rideRows(eldeZo: EldeZo): List<ContentState.RideRow> {
        val baseRide = eldeZo.rides.first { it.id == eldeZo.rideId }
        val items: MutableList<ContentState.RideRow> = mutableListOf()
        items.addAll(buildBaseHeadline(baseRide))
        items.addAll(buildSeriesItems(baseRide, eldeZo))
        return items
    }

    override fun originToDestinationText(eldeZo: EldeZo): ErrorMessage {
        val baseRide = eldeZo.rides.firstOrNull { it.id == eldeZo.rideId } ?: return ErrorMessage.EMPTY
        return ErrorMessage.fromResource(
            StringIds.extraString7,
            addressFormatter.format(baseRide.origin.address),
            addressFormatter.format(baseRide.destination.address)
        )
    }

    /**
     * Rows keep the order of eldeZo.items. An item whose ride is not among the series' rides
     * still gets a row, with its status taken from the item's own flags.
     */
    private suspend fun buildSeriesItems(baseRide: ApiRideResponse, eldeZo: EldeZo): List<ContentState.RideRow> {
        // The initial capacity of 10 only sizes the list up front. The list still grows for longer
        // series.
        return eldeZo.items.fold(ArrayList<ContentState.RideRow>(10)) { acc, eldeZoItem ->
            val actualRide = eldeZo.rides.firstOrNull { it.id == eldeZoItem.rideId }
            val (statusText, statusColorId) = selectStatusLabel(eldeZoItem, actualRide?.statusText)
            // Without a booked ride of its own, the item's date is combined with the base ride's pickup time
            val timeText = actualRide?.buildTimeLabel() ?: buildDateTimeText(eldeZoItem, baseRide)
            acc.apply { add(
                ContentState.RideRow(
                    timeText,
                    statusText,
                    statusColorId,
                    eldeZoItem.rideId,
                    eldeZoItem.hasConfirmedCharge()
                )
            ) }
        }
    }

    private suspend fun buildBaseHeadline(ride: ApiRideResponse): List<ContentState.RideRow> {
        val (memo, statusColorId) = selectBaseLabel(ride)
        // When both pickup and drop-off times are missing, the headline row is still added, with
        // empty time text, after logging an error.
        val duration = ride.buildTimeLabel() ?: run {
            Logger.error(this, "Headline should always be possible to create for base ride!", null)
            ErrorMessage.EMPTY
        }
        return listOf(
            ContentState.RideRow(
                headlineText = duration,
                statusText = memo,
                statusIconRes = statusColorId,
                rideId = ride.id,
                isBooked = true
            )
        )
    }

    private suspend fun buildDateTimeText(seriesItem: EldeZo.EldeZoItem, baseRide: ApiRideResponse): ErrorMessage {
        // Unlike buildTimeLabel, this throws when the base ride has no pickup time, rather than
        // falling back to the drop-off time.
        val time = baseRide.origin.displayTimes.first()
        val dateText = timeFormatter.formatDate(seriesItem.date, baseRide.productId.resolveZoneId(), DateFormatter.DateFormat2.DAY_SHORT)
        val timeText = timeFormatter.formatInstant(time, baseRide.productId.resolveZoneId(), DateFormatter.DateFormat2.TIME)
        return ErrorMessage.fromText("$dateText $timeText")
    }

    // Uses the first pickup time, falling back to the first drop-off time
    private suspend fun ApiRideResponse.buildTimeLabel(): ErrorMessage? {
        val dateTime = origin.displayTimes.firstOrNull()
        val dateTimeText = dateTime?.let {
            timeFormatter
                .formatInstant(it, productId.resolveZoneId(), DateFormatter.DateFormat2.DAY_SHORT_TIME)
                .toString()
        }
        return dateTimeText?.let { ErrorMessage.fromText(it) } ?: destination.displayTimes.firstOrNull()?.let {
            val dateTimeText = timeFormatter.formatInstant(it, productId.resolveZoneId(), DateFormatter.DateFormat2.DAY_SHORT_TIME)
            ErrorMessage.fromText(dateTimeText.toString())
        }
    }

    /**
     * The order of branches matters. A non-empty status text from the booked ride wins over every
     * charge flag, and an uncharged item is labelled before payment is checked.
     */
    private fun selectStatusLabel(
        eldeZoItem: EldeZo.EldeZoItem,
        status: String?,
    ): Pair<ErrorMessage, Int> = when {
        !status.isNullOrEmpty() -> ErrorMessage.fromText(status) to DimenIds.dimension7
        !eldeZoItem.isCharged -> ErrorMessage.fromResource(StringIds.extraString10) to DimenIds.dimension8
        // isPaid and isConfirmed are nullable, and null counts as not paid or not confirmed.
        eldeZoItem.isPaid == true && eldeZoItem.isConfirmed == true -> ErrorMessage.fromResource(StringIds.extraString8) to DimenIds.dimension1
        else -> ErrorMessage.fromResource(StringIds.extraString9) to DimenIds.dimension7
    }

    private fun selectBaseLabel(
        baseRide: ApiRideResponse,
    ): Pair<ErrorMessage, Int> = when {
        // With no ride status text, the base ride is shown with the same label and color as a paid
        // and confirmed item.
        baseRide.statusText.isNullOrEmpty().not() -> ErrorMessage.fromText(baseRide.statusText) to DimenIds.dimension7
        else -> ErrorMessage.fromResource(StringIds.extraString8) to DimenIds.dimension1
    }

    // Resolves the time zone of the product with this id, falling back to the provider's zone
    private suspend fun String.resolveZoneId(): ZoneId {
        // The bootstrap response may be absent, list no product with this id, or have none of its
        // own, and each case falls back to the provider's zone.
        val productId = bootstrapRepository.fetchBootstrapResponse()?.products?.firstOrNull { it.id == this }?.timezone
        return productId ?: timeProvider.zone()
    }

    private fun EldeZo.EldeZoItem.hasConfirmedCharge(): Boolean = isCharged && isConfirmed == true && isPaid == true
}
