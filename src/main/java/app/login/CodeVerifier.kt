/*
 * Declares code verification for a phone number, reporting success or a failure with an optional
 * message.
 */
package app.login

import text.ref.ErrorMessage

interface CodeVerifier {
    suspend fun verifyCode(phoneNumber: String, code: String): VerifyResult

    sealed interface VerifyResult {
        data object Success : VerifyResult
        data class Failure(val errorMessage: ErrorMessage?) : VerifyResult
    }
}
