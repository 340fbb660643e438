package app.rx

import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.awaitFirst

/** Suspends until the stream's first item and returns it; a stream that ends empty fails. */
suspend fun <T : Any> Observable<T>.await(): T = awaitFirst()
