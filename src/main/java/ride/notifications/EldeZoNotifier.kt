/*
 * Watches one series by id and sends a notification describing it each time it changes, until the
 * series has an end. Each emitted series becomes a notification. Its texts depend on whether the
 * series has an end and which item dates are active, with dates formatted in the selected
 * product's time zone. The end and the notification are paired so that repeats are dropped before
 * sending.
 */
package ride.notifications

import kotlinx.coroutines.flow.distinctUntilChanged
import app.booking.EldeZo
import app.destination.SeriesDestination
import app.format.DateFormatter
import app.product.selection.SelectedProductState
import result.Result2
import app.eldezo.EldeZoRepository
import text.ref.ErrorMessage
import app.ticket.Notification as Notification2
import app.ticket.NotificationReader
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class EldeZoNotifier(
    private val eldeZoObserver: EldeZoRepository,
    private val notificationSender: NotificationReader,
    private val timeFormatter: DateFormatter,
    private val getSelectedProductTimezoneAction: SelectedProductState,
    private val coroutineDispatcher: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default,
) : ApiService {

    /**
     * Returns the job of a coroutine launched in a new scope on the injected dispatcher, so
     * cancelling that job stops observation. The job also ends by itself once a series with an end
     * has been sent.
     */
    override fun notificationsFor(eldeZoId: String): Job {
        val scope = CoroutineScope(coroutineDispatcher)
        return scope.launch {
            val eldeZoFlow = eldeZoObserver.observe(eldeZoId)
            val combinedFlow = flow {
                eldeZoFlow.collect { series ->
                    val notification = createNotification(series)
                    emit(series.getEnd() to notification)
                }
            }
            // Consecutive equal pairs are dropped, and collectLatest cancels a send that is still
            // running when a newer pair arrives.
            combinedFlow.distinctUntilChanged().collectLatest { pair ->
                val end = pair.first
                val notification = pair.second
                // Skips the send if the job has been cancelled in the meantime.
                if (isActive) {
                    notificationSender.send(notification = notification)
                }
                // Once the series has an end, the scope is cancelled and observing stops.
                if (end != null) {
                    cancel()
                }
            }
        }
    }

    private suspend fun createNotification(eldeZo: EldeZo): Notification2 {
        // If the time zone lookup fails, dates are formatted in the device's default zone instead.
        val zoneId = when (val result = getSelectedProductTimezoneAction.getTimezone()) {
            is Result2.ApiSuccess -> result.value
            is Result2.ApiFailure -> ZoneId.systemDefault()
        }
        val texts = buildNotificationTexts(eldeZo, zoneId)
        return Notification2(
            eldeZo.getId(),
            Notification2.NotificationType.INFO,
            texts.title,
            texts.message,
            true,
            Notification2.SecondaryAction.OpenDestination(
                SeriesDestination(seriesId = eldeZo.getId())
            ),
        )
    }

    private fun buildNotificationTexts(
        eldeZo: EldeZo,
        zoneId: ZoneId,
    ): NotificationTexts {
        val hasEnd = eldeZo.getEnd() != null
        val dates = EldeZoDates.filterActiveDates(eldeZo.getItems())
        val errorMessage = ErrorMessage.CREATOR
        // The title is the same in every branch and only the message differs. With an end and two
        // active items, both formatted dates are joined by ", " into the message. With an end but
        // no active dates, the empty-dates text is used. Without an end, dates are ignored.
        return when {
            hasEnd && dates.isNotEmpty() -> {
                val message = errorMessage.create(
                    PaypalNonceFetcher.DATES_MESSAGE,
                    dates.joinToString { date -> formatDate(zoneId, date) },
                )
                NotificationTexts(
                    title = errorMessage.create(PaypalNonceFetcher.TITLE),
                    message = message,
                )
            }

            hasEnd -> NotificationTexts(
                title = errorMessage.create(PaypalNonceFetcher.TITLE),
                message = errorMessage.create(PaypalNonceFetcher.EMPTY_DATES_MESSAGE),
            )

            else -> NotificationTexts(
                title = errorMessage.create(PaypalNonceFetcher.TITLE),
                message = errorMessage.create(PaypalNonceFetcher.NO_END_MESSAGE),
            )
        }
    }

    /**
     * Formats the date as day and month in the given zone.
     */
    private fun formatDate(
        zoneId: ZoneId,
        date: LocalDate,
    ): CharSequence = timeFormatter.formatDate(
        date,
        zoneId,
        DateFormatter.DateFormat2.DAY_MONTH,
    )
}
