package auth

/**
 * Gives the value of the Authorization header of authenticated requests.
 */
interface AuthHeaderProvider {
    fun authorizationHeader(): String

    fun provide(): String = authorizationHeader()
}
