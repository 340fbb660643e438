package sepa

import app.api.ApiService
import app.di2.UserAuthRepositoryProvider
import app.startup.AppDependencies

/**
 * The SEPA flow's setup-intent step as the payment graph (app.injection.DaggerAppComponent) builds it from the
 * ApiService; the signed-in session and the publishable key come from the app's holders.
 */
class SepaSetupIntentSource(service: ApiService) : SourceCreator by SetupIntentSourceCreator(
    ApiSetupIntentSource(service),
    { UserAuthRepositoryProvider.instance.userAuthRepository.getSession()?.let { it.userId to it.accessToken } },
    AppDependencies.instance.apiKey,
)
