/*
 * ReferralPromptContext holds the booking constraints and the starting passengers. Once the two
 * prompt actions are supplied, createFlow combines all four into a SylaVoViewModel.
 */
package app.passengers

import referral.SetReferralPromptShownAction
import app.booking.Passenger
import app.booking.model.BookingConstraints
import app.request.PageFetcher

class ReferralPromptContext(
    private val bookingConstraints: BookingConstraints,
    private val initialPassengers: List<Passenger>
) {
    fun createFlow(
        showReferralPromptAction: PageFetcher,
        setReferralPromptShownAction: SetReferralPromptShownAction
    ): SylaVoViewModel {
        // Each call builds a new view model, and every one shares the same constraints and
        // passenger list.
        return SylaVoViewModel(
            bookingConstraints,
            initialPassengers,
            showReferralPromptAction,
            setReferralPromptShownAction
        )
    }
}
