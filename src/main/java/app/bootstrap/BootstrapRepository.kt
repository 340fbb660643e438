package app.bootstrap

import com.dormeria.lib.api.v1.models.ApiBootstrapResponse
import text.ref.ErrorMessage

/**
 * Repository for fetching and caching bootstrap data.
 *
 * The result is cached in memory.  Subsequent calls return the cached result
 * unless the cache was cleared.
 */
interface BootstrapRepository {
  /**
   * Fetch the bootstrap data, or return the cached result if available.
   */
  suspend fun fetchBootstrap(): BootstrapResult

  /**
   * Either a successful bootstrap or one of the error kinds below; callers can match exhaustively.
   */
  sealed interface BootstrapResult {
    data class Success(val bootstrap: ApiBootstrapResponse) : BootstrapResult

    /**
     * Connectivity, Api, Intercepted and Generic separate network loss, server errors, intercepted
     * requests and everything else.
     */
    sealed interface BootstrapError : BootstrapResult {
      /** A connectivity failure. */
      data object Connectivity : BootstrapError

      /**
       * Indicates that the API returned an error, with its message (if any).
       */
      data class Api(val message: ErrorMessage?) : BootstrapError {

        /**
         * A request that was intercepted, with its HTTP status code and the reason.
         */
        data class Intercepted(val httpStatusCode: Int, val reason: InterceptReason) : BootstrapError {
          /**
           * Only the app-version-outdated interception is told apart; every other interception
           * kind maps to Other.
           */
          enum class InterceptReason {
            AppVersionOutdated,
            Other,
          }
        }
      }

      /** Any other failure. */
      data object Generic : BootstrapError
    }
  }
}
