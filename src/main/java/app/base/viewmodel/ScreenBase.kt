package app.base.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Base of the screens' view models: subscriptions added to [disposables] end with the view model.
 */
abstract class ScreenBase : ViewModel() {
    protected val disposables = CompositeDisposable()

    /** The same disposables, under the name the ride-creation screen's view model uses. */
    protected val compositeDisposable: CompositeDisposable get() = disposables

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
