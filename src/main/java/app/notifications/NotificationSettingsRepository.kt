/*
 * Builds the notification settings data by combining three lookups: the notifications a provider
 * offers, the notifications the user has enabled, and a verification status taken from the user's
 * profile. fetch starts the first two as concurrent child coroutines and works out the profile
 * status on its own coroutine meanwhile. It then awaits both lookups and zips them together with
 * that status. Only the two notification lookups can fail the whole fetch; a failed profile lookup
 * only lowers the status to Unknown. Each lookup helper turns its action's own result type into
 * Result2 and logs a warning on failure.
 */
package app.notifications

import app.user.GetUserProfileAction
import app.user.ProviderNotificationsSource
import result.Result2
import result.failure
import result.success
import result.zip
import notificationstatus.NotificationStatus
import text.ref.ErrorMessage
import logging.Logger
import errors.ErrorCode
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class NotificationSettingsRepository(
    private val getAvailableProviderNotificationsAction: ProviderNotificationsSource,
    private val getEnabledNotificationsAction: GetNotificationsAction,
    private val getUserProfileAction: GetUserProfileAction
) : NotificationSettingsSource {

    /**
     * Running inside coroutineScope ties both async children to this call, so fetch does not
     * return until they finish, and an exception thrown in either one cancels the other and
     * reaches the caller.
     */
    override suspend fun fetch(): Result2<NotificationSettingsSource.NotificationSettings, ErrorMessage> =
        coroutineScope {
            val availableProviderNotificationsDeferred =
                async { fetchAvailableProviderNotifications() }
            val enabledNotificationsDeferred = async { fetchEnabledNotifications() }
            // This runs while the two async lookups are in flight, so the profile request overlaps
            // them instead of adding to their time.
            val userProfileStatus = fetchUserProfileStatus()

            val availableProviderNotifications = availableProviderNotificationsDeferred.await()
            val enabledNotifications = enabledNotificationsDeferred.await()

            val result =
                availableProviderNotifications
                    .zip(enabledNotifications) { availableNotifications, enabledNotifications ->
                        NotificationSettingsSource.NotificationSettings(
                            availableNotifications,
                            enabledNotifications,
                            userProfileStatus,
                        )
                    }

            // A failure whose message is null is wrapped again with the generic error code, so
            // callers always receive a message; a success is returned unchanged.
            when (result) {
                is Result2.ApiFailure -> Result2.ApiFailure(
                    result.value ?: ErrorMessage.fromCode(ErrorCode.GENERIC)
                )

                is Result2.ApiSuccess -> return@coroutineScope result
            }
        }

    private suspend fun fetchEnabledNotifications() =
        when (val result = getEnabledNotificationsAction.fetchAllNotifications()) {
            is GetNotificationsAction.Result.Failure -> {
                Logger.warn(this, "Failed to collect user notification settings")
                failure(result.error)
            }

            is GetNotificationsAction.Result.Success -> success(result.channels)
        }

    private suspend fun fetchAvailableProviderNotifications() =
        when (val result = getAvailableProviderNotificationsAction.fetch()) {
            is ProviderNotificationsSource.ProviderNotificationsResult.Error -> {
                Logger.warn(this, "Failed to collect available provider notification settings")
                failure(result.errorMessage)
            }

            is ProviderNotificationsSource.ProviderNotificationsResult.Success ->
                success(result.availableProviderNotificationsList)
        }


    private suspend fun fetchUserProfileStatus() =
        when (val result = getUserProfileAction.execute()) {
            is Result2.ApiFailure -> NotificationStatus.Unknown
            is Result2.ApiSuccess -> {
                val profile = result.value

                // Order matters here: a missing or empty email gives Unknown even when the profile
                // marks it as confirmed, and only a present email is then split into Unverified or
                // Verified.
                when {
                    profile.emailAddress.isNullOrEmpty() -> {
                        NotificationStatus.Unknown
                    }

                    !profile.isEmailAddressConfirmed -> {
                        NotificationStatus.Unverified
                    }

                    else -> {
                        NotificationStatus.Verified
                    }
                }
            }
        }
}
