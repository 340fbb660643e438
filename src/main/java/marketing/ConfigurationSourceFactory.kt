/*
 * Builds the marketing configuration source as a MigratedUserMarketingChecker, deciding once at
 * creation whether the marketing feature is on.
 */
package marketing

import app.bootstrap.BootstrapRepository
import app.userprofile.UserProfileRepository

internal class ConfigurationSourceFactory {

    fun createConfigurationSource(
        bootstrapRepository: BootstrapRepository,
        userProfileRepository: UserProfileRepository,
        whiteLabelFeatures: Set<WhiteLabelFeature>,
        setMarketingChannelsForMigratedUserAction: SetMarketingChannelsForMigratedUserAction,
    ): MarketingConfigurationSource {
        // True if any entry in the set is a WhiteLabelFeature.Marketing, whatever its contents. An
        // empty set gives false.
        val isMarketingFeatureEnabled = whiteLabelFeatures.any {
            when (it) {
                is WhiteLabelFeature.Marketing -> true
                else -> false
            }
        }
        return MigratedUserMarketingChecker(
            bootstrapRepository = bootstrapRepository,
            userProfileRepository = userProfileRepository,
            enabled = isMarketingFeatureEnabled,
            setMarketingChannelsForMigratedUserAction = setMarketingChannelsForMigratedUserAction,
        )
    }
}
