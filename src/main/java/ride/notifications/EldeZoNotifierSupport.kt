package ride.notifications

import app.booking.EldeZo
import app.connectivity.ActionOutcome
import app.eldezo.EldeZoRepository
import app.product.selection.SelectedProductState
import app.ticket.Notification
import app.ticket.NotificationReader
import kotlinx.coroutines.flow.Flow
import result.Result2
import java.time.LocalDate
import java.time.ZoneId

// The series repository and the product-zone action are declared in Java as suspend calls
// returning Any?; these give their results the types they carry.

/** The series, emitted again on every change. */
@Suppress("UNCHECKED_CAST")
internal suspend fun EldeZoRepository.observe(eldeZoId: String): Flow<EldeZo> =
    watchEldeZo(eldeZoId) as Flow<EldeZo>

/** The time zone of the selected product. */
@Suppress("UNCHECKED_CAST")
internal suspend fun SelectedProductState.getTimezone(): Result2<ZoneId, ActionOutcome> =
    execute() as Result2<ZoneId, ActionOutcome>

/** Publishes one notification, replacing the ones shown before (as NotificationManager.publish). */
internal fun NotificationReader.send(notification: Notification) = subject.accept(listOf(notification))

internal fun EldeZo.getId(): String = id

/** When the backend finished processing the series; null while dates are still being booked. */
internal fun EldeZo.getEnd() = processingFinishedAt

internal fun EldeZo.getItems(): List<EldeZo.EldeZoItem> = results

internal val EldeZo.EldeZoItem.isScheduled: Boolean get() = dateConfirmed

/** Whether the ride of this date was created. */
internal val EldeZo.EldeZoItem.isCancelled: Boolean? get() = routeSpecificId

/** Whether the ride of this date was booked. */
internal val EldeZo.EldeZoItem.isSkipped: Boolean? get() = currency

internal val EldeZo.EldeZoItem.date: LocalDate get() = from
