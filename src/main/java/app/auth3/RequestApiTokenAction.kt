/*
 * Declares the token request contract: a phone number and code go in, and a sealed result comes
 * out.
 */
package app.auth3

import text.ref.ErrorMessage

interface RequestApiTokenAction {
  sealed class RequestApiTokenResult {
    data class UnknownError(val message: ErrorMessage?) : RequestApiTokenResult()
    data object ConnectivityError : RequestApiTokenResult()
    data object PhoneNumberTaken : RequestApiTokenResult()
    /**
     * Only these two outcomes mean the token step went through; the other results are failures.
     */
    sealed class AccountStatus : RequestApiTokenResult() {
      data object NotRegistered : AccountStatus()
      data object AllClear : AccountStatus()
    }
  }

  suspend fun requestApiToken(phoneNumber: String, code: String): RequestApiTokenResult
}
