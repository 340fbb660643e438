package concurrency

import kotlinx.coroutines.CoroutineScope

/** A screen's own coroutine scope, cancelled with the screen's component. */
interface TaskScope : CoroutineScope
