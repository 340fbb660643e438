/*
 * Builds the marketing configuration from a constructor flag plus data taken from the bootstrap
 * response and the user profile. loadConfiguration wraps the result of checkMigratedUser, which
 * needs both sources and yields null data if either is missing. Along the way it repairs profiles
 * where consent is set but a channel opt-in is not, applying that consent to both channels before
 * it returns.
 */
package marketing

import app.bootstrap.fetchBootstrapResponse
import app.bootstrap.BootstrapRepository
import app.userprofile.UserProfileRepository
import app.userprofile.awaitUserProfile

internal class MigratedUserMarketingChecker(
    private val bootstrapRepository: BootstrapRepository,
    private val userProfileRepository: UserProfileRepository,
    private val enabled: Boolean,
    private val setMarketingChannelsForMigratedUserAction: SetMarketingChannelsForMigratedUserAction,
) : MarketingConfigurationSource {

    override suspend fun loadConfiguration(): MarketingConfigurationSource.Configuration =
        MarketingConfigurationSource.Configuration(
            sdkEnabled = enabled,
            data = checkMigratedUser(),
        )

    private suspend fun checkMigratedUser(): MarketingConfigurationSource.Data? {
        val channelsOpt = bootstrapRepository.fetchBootstrapResponse()
            ?.provider
            ?.features
            ?.marketingEnabled

        val profile = userProfileRepository.awaitUserProfile()

        // Null data means the bootstrap response gave no marketingEnabled value at some level of
        // the chain or no profile was found; sdkEnabled is still reported.
        if (channelsOpt == null || profile == null) return null

        val marketingAllowed = profile.marketing.isAllowed

        // Consent is known but a channel opt-in is missing: apply the consent to the channels.
        if (marketingAllowed != null &&
            (profile.marketing.messageCenterEnabled == null ||
                profile.marketing.pushEnabled == null)
        ) {
            setMarketingChannelsForMigratedUserAction.setMarketingChannels(marketingAllowed) // result is ignored
        }

        return MarketingConfigurationSource.Data(
            airshipNamedUserId = profile.marketing.airshipNamedUserId,
            userAllowedMarketing = profile.marketing.isAllowed ?: false,
            featureEnabled = channelsOpt,
        )
    }
}
