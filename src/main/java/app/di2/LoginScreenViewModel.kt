/*
 * Turns logout causes from a trigger stream into two Unit streams: errorState fires for every
 * cause, and loadingState only for BACKEND.
 */
package app.di2

import io.reactivex.rxjava3.core.Observable
import network.interceptor.RequestOrigin

class LoginScreenViewModel(
  loginScreenTrigger: StateSource
) : BaseViewModel() {

  override val loadingState: Observable<Unit>
    get() = backendLogoutEvents

  override val errorState: Observable<Unit>
    get() = allLogoutEvents

  private val allLogoutEvents: Observable<Unit> =
      loginScreenTrigger.state.map(::toUnitForAnyCause)

  private val backendLogoutEvents = loginScreenTrigger.state
      .filter(::isBackendCause)
      .map(::toUnitForBackendCause)

  /**
   * This compares against a single enum constant, so every other cause is filtered out of
   * loadingState.
   */
  private fun isBackendCause(cause: RequestOrigin) = cause == RequestOrigin.BACKEND

  private fun toUnitForBackendCause(cause: RequestOrigin): Unit = Unit

  private fun toUnitForAnyCause(cause: RequestOrigin): Unit = Unit
}
