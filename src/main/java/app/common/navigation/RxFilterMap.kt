package app.common.navigation

import io.reactivex.rxjava3.core.Observable

/** Maps each value and drops those that map to null. */
fun <T : Any, R : Any> Observable<T>.filterMap(transform: (T) -> R?): Observable<R> =
    concatMapIterable { listOfNotNull(transform(it)) }

/** Same as [filterMap]. */
fun <T : Any, R : Any> Observable<T>.mapNotNull(transform: (T) -> R?): Observable<R> = filterMap(transform)
