package app.options

import app.booking.model2.DriverNote

/** The driver note's text to edit: empty until one is written. */
fun driverNoteText(note: DriverNote): String = (note as? DriverNote.Text)?.body.orEmpty()
