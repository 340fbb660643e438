package app.booking.model2

/** The driver note of a booking: disabled by the product, enabled but empty, or a written text. */
sealed class DriverNote {
    data object Enabled : DriverNote()
    data object Disabled : DriverNote()
    data class Text(val body: String) : DriverNote() {
        val text: String get() = body
    }
}
