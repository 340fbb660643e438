package app.di2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * View model factory that creates its view model through a component built
 * from [AuthComponentProvider].
 */
class UserUnauthorizedViewModelFactory : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // Ignores modelClass and always builds the component's view model; callers must request that
    // type, or the cast throws.
    return ComponentBuilders
        .builder()
        .authComponentProvider(AuthComponentProvider.Holder.instance)
        .build()
        .viewModel as T
  }
}
