/*
 * Clears the stored auth state on every reported origin change, whatever cause is passed.
 */
package app.di2

import network.interceptor.OriginAwareListener
import network.interceptor.RequestOrigin

class AuthorizationLogoutListener(private val userAuthRepository: AuthViewModelState) : OriginAwareListener {

  override fun onOriginChanged(logoutCause: RequestOrigin) {
    userAuthRepository.clear()
  }
}
