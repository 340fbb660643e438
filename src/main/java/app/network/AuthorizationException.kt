package app.network

import java.io.IOException

/**
 * Exception thrown when an operation requires authentication and there is no user logged in.
 */
class AuthorizationException(message: String) : IOException(message)
