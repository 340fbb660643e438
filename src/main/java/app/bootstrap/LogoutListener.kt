/*
 * Forwards every request-origin change to one settable action and ignores the origin passed in.
 */
package app.bootstrap

import network.interceptor.OriginAwareListener
import network.interceptor.RequestOrigin

class LogoutListener : OriginAwareListener {

  private lateinit var action: () -> Unit

  fun setAction(block: () -> Unit) {
    action = block
  }

  override fun onOriginChanged(logoutCause: RequestOrigin) {
    // Throws if setAction has not run first, because action is lateinit.
    action()
  }
}
