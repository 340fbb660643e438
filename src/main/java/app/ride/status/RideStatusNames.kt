package app.ride.status

import android.os.Looper
import androidx.lifecycle.LiveData
import app.ride.display.RideState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import logging.Logger
import io.reactivex.rxjava3.functions.Consumer
import knot.FeatureKnot

/** The ride status component and its accessors, under the names RideViewModel uses. */
internal typealias RideStatusComponent = ScreenComponent

internal typealias RideComponent = SeriesModel

/** One emission of the ride's state or signals with the formatters, under its mappers' names. */
typealias RideMessage = RideStateWrapper<Any>

typealias RideStatusSnapshot = RideStateWrapper<Any>

typealias RideStatusModel = RideStateWrapper<Any>

val RideStateWrapper<*>.state: Any? get() = payload

val RideStateWrapper<*>.rideState: Any? get() = payload

/** The knot's change consumer: where the session's user actions go in. */
internal val FeatureKnot.signals: Consumer<Any> get() = change

/** The ride state the knot holds, as the session's streams read it. */
internal fun Any?.asReady(): RideState.Ready? = this as? RideState.Ready

/** The stream's values while the LiveData is observed; it subscribes when the screen looks and stops after. */
internal fun <T : Any> Observable<T>.toLiveData(): LiveData<T> = object : LiveData<T>() {
    private var subscription: Disposable? = null

    override fun onActive() {
        subscription = subscribe(
            { value -> if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value) },
            { error -> Logger.w(this, error) { "Ride status stream failed" } },
        )
    }

    override fun onInactive() {
        subscription?.dispose()
    }
}
