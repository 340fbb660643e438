/*
 * Contract for applying a settings update. Success carries no data, and an error's message may be
 * null.
 */
package app.notifications

import notificationmodels.NotificationSettingsUpdate
import text.ref.ErrorMessage

interface NotificationSettingsUpdateSource {

  suspend fun update(settingsUpdate: NotificationSettingsUpdate): Result

  sealed interface Result {
    data object Success : Result
    data class Error(val errorMessage: ErrorMessage?) : Result
  }
}
