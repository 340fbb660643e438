package sepa

/**
 * What the SEPA form starts with: the account holder's name and e-mail from the user's profile, and
 * the company that the mandate authorises (the operator named by the bootstrap).
 */
data class SepaResult(
    val name: String,
    val email: String,
    val company: String,
)
