/*
 * Starts the marketing controller each time a refresh is signalled.
 */
package app.marketing

import network.interceptor.RefreshListener

class MarketingAppStartListener(private val marketingManager: DataCollectionController) : RefreshListener {
    override fun onRefresh() {
        marketingManager.start()
    }
}
