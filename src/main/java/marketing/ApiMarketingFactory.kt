/*
 * Builds the AccountSource as a MarketingChannelsUpdater wired to the given API service and data
 * collection controller.
 */
package marketing

import app.api.ApiService
import app.marketing.DataCollectionController

internal class ApiMarketingFactory {
    fun createApiMarketing(
        iokiService: ApiService,
        marketingManager: DataCollectionController,
    ): AccountSource {
        return MarketingChannelsUpdater(
            iokiService = iokiService,
            marketingManager = marketingManager,
        )
    }
}
