package result

/**
 * Builds and reads [Result2] values; Java callers use it where the top-level helpers are not at
 * hand.
 */
object ResultFactory {

    @JvmStatic
    fun <T> success(value: T): Result2<T, Nothing> = Result2.ApiSuccess(value)

    @JvmStatic
    fun <E> failure(error: E): Result2<Nothing, E> = Result2.ApiFailure(error)

    @JvmStatic
    fun <T> valueOrNull(result: Result2<T, *>): T? = result.valueOrNull()

    @JvmStatic
    fun <T> getOrNull(result: Result2<T, *>): T? = result.valueOrNull()
}
