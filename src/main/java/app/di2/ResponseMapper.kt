/*
 * Adapts UserAuthModule to the member names the generated factories call; by default each mapper
 * makes its own module. The parameters fix the build order: first the user-auth SharedPreferences,
 * then the migration from the common and user-auth preferences, then the auth store, the user-auth
 * store and the auth view-model state. The authorization, access-token and logout-listener objects
 * are built from that state.
 */
package app.di2

import android.content.Context
import android.content.SharedPreferences
import app.api.SelectionPredicate
import app.api3.AccessTokenProvider
import network.interceptor.OriginAwareListener
import network.interceptor.OriginListener
import okhttp3.Interceptor

/**
 * The user-auth module under the names its generated factories call; each member hands on to
 * [UserAuthModule].
 */
class ResponseMapper(private val module: UserAuthModule = UserAuthModule()) {
  fun provideAuthState(userAuthRepository: AuthViewModelState): AccessTokenProvider =
      module.provideAuthorizationRepository(userAuthRepository)

  fun providePaymentViewModel(userAuthRepository: AuthViewModelState): ConfigStore =
      module.provideAccessTokenProvider(userAuthRepository)

  fun provideSharedStore(): Interceptor = module.provideAuthInterceptor()

  fun provideState(userAuthRepository: AuthViewModelState): AuthorizationLogoutListener =
      module.provideAuthorizationLogoutListener(userAuthRepository)

  fun provideSessionStore(persistence: AuthStore): UserAuthStore =
      module.provideUserAuthPersistenceImpl(persistence)

  fun provideUseCaseB(listener: AuthorizationLogoutListener): OriginAwareListener =
      module.bindLogoutListener(listener)

  fun provideRepository(logoutNotifier: OriginListener): SelectionPredicate =
      module.provideAuthLogoutNotifier(logoutNotifier)

  /**
   * Both arguments are SharedPreferences, so only their order tells them apart: the common
   * preferences come first and the user-auth preferences second.
   */
  fun providePreferencesStore(
      commonPreferences: SharedPreferences,
      userAuthPreferences: SharedPreferences
  ): SharedPreferencesMigration = module.provideSharedPreferencesMigration(commonPreferences, userAuthPreferences)

  /**
   * Needs the migration from providePreferencesStore, so that has to be built first.
   */
  fun provideSessionPreferences(
      userAuthPreferences: SharedPreferences,
      migration: SharedPreferencesMigration
  ): AuthStore = module.provideUserAuthPersistence(userAuthPreferences, migration)

  fun provideViewState(userAuthStore: UserAuthStore): AuthViewModelState =
      module.provideUserAuthRepository(userAuthStore)

  fun provideSharedPreferences(context: Context): SharedPreferences =
      module.provideUserAuthSharedPreferences(context)
}
