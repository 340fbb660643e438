package network.interceptor

/**
 * The logout notifier: hands each selected origin on to every listener of the set.
 */
class OriginInterceptorSet(private val listeners: Set<OriginAwareListener>) : OriginListener {
    override fun onOriginSelected(requestOrigin: RequestOrigin) {
        listeners.forEach { it.onOriginChanged(requestOrigin) }
    }
}
