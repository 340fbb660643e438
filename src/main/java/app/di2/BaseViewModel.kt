package app.di2

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * Base class for ViewModels.
 */
abstract class BaseViewModel : ViewModel() {
    /**
     * Observable for loading state.
     */
    abstract val loadingState: Observable<Unit>

    /**
     * Observable for error state.
     */
    abstract val errorState: Observable<Unit>
}
