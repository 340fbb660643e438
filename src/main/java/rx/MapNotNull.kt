package rx

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable

/** Maps each item and drops the ones that map to null. */
fun <T : Any, R : Any> Observable<T>.mapNotNull(mapper: (T) -> R?): Observable<R> =
    concatMapMaybe { item -> mapper(item)?.let { Maybe.just(it) } ?: Maybe.empty() }
