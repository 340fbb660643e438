package app.service.loader

import android.app.Application

/** Creates the [FirebaseMarketingMessageAction] for the application. */
interface FirebaseMarketingMessageActionFactory {
    fun create(application: Application): FirebaseMarketingMessageAction
}
