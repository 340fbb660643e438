package state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** A screen's state, starting at [initial], whose values are logged under the screen's name while [scope] lasts. */
fun <T> toLoggedState(initial: T, scope: CoroutineScope, screen: String): MutableStateFlow<T> =
    app.retry.toLoggedState(initial, scope, screen)
