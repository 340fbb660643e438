/*
 * A single shared factory that ignores the creation extras and hands the requested type's Java
 * class to ViewModelFactories.createViewModel.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ViewModelFactoryDefault : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return ViewModelFactories.createViewModel(modelClass.java)
    }
}
