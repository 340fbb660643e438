package editphonenumber

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import common.CommonDependencies
import app.config.AppConfig
import app.startup.AppDependencies
import feature.FeatureDependencies

/**
 * Builds the whole component on every create call and takes only its view model, so the modelClass
 * argument is ignored.
 */
internal object EditPhoneNumberViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast holds only while the component's view model is the type this fragment
        // asks for; any other type fails at the cast.
        return AppComponent.builder()
            .appConfig(AppConfig.configHolder.config())
            .appDependencies(AppDependencies.dependenciesHolder.dependencies())
            .featureDependencies(FeatureDependencies.create())
            .commonDependencies(CommonDependencies.commonHolder.provide())
            .build()
            .viewModel() as T
    }
}
