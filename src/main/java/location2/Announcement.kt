package location2

/** An operator's announcement as the app shows it: a notification on the map. */
typealias Announcement = app.ticket.Notification
