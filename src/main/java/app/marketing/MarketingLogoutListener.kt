/*
 * Runs a caller-supplied block on every origin change. setAction must come before the first
 * callback.
 */
package app.marketing

import network.interceptor.OriginAwareListener
import network.interceptor.RequestOrigin

class MarketingLogoutListener : OriginAwareListener {
    private lateinit var action: () -> Unit
    override fun onOriginChanged(logoutCause: RequestOrigin) {
        // The received logout cause is not passed to the block.
        action()
    }

    fun setAction(block: () -> Unit) {
        action = block
    }
}
