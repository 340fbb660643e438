package app.onboarding2

import result.Result2
import text.ref.ErrorMessage as DisplayText

interface RegistrationSubmitter {
    /**
     * Form input as submitted; minimumAgeConfirmed is null when no age check is asked.
     */
    data class UserDetails(
        val firstName: String,
        val lastName: String,
        val email: String,
        val newsletters: Boolean,
        val receipts: Boolean,
        val minimumAgeConfirmed: Boolean?
    )

    sealed interface SubmitResult {
        data object SubmitIntercepted : SubmitResult
        data class SubmitFailure(val text: DisplayText) : SubmitResult
    }

    /**
     * Only the Intercepted and Failure outcomes exist, so success is the plain success of the result.
     */
    suspend fun submitDetails(userDetails: UserDetails): Result2<Unit, SubmitResult>
}
