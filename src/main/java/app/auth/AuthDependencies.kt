package app.auth

import android.content.Context
import api.client.ApiServiceProvider
import app.api.ApiService
import app.environment.Environment
import app.environment.EnvironmentProvider
import app.login.CaptchaService
import app.login.CaptchaVerifier
import app.login.ClientChallengeSolver
import app.login.CodeVerifier
import app.login.CountryCodeProvider
import app.login.PhoneNumberFormatter
import app.login.PhoneVerificationService
import app.startup.AppDependencies

/**
 * What the log-in screens need to verify a phone number: the SMS code request (with its captcha and
 * client challenge) and the captcha solution check.
 */
interface AuthDependencies {
    val codeVerifier: CodeVerifier
    val captchaVerifier: CaptchaVerifier

    companion object {
        private var assigned: AuthDependencies? = null

        /** Built on first use from the app's service, context and environment, unless assigned at start. */
        var instance: AuthDependencies
            get() = assigned ?: DefaultAuthDependencies(
                ApiServiceProvider.instance.service,
                AppDependencies.instance.context,
                EnvironmentProvider.instance.environment,
            ).also { assigned = it }
            set(value) {
                assigned = value
            }
    }
}

class DefaultAuthDependencies(
    service: ApiService,
    context: Context,
    environment: Environment,
) : AuthDependencies {
    override val codeVerifier: CodeVerifier = CaptchaService(service)
    override val captchaVerifier: CaptchaVerifier = PhoneVerificationService(
        service,
        PhoneNumberFormatter(),
        CountryCodeProvider(context, environment.locale.country),
        ClientChallengeSolver(service, environment),
    )
}
