/*
 * Builds CheckoutOptions as a MigratedChannelsSource whose flag is true only when the feature set
 * holds a WhiteLabelFeature.Marketing entry.
 */
package marketing

internal class MigratedChannelsFactory {

    fun createMigratedChannels(
        whiteLabelFeatures: Set<WhiteLabelFeature>,
    ): CheckoutOptions {
        val isMarketingFeatureEnabled = whiteLabelFeatures.any {
            when (it) {
                is WhiteLabelFeature.Marketing -> true
                else -> false
            }
        }
        return MigratedChannelsSource(isMarketingFeatureEnabled = isMarketingFeatureEnabled)
    }
}
