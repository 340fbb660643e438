/*
 * Global access point to the logout trigger; assign instance before reading it.
 */
package app.di2

interface AuthComponentProvider {

  val logoutTrigger: StateSource

  companion object Holder {

    lateinit var instance: AuthComponentProvider
  }
}
