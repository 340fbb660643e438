/*
 * Contract for fetching enabled notifications as an untyped list, or an error whose message may be
 * null.
 */
package app.notifications

import text.ref.ErrorMessage

interface NotificationsFetcher2 {

  suspend fun fetch(): Result

  sealed interface Result {
    data class Success(
      val enabledNotificationsList: List<Any>
    ) : Result

    data class Error(
      val errorMessage: ErrorMessage?
    ) : Result
  }
}
