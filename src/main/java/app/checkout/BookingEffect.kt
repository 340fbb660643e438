/*
 * Lists the side effects the booking flow can ask for: confirming, recalculating a fare, showing
 * errors or dialogs, the referral prompt steps and navigating back. Each case carries only the
 * data that effect needs.
 */
package app.checkout

import androidx.fragment.app.Fragment
import app.booking.Passenger
import text.ref.ErrorMessage
import app.passenger2.PassengerDialogArguments
import com.dormeria.lib.api.v1.models.ApiFareResponse

sealed class BookingEffect {
    /**
     * Carries both the ride and fare version numbers with the passenger list, so the confirm step
     * has both alongside the passengers.
     */
    data class Confirm(
        val hostFragment: Fragment,
        val rideId: String,
        val passengers: List<Passenger>,
        val rideVersion: Int,
        val fareVersion: Int,
    ) : BookingEffect()

    data class CalculateNewFare(
        val originalFare: ApiFareResponse,
        val passengers: List<Passenger>
    ) : BookingEffect()

    data class ShowError(val message: ErrorMessage) : BookingEffect()

    data class ShowErrorDialog(val message: ErrorMessage) : BookingEffect()

    data class ShowPassengerDialog(val passengerDialogArguments: PassengerDialogArguments) : BookingEffect()

    data object ShowReferralPrompt : BookingEffect()

    /**
     * Holds only the passenger count, not the list, for deciding whether to show the referral
     * prompt.
     */
    data class ShouldShowReferralPrompt(val passengerSize: Int) : BookingEffect()

    data object SaveReferralPromptShown : BookingEffect()

    data object NavigateBack : BookingEffect()
}
