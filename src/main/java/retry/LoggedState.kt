package retry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** A state starting at the receiver whose values are logged under [tag] while [scope] lasts (app.retry.toLoggedState). */
fun <T> T.toLoggedState(scope: CoroutineScope, tag: Any): MutableStateFlow<T> = app.retry.toLoggedState(this, scope, tag)
