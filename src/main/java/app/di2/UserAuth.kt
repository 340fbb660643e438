package app.di2

/**
 * Represents backend user auth data
 */
data class UserAuth(
  val accessToken: String,
  val userId: String
)
