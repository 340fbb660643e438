package app.drivernote

import app.booking.model2.DriverNote

/** The options sheet's driver note row: none (the product takes no note), not yet written, or the written [text]. */
sealed interface DriverNoteState {
    data object Hidden : DriverNoteState
    data object Empty : DriverNoteState
    data class Filled(val text: String) : DriverNoteState
}

/** The booking's driver note as the sheet shows it. */
fun DriverNote.toDriverNoteState(): DriverNoteState = when (this) {
    DriverNote.Disabled -> DriverNoteState.Hidden
    DriverNote.Enabled -> DriverNoteState.Empty
    is DriverNote.Text -> DriverNoteState.Filled(body)
}
