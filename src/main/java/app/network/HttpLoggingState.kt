package app.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Settings of [HttpLoggingPlugin]: where the lines go (nothing is logged without a logger) and the
 * scope that reads response bodies for the log.
 */
class HttpLoggingState {
    var logger: ((String) -> Unit)? = null
    var scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
