package app.config

/**
 * The links of the app: the host of its app links and the web pages it shares.
 */
data class AppLink(
    val appLinkHost: String,
    val appUrl: String,
    val productUrl: String,
)
