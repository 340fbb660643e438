package app.bootstrap

import app.api.ApiService
import app.api.NetworkResult
import app.api.NetworkResult.Failure.ApiFailure.InterceptedFailure
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.bootstrap.BootstrapRepository.BootstrapResult.Success
import app.bootstrap.BootstrapRepository.BootstrapResult.BootstrapError.Api
import app.bootstrap.BootstrapRepository.BootstrapResult.BootstrapError.Connectivity
import app.bootstrap.BootstrapRepository.BootstrapResult.BootstrapError.Generic
import app.bootstrap.BootstrapRepository.BootstrapResult.BootstrapError.Api.Intercepted
import app.bootstrap.BootstrapRepository.BootstrapResult.BootstrapError.Api.Intercepted.InterceptReason
import app.di2.AuthViewModelState
import app.di2.getAuthToken
import auth.awaitAuthToken
import com.dormeria.lib.api.v1.models.ApiBootstrapResponse
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.logError
import logging.logWarning

/**
 * [BootstrapRepository] implementation that caches the bootstrap in an
 * [AtomicReference].
 *
 * The cache is populated by a successful [fetchBootstrap] call and remains until
 * the [LogoutListener] clears it.
 */
class BootstrapRepositoryImpl(
  private val iokiService: ApiService,
  /**
   * In-memory cache for the bootstrap response.
   * Reset to `null` on logout.
   */
  private val bootstrapCache: AtomicReference<ApiBootstrapResponse?> = AtomicReference(),
  logoutListener: LogoutListener,
  private val userAuthRepository: AuthViewModelState,
) : BootstrapRepository {

  /**
   * Serializes loads so concurrent callers trigger at most one network request at a time.
   */
  private val mutex = Mutex()

  init {
    // Registers with the shared listener at construction; a later repository built with the same
    // listener replaces this action.
    logoutListener.setAction(this::clearCacheOnLogout)
  }

  /**
   * Waits for the auth token, then fetches the bootstrap from the network and
   * caches the result on success.
   */
  private suspend fun loadBootstrap(): BootstrapResult {
    // Suspends until an auth token exists, so the request is never sent unauthenticated.
    getAuthToken(userAuthRepository).awaitAuthToken()
    return iokiService.getCurrentUser()
      .toBootstrapResult()
      .also(::cacheIfSuccess)
  }

  /**
   * Only successes are cached; errors are returned once and the next call retries the network.
   */
  override suspend fun fetchBootstrap(): BootstrapResult {
    // Lock-free fast path when a cached response already exists.
    getCachedBootstrap()?.let { return it }

    return mutex.withLock {
      // Checked again under the lock; another caller may have loaded it meanwhile.
      getCachedBootstrap() ?: loadBootstrap()
    }
  }

  /**
   * Failures leave the cache untouched, so a previous value is not overwritten by an error.
   */
  private fun cacheIfSuccess(result: BootstrapResult) {
    if (result is Success) setCachedBootstrap(result.bootstrap)
  }

  private fun getCachedBootstrap(): Success? =
    bootstrapCache.get()?.let(::Success)

  private fun setCachedBootstrap(bootstrap: ApiBootstrapResponse?) {
    bootstrapCache.set(bootstrap)
  }

  /**
   * Runs from the listener on logout; the next fetch then reloads for the new session.
   */
  private fun clearCacheOnLogout() {
    setCachedBootstrap(null)
  }

  /**
   * Maps each network failure kind to its error result, logging it; connectivity problems log only
   * as warnings.
   */
  private fun NetworkResult<ApiBootstrapResponse>.toBootstrapResult(): BootstrapResult =
    foldResult(
      onSuccess = { Success(it) },
      onApiFailure = {
        logFailure(it) { "loading bootstrap failed" }
        Api(firstErrorCode(it))
      },
      onConnectivityFailure = {
        logWarning(it.throwable)
        Connectivity
      },
      onGenericFailure = {
        logError(it.throwable)
        Generic
      },
      onInterceptedFailure = { result ->
        logFailure(result) { "loading bootstrap failed" }
        val reason = if (result.kind == InterceptedFailure.InterceptionKind.AppVersionOutdated) {
          InterceptReason.AppVersionOutdated
        } else {
          InterceptReason.Other
        }
        Intercepted(result.httpStatusCode, reason)
      },
    )

}
