package analyticsapi

/**
 * What the analytics client identifies itself with; the same values as the API client's.
 */
class AnalyticsClientConfigModule(
    val baseUrl: String,
    val clientIdentifier: String,
    val clientSecret: String,
    val uuid: String,
)
