package app.notifications

import channel.NotificationChannelType
import text.ref.ErrorMessage

/** The channels the user gets notifications on: the user's own settings, else the provider's defaults. */
interface GetNotificationsAction {

    suspend fun fetchAllNotifications(): Result

    sealed interface Result {
        data class Success(val channels: List<NotificationChannelType>) : Result
        data class Failure(val error: ErrorMessage?) : Result
    }
}
