package app.notifications

import channel.NotificationChannelType
import text.ref.ErrorMessage

/** The channels of the user's own notification settings; null channels when the user has none. */
interface GetUserNotificationsAction {

    suspend fun fetchUserNotifications(): Result

    sealed interface Result {
        data class Success(val channels: List<NotificationChannelType>?) : Result
        data class Failure(val error: ErrorMessage?) : Result
    }
}
