package app.viewmodel

import androidx.lifecycle.ViewModel

/** Builds view models that have a constructor without arguments, for [ViewModelFactoryDefault]. */
internal object ViewModelFactories {
    fun <T : ViewModel> createViewModel(modelClass: Class<T>): T = try {
        modelClass.getDeclaredConstructor().newInstance()
    } catch (e: ReflectiveOperationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
}
