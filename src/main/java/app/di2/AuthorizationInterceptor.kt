/*
 * OkHttp interceptor that stops requests whose Authorization header holds the unauthorized marker,
 * so they fail before reaching the network.
 */
package app.di2

import okhttp3.Interceptor
import okhttp3.Response

class AuthorizationInterceptor : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    // This is a substring match. A request with no Authorization header yields null, fails the
    // check and is passed on unchanged.
    if (request.headers["Authorization"]?.contains("<unauthorized>") == true) {
      throw UnauthenticatedException(
          "Authorization header cannot be applied to '" + request.url +
              "' because " +
              "the user is not authenticated. " +
              "Are you calling authenticated API without user being logged in?"
      )
    }

    return chain.proceed(request)
  }
}
