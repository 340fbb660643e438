package marketing

/**
 * Source of the marketing configuration.
 */
interface MarketingConfigurationSource {

    /**
     * Marketing configuration
     *
     * @property sdkEnabled marketing feature sdk enabled
     * @property data marketing configuration data
     */
    data class Configuration(val sdkEnabled: Boolean, val data: Data?)

    /**
     * Marketing configuration data
     *
     * @property airshipNamedUserId named user id, if any
     * @property userAllowedMarketing user profile marketing option
     * @property featureEnabled marketing feature is enabled for user
     */
    data class Data(
        val airshipNamedUserId: String?,
        val userAllowedMarketing: Boolean,
        val featureEnabled: Boolean,
    )

    /**
     * Loads marketing configuration
     *
     * @return configuration
     */
    suspend fun loadConfiguration(): Configuration
}
