package drawer2

import androidx.lifecycle.Lifecycle

/**
 * The default creates a fresh container per call, so separate calls never share subscriptions.
 */
fun Lifecycle.bindToLifecycle(viewBinders: List<EldeZo>, disposables: jh.a_2 = jh.a_2()) = this.a(ViewBinderLifecycleObserver(viewBinders, disposables))
