package binding

import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow

/** The observable's values as a flow, for the screens that collect flows. */
fun <T : Any> Observable<T>.toFlow(): Flow<T> = asFlow()
