/*
 * Builds a Bearer header from the provider's token, or the unauthorized marker if none.
 */
package auth

import app.api3.AccessTokenProvider

internal class BearerAuthorizer(
    private val accessTokenProvider: AccessTokenProvider,
) : AuthHeaderProvider {
    override fun authorizationHeader(): String =
        "Bearer ${accessTokenProvider.tokenOrUnauthorized()}"
}
