/*
 * Relays an origin change to one stored action; setLogoutAction must run before onOriginChanged,
 * or the lateinit read throws.
 */
package app.userprofile

import network.interceptor.OriginAwareListener
import network.interceptor.RequestOrigin

class LogoutHandler : OriginAwareListener {
    private lateinit var action: () -> Unit

    override fun onOriginChanged(logoutCause: RequestOrigin) {
        action.invoke()
    }

    fun setLogoutAction(block: () -> Unit) {
        action = block
    }
}
