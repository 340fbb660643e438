/*
 * Global access point to the auth state; assign instance before any read.
 */
package app.di2

interface UserAuthRepositoryProvider {

  val userAuthRepository: AuthViewModelState

  companion object Holder {

    lateinit var instance: UserAuthRepositoryProvider
  }
}
