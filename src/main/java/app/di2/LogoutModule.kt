package app.di2

import dagger.Module
import dagger.Provides
import network.interceptor.OriginAwareListener

@Module
class LogoutModule {

  @Provides
  fun provideLogoutTrigger(): LogoutTrigger {
    return LogoutTrigger()
  }

  /**
   * Exposes the trigger as the StateSource that screens observe for logout causes.
   */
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
