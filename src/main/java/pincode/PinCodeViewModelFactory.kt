/*
 * Builds PinCodeViewModel by hand from singleton providers, returning it whatever modelClass is
 * requested. One RequestUserAuthenticationActionImpl is shared by both candidate authenticate
 * actions, and UserAuthenticateActionSelector, given usage, picks between the API-token action and
 * PhoneNumberUpdater.
 */
package pincode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.auth.AuthDependencies
import app.auth3.CountdownAction
import app.auth3.PhoneNumberUpdater
import app.auth3.RequestApiTokenActionImpl
import app.auth3.RequestUserAuthenticationActionImpl
import app.auth3.UserAuthenticateActionSelector
import app.bootstrap.BootstrapProvider
import app.di2.UserAuthRepositoryProvider
import support.SupportEmailRepository

class PinCodeViewModelFactory(
    private val phoneNumber: String,
    private val usage: PinCodeFragment.Usage,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val service = ApiServiceProvider.instance.service
        val auth = AuthDependencies.instance
        val authentication = RequestUserAuthenticationActionImpl(service, BootstrapProvider.instance.repository2)
        // Both candidates are constructed before selectAction runs, so building the factory's
        // result always creates them.
        val authenticateAction = UserAuthenticateActionSelector(usage).selectAction(
            RequestApiTokenActionImpl(service, UserAuthRepositoryProvider.instance.userAuthRepository, authentication) {},
            PhoneNumberUpdater(service, authentication),
        )
        // The cast is unchecked because a PinCodeViewModel is returned for any T.
        @Suppress("UNCHECKED_CAST")
        return PinCodeViewModel(
            phoneNumber,
            authenticateAction,
            SupportEmailRepository(service),
            auth.captchaVerifier,
            auth.codeVerifier,
            CountdownAction(),
        ) as T
    }
}
