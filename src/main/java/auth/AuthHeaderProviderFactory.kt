package auth

import app.api3.AccessTokenProvider

object AuthHeaderProviderFactory {
/**
 * Creates a bearer [AuthHeaderProvider] backed by the given access token provider.
 */
fun create(provider: AccessTokenProvider): AuthHeaderProvider =
    BearerAuthorizer(provider)
}

/**
 * Returns the access token or an explicit unauthorized marker for a missing token.
 */
fun AccessTokenProvider.tokenOrUnauthorized(): String = token() ?: "<unauthorized>"
