package app.result

import result.Result2

/** Both values when both results succeed, else the first failure. */
inline fun <A, B, E, R> combine(
    first: Result2<A, E>,
    second: Result2<B, E>,
    transform: (A, B) -> R,
): Result2<R, E> = when (first) {
    is Result2.ApiFailure -> first
    is Result2.ApiSuccess -> when (second) {
        is Result2.ApiFailure -> second
        is Result2.ApiSuccess -> Result2.ApiSuccess(transform(first.value, second.value))
    }
}
