package app.di2

import gh.o_2
import network.interceptor.RequestOrigin

class LoginScreenViewModel(
  loginScreenTrigger: StateSource
) : BaseViewModel() {

  override val loadingState: o_2<Unit>
    get() = backendLogoutEvents

  override val errorState: o_2<Unit>
    get() = allLogoutEvents

  /**
   * Every logout event, of any origin, becomes a Unit for errorState.
   */
  private val allLogoutEvents: o_2<Unit> =
      loginScreenTrigger.state.U(::toUnitForAnyCause)

  /**
   * Filtered first so only BACKEND-origin logouts reach loadingState.
   */
  private val backendLogoutEvents = loginScreenTrigger.state
      .G(::isBackendCause)
      .U(::toUnitForBackendCause)

  private fun isBackendCause(cause: RequestOrigin) = cause == RequestOrigin.BACKEND

  private fun toUnitForBackendCause(cause: RequestOrigin): Unit = Unit

  private fun toUnitForAnyCause(cause: RequestOrigin): Unit = Unit
}
