package onboarding

import app.di2.UserAuthRepositoryProvider
import app.startup.AppDependencies

/**
 * The onboarding screen's component: its view model keeps the "onboarding shown" flag in the app's
 * preferences, preset to shown when a user session already exists.
 */
class AppComponent private constructor(
    private val appDependencies: AppDependencies,
    private val authDependencies: UserAuthRepositoryProvider,
) {
    fun viewModel(): OnboardingViewModel = OnboardingViewModel(
        OnboardingFlagProvider().createDidShowOnboardingFlag(
            appDependencies.preferences,
            authDependencies.userAuthRepository,
        ),
    )

    class Builder internal constructor() {
        private var appDependencies: AppDependencies? = null
        private var authDependencies: UserAuthRepositoryProvider? = null

        fun appDependencies(appDependencies: AppDependencies) = apply { this.appDependencies = appDependencies }

        fun authDependencies(authDependencies: UserAuthRepositoryProvider) = apply { this.authDependencies = authDependencies }

        fun build() = AppComponent(
            checkNotNull(appDependencies) { "AppDependencies must be set" },
            checkNotNull(authDependencies) { "UserAuthRepositoryProvider must be set" },
        )
    }

    companion object {
        fun builder() = Builder()
    }
}
