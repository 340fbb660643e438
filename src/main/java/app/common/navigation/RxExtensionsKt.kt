package app.common.navigation

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.core.Observable
import optional.unwrapOrNull
import java.util.Optional

/**
 * Each upstream value is mapped once; a null result completes without emitting, a non-null result
 * is emitted as the single item.
 */
fun Maybe<Any>.flatMapNullableSingle(
    mapper: (Any) -> Any?,
): Maybe<Any> {
    return flatMap{ toSingleOrEmpty(mapper, it) }
}

fun <T : Any, R : Any> Observable<T>.flatMapNullableMaybe(
    mapper: (T) -> R?,
): Observable<R> {
    // Values mapped to null are dropped from the stream instead of failing it, since Rx streams
    // cannot carry null.
    return flatMapMaybe{ toMaybeOrEmpty(mapper, it) }
}

// A null result from the mapper becomes an empty Maybe.
private fun toSingleOrEmpty(mapper: (Any) -> Any?,
                            value: Any
): MaybeSource<Any> = mapper(value)?.let {
    Maybe.just(it)
} ?: Maybe.empty()

/**
 * A null result from the mapper becomes an empty Maybe.
 */
private fun <T : Any, R : Any> toMaybeOrEmpty(mapper: (T) -> R?,
                           value: T
): MaybeSource<R> =  mapper(value)?.let {
    Maybe.just(it)
} ?: Maybe.empty()

fun Observable<Optional<Any>>.flattenOptionalMaybe(
): Observable<Any> {
    return flatMapMaybe{ it.unwrapOptionalMaybe() }
}

private fun Optional<Any>.unwrapOptionalMaybe(): MaybeSource<Any> {
    return this.optionalToSingle()
}

private fun Optional<Any>.optionalToSingle(): Maybe<Any>{
    // A present Optional becomes a one-item Maybe; an absent one unwraps to null and falls back to
    // empty, so it is skipped.
    return this.map {
        Maybe.just(it)
    }.unwrapOrNull() ?: Maybe.empty()
}
