/*
 * Holds the legal links, the configuration and the user's current input for the registration
 * details step. The nullable fields cover values that may not be known yet.
 */
package app.onboarding2

data class RegistrationDetailsData(
    // Legal documents
    val termsOfServiceUrl: String,
    val privacyPolicyUrl: String,
    val imprintUrl: String,
    // Configuration
    val isEmailMandatory: Boolean,
    val minimumAge: Int?,
    // State
    val isReceiptsActivated: Boolean?,
    val isNewslettersActivated: Boolean?,
    val firstName: String?,
    val lastName: String?,
    val email: String,
    val isTermsConfirmed: Boolean,
    val minimumAgeConfirmed: Boolean,
)
