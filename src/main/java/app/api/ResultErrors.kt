package app.api

import result.Result2

/** The error of a failure, null for a success. */
fun <E> Result2<*, E>.errorOrNull(): E? = (this as? Result2.ApiFailure<E>)?.error
