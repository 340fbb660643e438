package app.di2

/**
 * Supplies the value of the Authorization header that authenticated API calls send.
 */
interface ConfigStore {
  val authorizationHeader: String
}
