package api

/**
 * What the passenger API client identifies itself with: the base URL, the client's identifier and
 * secret, and the installation's uuid.
 */
class ClientConfigModule(
    val baseUrl: String,
    val clientIdentifier: String,
    val clientSecret: String,
    val uuid: String,
)
