package app.format

/** The clock the booking time windows read (now, local time, zone), under the name the time-window rules use. */
typealias SeriesModel = TimeSource
