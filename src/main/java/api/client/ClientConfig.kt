/*
 * Holds the client's base URL and credentials and turns them into request header values.
 */
package api.client

import app.api.NetClientHeader
import java.util.UUID

class ClientConfig(
    val baseUrl: String,
    private val clientIdentifier: String,
    private val clientSecret: String,
    private val clientVersion: String
) {
    fun createClientHeader(): NetClientHeader {
        // Each call draws a new random UUID as the debug identifier.
        return NetClientHeader(
            "1",
            clientIdentifier,
            clientVersion,
            clientSecret,
            UUID.randomUUID().toString(),
        )
    }
}
