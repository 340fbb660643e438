/*
 * Logging the user out only reports the USER request origin to the injected listener.
 */
package app.user

import network.interceptor.OriginListener
import network.interceptor.RequestOrigin

internal class LogoutHandler(
    private val logoutNotifier: OriginListener,
) : LogoutUserAction {
    override operator fun invoke() {
        logoutNotifier.onOriginSelected(RequestOrigin.USER)
    }
}
