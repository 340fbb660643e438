/*
 * Supplies the onboarding view model by building an AppComponent from app-wide and auth
 * dependencies and returning its viewModel() result.
 */
package onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di2.UserAuthRepositoryProvider
import app.startup.AppDependencies

object OnboardingViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new component is built on every create call, and modelClass is not read.
        val component =
            AppComponent
                .builder()
                .appDependencies(AppDependencies.instance)
                .authDependencies(UserAuthRepositoryProvider.instance)
                .build()
                .viewModel()

        @Suppress("UNCHECKED_CAST")
        return component as T
    }
}
