package app.paypal

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.livedata.Event
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import text.ref.ErrorMessage

/** Where the back button sits: alone in the middle, or before the retry button while an error shows. */
enum class Position { Center, BeforeRetry }

typealias ProgressPosition = Position

/** The base PaypalViewModel extends. */
typealias ProgressAdapter = AddPaypalPaymentViewModel

/**
 * The PayPal screen's view model as AddPaypalPaymentFragment reads it: the flow's streams (given by the
 * subclass) become the screen's values, and the flow's completion takes the screen back.
 */
abstract class AddPaypalPaymentViewModel : ViewModel() {
    protected val disposables = CompositeDisposable()

    abstract fun startPaypalFlow(hostActivity: FragmentActivity)

    abstract val completion: Completable
    abstract val inProgress: Observable<Boolean>
    abstract val hasErrorMessage: Observable<Boolean>
    abstract val progressPosition: Observable<ProgressPosition>
    abstract val errorMessage: Observable<ErrorMessage>

    val loadingVisibility: LiveData<Boolean> by lazy { inProgress.toLiveData() }
    val retryVisibility: LiveData<Boolean> by lazy { hasErrorMessage.toLiveData() }
    val cancelPosition: LiveData<Position> by lazy { progressPosition.toLiveData() }
    val mainText: LiveData<ErrorMessage> by lazy { errorMessage.toLiveData() }
    val navigateBackEvents: LiveData<Event> by lazy {
        MutableLiveData<Event>().also { events -> disposables.add(completion.subscribe { events.postValue(Event(Unit)) }) }
    }

    private fun <T : Any> Observable<T>.toLiveData(): LiveData<T> =
        MutableLiveData<T>().also { data -> disposables.add(subscribe(data::postValue)) }

    override fun onCleared() = disposables.dispose()
}
