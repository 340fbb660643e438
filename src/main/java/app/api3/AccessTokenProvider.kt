package app.api3

/**
 * Gives the access token of the logged-in user, or null when nobody is logged in.
 */
interface AccessTokenProvider {
    fun getToken(): String?

    fun token(): String? = getToken()
}
