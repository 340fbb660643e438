/*
 * Accepts new Firebase tokens and discards them, as onNewToken is empty.
 */
package messaging2

import app.service.loader.NewFirebaseTokenAction

internal class TokenHandler: NewFirebaseTokenAction {
    override fun onNewToken(token: String) {
    }
}
