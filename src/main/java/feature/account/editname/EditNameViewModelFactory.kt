/*
 * Supplies view models by building a component on each create call, parented to the current user
 * component and given the app dependencies.
 */
package feature.account.editname

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.startup.AppDependencies
import app.user.UserComponent

object EditNameViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val appComponent = ComponentFactory.builder()
            .setParentComponent(UserComponent.get())
            .setModule(AppDependencies.instance)
            .build()
        // modelClass is ignored, so the unchecked cast relies on callers requesting the
        // component's view model type.
        return appComponent.viewModel() as T
    }
}
