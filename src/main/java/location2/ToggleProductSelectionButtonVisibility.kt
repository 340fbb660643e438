/*
 * Carries a booking step, possibly null, for toggling product selection button visibility.
 */
package location2

import app.booking.model2.BookingState

data class ToggleProductSelectionButtonVisibility(
    val step: BookingState?
)
