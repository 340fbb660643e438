package events

import io.reactivex.rxjava3.core.Observable

/** A stream of a screen's one-off events (snackbars, navigation), as the ride-creation sources hand them out. */
typealias EventStream<T> = Observable<T>
