package pincode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth3.UserAuthenticateActionSelector
import app.config.AppConfig
import app.device.DeviceProvider
import app.startup.AppDependencies
import app.network.NetworkProvider
import app.resources.ResourcesProvider
import app.session.SessionProvider
import app.tracking.AnalyticsProvider
import app.di2.UserAuthRepositoryProvider

class PinCodeViewModelFactory(
    private val phoneNumber: String,
    private val usage: PinCodeFragment.Usage,
) : ViewModelProvider.Factory {
    /**
     * modelClass is never checked, and the cast is unchecked. Asking for any type other than the
     * PIN code view model fails only where the result is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PinCodeComponent.builder()
            .appConfig(AppConfig.configHolder)
            .appDependencies(AppDependencies.getInstance())
            .userAuthRepositoryProvider(UserAuthRepositoryProvider.getHolder())
            .networkProvider(NetworkProvider.getHolder())
            .sessionProvider(SessionProvider.getHolder())
            .userAuthenticateActionSelector(UserAuthenticateActionSelector(usage))
            .phoneNumber(PhoneNumberModule(phoneNumber))
            .deviceProvider(DeviceProvider.getHolder())
            .resourcesProvider(ResourcesProvider.getHolder())
            .analyticsProvider(AnalyticsProvider.getHolder())
            .build()
            .pinCodeViewModel as T
    }
}
