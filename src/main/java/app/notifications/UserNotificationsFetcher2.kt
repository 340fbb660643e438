/*
 * Contract for fetching user notifications. The success list may be null, and the error message is
 * private.
 */
package app.notifications

import text.ref.ErrorMessage

interface UserNotificationsFetcher2 {

  suspend fun fetch(): Result

  sealed interface Result {
    data class Success(
      val userNotificationsList: List<Any>?
    ) : Result

    data class Error(
      private val errorMessage: ErrorMessage?
    ) : Result
  }
}
