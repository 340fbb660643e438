package ride.notifications

import app.booking.EldeZo.EldeZoItem
import java.time.LocalDate

object EldeZoDates {
    // Keeps the dates of scheduled items, except those both cancelled and skipped.
    fun filterActiveDates(items: List<EldeZoItem>): List<LocalDate> = buildList {
        // Dates of unscheduled items are dropped; a null flag is not true, so it never excludes an
        // item. Empty input gives an empty list.
        items.forEach { item ->
            if (!item.isScheduled ||
                (item.isCancelled == true && item.isSkipped == true)
            ) return@forEach
            add(item.date)
        }
    }
}
