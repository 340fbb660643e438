package relay

import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.Consumer

/**
 * A hot stream of the app's signals and one-off events (of any type): what is emitted reaches the
 * subscribers of that moment; callers pick their events with ofType.
 */
class ActionRelay private constructor(private val relay: Relay<Any>) : Observable<Any>(), Consumer<Any> {

    override fun subscribeActual(observer: Observer<in Any>) = relay.subscribe(observer)

    override fun accept(value: Any) = relay.accept(value)

    fun emit(value: Any) = accept(value)

    fun observe(): Observable<Any> = relay.hide()

    /** The same stream, as the PayPal list reads its events. */
    fun events(): Observable<Any> = observe()

    companion object {
        @JvmStatic
        fun create(): ActionRelay = ActionRelay(PublishRelay.create<Any>().toSerialized())
    }
}
