/*
 * Supplies the view model by building a fresh ScreenComponent from the user, app and network
 * dependency singletons on every create call and returning its presenter. modelClass is not
 * consulted.
 */
package account.email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bootstrap.BootstrapProvider
import app.startup.AppDependencies
import app.user.UserComponent

object EditEmailViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ScreenComponent.builder()
            .setScreenModule(UserComponent.get())
            .setAppDependencies(AppDependencies.instance)
            .setNetworkDependencies(BootstrapProvider.instance)
            .build()
            .getPresenter() as T
    }

}
