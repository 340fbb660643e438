package app.user

import com.dormeria.lib.api.v1.models.ApiUserFlagsRequest

/**
 * A null flag means it is left unset, not false.
 */
data class UserFlags(
    val termsAccepted: Boolean? = null,
    val minimumAgeConfirmed: Boolean? = null,
    val analyticsTracking: Boolean? = null
)

/** The backend request for these flags at the given profile version; null without a version. */
@Suppress("DEPRECATION")
internal fun UserFlags.toUserFlagsRequest(version: Int?): ApiUserFlagsRequest? =
    version?.let { ApiUserFlagsRequest(it, termsAccepted, minimumAgeConfirmed, analyticsTracking) }
