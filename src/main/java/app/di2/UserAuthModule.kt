/*
 * Dagger module that wires user authentication around one stored session. A singleton AuthStore
 * backed by the encrypted preferences is wrapped in UserAuthStore. That object becomes the
 * singleton AuthViewModelState. The same AuthViewModelState is handed out as the
 * AccessTokenProvider and feeds the bearer header provider and the logout listener. The one-time
 * migration out of the common preferences runs just before the AuthStore is first built. The
 * interceptor and the 401 handler are created around these pieces.
 */
package app.di2

import android.content.Context
import android.content.SharedPreferences
import app.api3.AccessTokenProvider
import app.prefs.PersistedValues
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import network.interceptor.OriginAwareListener
import network.interceptor.OriginListener
import app.api.SelectionPredicate
import okhttp3.Interceptor

@Module
class UserAuthModule {

  /**
   * Returns the singleton auth state itself as the AccessTokenProvider, so both bindings share one
   * object.
   */
  @Provides
  fun provideAuthorizationRepository(
      userAuthRepository: AuthViewModelState
  ): AccessTokenProvider {
    return userAuthRepository
  }

  @Provides
  fun provideAccessTokenProvider(
      userAuthRepository: AuthViewModelState
  ): ConfigStore {
    return BearerAuthTokenProvider(userAuthRepository)
  }

  @Provides
  fun provideAuthInterceptor(): Interceptor {
    return AuthorizationInterceptor()
  }

  @Provides
  fun provideAuthorizationLogoutListener(
      userAuthRepository: AuthViewModelState
  ): AuthorizationLogoutListener {
    return AuthorizationLogoutListener(userAuthRepository)
  }

  /**
   * This provider has no scope, so each call wraps the singleton AuthStore in a new UserAuthStore.
   * Here it is requested through the singleton AuthViewModelState provider.
   */
  @Provides
  fun provideUserAuthPersistenceImpl(persistence: AuthStore): UserAuthStore {
    return UserAuthStore(persistence)
  }

  @Provides
  fun bindLogoutListener(
      authorizationLogoutListener: AuthorizationLogoutListener
  ): OriginAwareListener {
    return authorizationLogoutListener
  }

  @Provides
  fun provideAuthLogoutNotifier(logoutNotifier: OriginListener): SelectionPredicate {
    return UnauthorizedErrorHandler(logoutNotifier)
  }

  /**
   * Source keys are read from commonPreferences, and the target keys have the same names in
   * userAuthPreferences. The migrated flag defaults to false, so a fresh install runs the
   * migration once.
   */
  @Provides
  fun provideSharedPreferencesMigration(
      commonPreferences: SharedPreferences,
      userAuthPreferences: SharedPreferences
  ): SharedPreferencesMigration {
    return SharedPreferencesMigration(
        PersistedValues.booleanPreference(
            sharedPreferences = userAuthPreferences,
            preferenceName = "UserAuth.migrated",
            defaultValue = false
        ),
        PersistedValues.stringPreference(commonPreferences, "UserAuth.accessToken"),
        PersistedValues.stringPreference(commonPreferences, "UserAuth.userId"),
        PersistedValues.stringPreference(userAuthPreferences, "UserAuth.accessToken"),
        PersistedValues.stringPreference(userAuthPreferences, "UserAuth.userId")
    )
  }

  @Provides
  @Singleton
  fun provideUserAuthPersistence(
      userAuthPreferences: SharedPreferences,
      sharedPreferencesMigration: SharedPreferencesMigration
  ): AuthStore {
    // Runs before the store is built, so the first read sees migrated data. @Singleton limits this
    // to one call per component.
    sharedPreferencesMigration.migrate()
    return UserAuthStore2(
        PersistedValues.stringPreference(
            sharedPreferences = userAuthPreferences,
            preferenceName = "UserAuth.accessToken"
        ),
        PersistedValues.stringPreference(
            sharedPreferences = userAuthPreferences,
            preferenceName = "UserAuth.userId"
        )
    )
  }

  @Provides
  @Singleton
  fun provideUserAuthRepository(
      userAuthRepo: UserAuthStore
  ): AuthViewModelState {
    return userAuthRepo
  }

  /**
   * Provides one instance per component of the encrypted file returned by
   * createUserAuthPreferences.
   */
  @Provides
  @Singleton
  fun provideUserAuthSharedPreferences(context: Context): SharedPreferences {
    return createUserAuthPreferences(context)
  }
}
