/*
 * Dagger module that creates one LogoutTrigger lazily per module instance and provides it as
 * LogoutTrigger, StateSource and OriginAwareListener.
 */
package app.di2

import dagger.Module
import dagger.Provides
import network.interceptor.OriginAwareListener

@Module
class LogoutModule {

  private val logoutTrigger by lazy { LogoutTrigger() }

  @Provides
  fun provideLogoutTrigger(): LogoutTrigger {
    return logoutTrigger
  }

  @Provides
  fun provideLogoutTriggerSource(
      listener: LogoutTrigger
  ): StateSource {
    return listener
  }

  @Provides
  fun provideLogoutListener(
      listener: LogoutTrigger
  ): OriginAwareListener {
    return listener
  }
}
