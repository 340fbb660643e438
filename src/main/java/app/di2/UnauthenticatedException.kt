/*
 * IOException thrown by AuthorizationInterceptor when an authenticated call is made without a
 * logged-in user.
 */
package app.di2

import java.io.IOException

class UnauthenticatedException constructor(message: String) : IOException(message)
