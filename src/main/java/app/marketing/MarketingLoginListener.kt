/*
 * Runs a caller-supplied block on each sync callback. setAction must be called before the first
 * onSync.
 */
package app.marketing

import network.interceptor.SyncListener

class MarketingLoginListener : SyncListener {
    private lateinit var action: () -> Unit
    override fun onSync() {
        action()
    }

    fun setAction(block: () -> Unit) {
        action = block
    }
}
