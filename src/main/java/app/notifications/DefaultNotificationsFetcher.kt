/*
 * Contract for fetching the enabled default provider notifications. It returns either that list or
 * an error whose message may be null.
 */
package app.notifications

import text.ref.ErrorMessage

interface DefaultNotificationsFetcher {

  suspend fun fetch(): Result

  sealed interface Result {
    data class Success(
      val enabledDefaultProviderNotificationsList: List<Any>
    ) : Result

    data class Error(
      val errorMessage: ErrorMessage?
    ) : Result
  }
}
