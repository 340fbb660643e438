package booking

import app.booking.model2.toNotifications
import app.ticket.Notification

/** The ride-creation state and the inquiry's assistances under the names location2's ride inquiry imports them by. */
typealias MapState = app.booking.model2.MapState

typealias Assistance = app.booking.model2.Assistance

/** The backend's assistances as notifications of [type] (AssistanceMapper's toNotifications, under the inquiry's name). */
fun List<Assistance>.mapToNotifications(type: Notification.NotificationType): List<Notification> = toNotifications(type)
