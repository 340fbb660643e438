/*
 * Suspend contract for fetching the support email; `Success` carries a non-blank address.
 */
package support

interface SupportEmailSource {

    suspend fun fetchSupportEmail(): SupportEmailResult

    sealed class SupportEmailResult {
        data class Success(val email: String) : SupportEmailResult()
        data object ConnectivityError : SupportEmailResult()
        data object Failure : SupportEmailResult()
    }
}
