/*
 * Builds the bootstrap repository and exposes the logout listener to the network layer, so that an
 * origin change can clear the cached bootstrap. The listener given to provideLogoutCallback must
 * be the same instance the repository was built with, because only that instance gets its action
 * set.
 */
package app.bootstrap

import app.api.ApiService
import app.di2.AuthViewModelState
import network.interceptor.OriginAwareListener

class BootstrapModule {

  /**
   * Building the repository registers its cache-clearing action on logoutListener.
   */
  fun provideBootstrapRepository(
    iokiService: ApiService,
    logoutListener: LogoutListener,
    userAuthRepository: AuthViewModelState,
  ): BootstrapRepository = BootstrapRepositoryImpl(
    iokiService = iokiService,
    logoutListener = logoutListener,
    userAuthRepository = userAuthRepository,
  )

  fun provideLogoutListener(): LogoutListener = LogoutListener()

  /**
   * Exposes the given [LogoutListener] as an [OriginAwareListener].
   */
  fun provideLogoutCallback(logoutListener: LogoutListener): OriginAwareListener {
    return logoutListener
  }
}
