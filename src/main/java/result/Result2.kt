package result

/**
 * The outcome of an action that either gives a value or fails with an error of type [E]
 * (for most actions an app.connectivity.ActionOutcome).
 */
sealed class Result2<out T, out E> {

    data class ApiSuccess<out T>(val value: T) : Result2<T, Nothing>() {
        /** The value, under the name that some callers read it by. */
        val data: T get() = value
    }

    data class ApiFailure<out E>(val error: E) : Result2<Nothing, E>() {
        /** The error, under the name that some callers read it by. */
        val value: E get() = error

        /** The error, under the name the buy-credits screen reads it by. */
        val outcome: E get() = error
    }

    companion object {
        /** The value of [block] as a success, or what it throws as a failure. */
        inline fun <T> catching(block: () -> T): Result2<T, Throwable> =
            try {
                ApiSuccess(block())
            } catch (e: Throwable) {
                ApiFailure(e)
            }
    }
}

fun <T> success(value: T): Result2<T, Nothing> = Result2.ApiSuccess(value)

fun <E> failure(error: E): Result2<Nothing, E> = Result2.ApiFailure(error)

fun <T> T.asSuccess(): Result2<T, Nothing> = Result2.ApiSuccess(this)

/** The same as [asSuccess], under the name most callers use (`value.success()`). */
@JvmName("successOf")
fun <T> T.success(): Result2<T, Nothing> = Result2.ApiSuccess(this)

fun <E> E.asFailure(): Result2<Nothing, E> = Result2.ApiFailure(this)

/** The value of a success, null for a failure. */
fun <T> Result2<T, *>.valueOrNull(): T? = when (this) {
    is Result2.ApiSuccess -> value
    is Result2.ApiFailure -> null
}

fun <T> Result2<T, *>.getOrNull(): T? = valueOrNull()

/** Maps the value of a success; a failure is passed on as it is. */
inline fun <T, R, E> Result2<T, E>.mapSuccess(transform: (T) -> R): Result2<R, E> = when (this) {
    is Result2.ApiSuccess -> Result2.ApiSuccess(transform(value))
    is Result2.ApiFailure -> this
}

/** Chains a further action on a success; a failure is passed on as it is. */
inline fun <T, R, E> Result2<T, E>.flatMap(transform: (T) -> Result2<R, E>): Result2<R, E> = when (this) {
    is Result2.ApiSuccess -> transform(value)
    is Result2.ApiFailure -> this
}

/** Maps the error of a failure; a success is passed on as it is. */
inline fun <T, E, F> Result2<T, E>.mapFailure(transform: (E) -> F): Result2<T, F> = when (this) {
    is Result2.ApiSuccess -> this
    is Result2.ApiFailure -> Result2.ApiFailure(transform(error))
}

/** The value of a success, or what [handle] makes of the error of a failure. */
inline fun <T, E> Result2<T, E>.successOrHandle(handle: (E) -> T): T = when (this) {
    is Result2.ApiSuccess -> value
    is Result2.ApiFailure -> handle(error)
}

/** The value of a success; a failure runs [onError], which leaves the caller (returns or throws). */
inline fun <T, E> Result2<T, E>.getOrThrowError(onError: (E) -> Nothing): T = successOrHandle(onError)

fun <T> T.apiSuccess(): Result2<T, Nothing> = Result2.ApiSuccess(this)

/** Both values combined when both succeeded, else the first failure. */
inline fun <A, B, R, E> Result2<A, E>.zip(other: Result2<B, E>, transform: (A, B) -> R): Result2<R, E> = when (this) {
    is Result2.ApiFailure -> this
    is Result2.ApiSuccess -> when (other) {
        is Result2.ApiFailure -> other
        is Result2.ApiSuccess -> Result2.ApiSuccess(transform(value, other.value))
    }
}
