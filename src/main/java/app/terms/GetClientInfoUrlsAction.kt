/*
 * Declares how the terms, privacy policy and imprint URLs are fetched: all three come back
 * together on success, or one of three error kinds.
 */
package app.terms

import text.ref.ErrorMessage

interface GetClientInfoUrlsAction {
    suspend fun getClientInfoUrls(): ClientInfoUrlsResult

    sealed interface ClientInfoUrlsResult {
        data class Success(
            val termsOfServiceUrl: String,
            val privacyPolicyUrl: String,
            val imprintUrl: String,
        ) : ClientInfoUrlsResult

        sealed interface ClientInfoUrlsError : ClientInfoUrlsResult {
            /**
             * The message is nullable; callers fall back to their own generic text when it is
             * null.
             */
            data class Generic(val message: ErrorMessage?) : ClientInfoUrlsError
            data object Connectivity : ClientInfoUrlsError
            data object Interrupted : ClientInfoUrlsError
        }
    }
}
