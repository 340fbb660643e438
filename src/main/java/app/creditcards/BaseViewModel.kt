package app.creditcards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.lifecycle.Event
import app.destination.Destination
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import text.ref.ErrorMessage

/**
 * The card list screen's view model: the streams the view model writes, handed to the fragment as
 * LiveData on the main thread; the subscriptions end with the view model.
 */
abstract class BaseViewModel : ViewModel() {
    protected val disposables = CompositeDisposable()

    abstract val title: Observable<ErrorMessage>
    abstract val notReadyState: Observable<Boolean>
    abstract val cardItems: Observable<List<CreditCardItem>>
    abstract val destination: Single<Destination>

    abstract fun onAddCardClicked()

    val cards: LiveData<List<CreditCardItem>> by lazy { cardItems.toLiveData() }
    val isLoading: LiveData<Boolean> by lazy { notReadyState.toLiveData() }
    val errors: LiveData<Event<ErrorMessage>> by lazy { title.map { Event(it) }.toLiveData() }

    /** Each destination once; the store's next destination is awaited again after each. */
    val navigation: LiveData<Event<Destination>> by lazy {
        destination.repeat().toObservable().map { Event(it) }.toLiveData()
    }

    fun onAddCardClick() = onAddCardClicked()

    override fun onCleared() = disposables.dispose()

    private fun <T : Any> Observable<T>.toLiveData(): LiveData<T> = MutableLiveData<T>().also { data ->
        disposables.add(observeOn(AndroidSchedulers.mainThread()).subscribe { data.value = it })
    }
}
