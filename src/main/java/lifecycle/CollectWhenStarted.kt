package lifecycle

import androidx.lifecycle.LifecycleOwner
import app.dialog.collectInLifecycle
import kotlinx.coroutines.flow.Flow

/** Collects [flow] while the owner (a fragment's view, once it exists) is at least started. */
fun <T> LifecycleOwner.collectWhenStarted(flow: Flow<T>, onValue: (T) -> Unit) {
    collectInLifecycle(flow, onValue)
}
