package rxflow

import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.rx3.asFlow as rxAsFlow
import kotlinx.coroutines.rx3.asObservable as rxAsObservable

/** The Observable's items as a flow. */
fun <T : Any> Observable<T>.asFlow(): Flow<T> = rxAsFlow()

/** The flow's values as an Observable, collected in [context]; a null value is dropped, as Rx carries none. */
fun <T : Any> Flow<T?>.asObservable(context: CoroutineContext = EmptyCoroutineContext): Observable<T> =
    filterNotNull().rxAsObservable(context)
