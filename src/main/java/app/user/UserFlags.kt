package app.user

/**
 * A null flag means it is left unset, not false.
 */
data class UserFlags(
    val termsAccepted: Boolean? = null,
    val minimumAgeConfirmed: Boolean? = null,
    val analyticsTracking: Boolean? = null
)
