package viewmodel

import androidx.lifecycle.ViewModel
import disposal.Disposables

/** A view model whose subscriptions end when it is cleared. */
abstract class BaseViewModel : ViewModel() {
    private val disposables = Disposables()

    protected fun disposables(): Disposables = disposables

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
