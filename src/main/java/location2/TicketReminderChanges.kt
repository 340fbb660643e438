package location2

/** The renewable ticket's reminder that the bootstrap brought, as a change of the ride-creation state. */
internal data class TicketRenewed(val notification: Any)

/** Shows [notification] in the app's notification list. */
internal data class SendNotificationAction(val notification: Any)
