package location2

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/** Maps each item with [mapper] and passes on only the results that are not null. */
fun <T : Any, R : Any> Observable<T>.flatMapNullable(mapper: (T) -> R?): Observable<R> =
    map { Optional.ofNullable(mapper(it)) }.filter { it.isPresent }.map { it.get() }
