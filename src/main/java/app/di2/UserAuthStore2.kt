/*
 * Stores a session as two separate persisted strings. getSession and setSession go through the
 * session property, which builds a new UserAuth on each read.
 */
package app.di2

import app.prefs.PersistedValue

class UserAuthStore2(
    private val accessTokenPersistence: PersistedValue<String?>,
    private val userIdPersistence: PersistedValue<String?>,
) : AuthStore {

  override fun getSession(): UserAuth? = session

  override fun setSession(userAuth: UserAuth?) {
    session = userAuth
  }

  /**
   * The JvmName renames stop the property accessors from clashing on the JVM with the getSession
   * and setSession overrides.
   */
  @get:JvmName("storedSession") @set:JvmName("storeSession")
  var session: UserAuth?
    get() {

      val accessToken = accessTokenPersistence.value
      val userId = userIdPersistence.value

      // A half-stored pair, for example a token with a null user id, reads back as no session.
      return if (accessToken != null && userId != null) {
        UserAuth(accessToken, userId)
      } else {
        null
      }
    }
    set(value) {

      accessTokenPersistence.value = value?.accessToken
      userIdPersistence.value = value?.userId
    }
}
