/*
 * Returns a new TokenHandler from each create call, without using the Application it receives.
 */
package messaging2

import android.app.Application
import app.service.loader.NewFirebaseTokenAction
import app.service.loader.NewFirebaseTokenActionFactory

class TokenHandlerFactory: NewFirebaseTokenActionFactory {
    override fun create(application: Application): NewFirebaseTokenAction =
        TokenHandler()
}
