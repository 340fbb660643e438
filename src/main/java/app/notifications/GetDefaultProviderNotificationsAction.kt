/*
 * Fetches the provider's default notification channels, suspending, as either a success list or a
 * failure.
 */
package app.notifications

import channel.NotificationChannelType
import text.ref.ErrorMessage

/** The channels of the provider's default notification settings. */
interface GetDefaultProviderNotificationsAction {

    suspend fun fetchDefaultProviderNotifications(): Result

    sealed interface Result {
        data class Success(val channels: List<NotificationChannelType>) : Result
        /**
         * The error message may be null on failure.
         */
        data class Failure(val error: ErrorMessage?) : Result
    }
}
