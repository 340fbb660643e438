package api.result

import result.Result2

/** The success value, or null for a failure. */
fun <T> Result2<T, *>.unwrap(): T? = (this as? Result2.ApiSuccess)?.value
