/*
 * Builds the Authorization header value as "Bearer " followed by the user id that
 * SessionUserIdResolver returns.
 */
package app.di2

class BearerAuthTokenProvider(private val repository: AuthViewModelState) : ConfigStore {

  override val authorizationHeader: String
    get() {
      return "Bearer " + SessionUserIdResolver.resolveUserId(repository)
    }
}
