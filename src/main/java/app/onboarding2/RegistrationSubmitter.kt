package app.onboarding2

import text.ref.ErrorMessage as DisplayText

interface RegistrationSubmitter {
    /**
     * Form input as submitted; minimumAgeConfirmed is null when no age check is asked.
     */
    data class Details(
        val firstName: String,
        val lastName: String,
        val email: String,
        val newsletters: Boolean,
        val receipts: Boolean,
        val minimumAgeConfirmed: Boolean?
    )

    sealed interface SubmitResult {
        data object Intercepted : SubmitResult
        data class Failure(val text: DisplayText) : SubmitResult
    }

    /**
     * Only the Intercepted and Failure outcomes exist, so success is not a separate result.
     */
    suspend fun submitDetails(userDetails: Details): SubmitResult
}
