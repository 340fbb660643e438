/*
 * Turns marketing on for the account, and only once that succeeds loads the marketing
 * configuration and initializes marketing with its named user id. A failed account update is
 * returned unchanged, and no configuration is loaded.
 */
package coroutines.api

import marketing.AccountSource
import marketing.InitializeMarketingAction
import marketing.MarketingConfigurationSource
import app.connectivity.ActionOutcome
import result.Result2

class SwitchOnMarketing(
    private val initializeMarketingAction: InitializeMarketingAction,
    private val setMarketingForUserAction: AccountSource,
    private val getMarketingConfigurationAction: MarketingConfigurationSource
) : SuspendAction {

    override suspend fun perform(): Result2<Unit, ActionOutcome> {
        val result = setMarketingForUserAction.setEnabled(true)
        return when (result) {
            is Result2.ApiFailure -> result
            is Result2.ApiSuccess -> {
                val config = getMarketingConfigurationAction.loadConfiguration()
                // If the configuration has no data or no named user id, initialization is skipped,
                // but the account update's success is still returned.
                config.data?.airshipNamedUserId?.let { initializeMarketingAction.initialize(it) }
                result
            }
        }
    }
}
