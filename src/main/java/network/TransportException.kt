package network

import java.io.IOException

/**
 * A failure of the connection itself (not an HTTP error response); app.serialization's
 * isNetworkException counts it as a network error.
 */
class TransportException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
