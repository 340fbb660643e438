/*
 * Abstracts a suspending fetch of the notification channel types a provider offers, returning
 * either that list or an error whose message may be null.
 */
package app.user

import channel.NotificationChannelType
import text.ref.ErrorMessage

interface ProviderNotificationsSource {

    sealed interface ProviderNotificationsResult {
        data class Success(val availableProviderNotificationsList: List<NotificationChannelType>) :
            ProviderNotificationsResult

        data class Error(val errorMessage: ErrorMessage?) : ProviderNotificationsResult
    }
    suspend fun fetch(): ProviderNotificationsResult
}
