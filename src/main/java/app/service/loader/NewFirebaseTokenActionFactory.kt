package app.service.loader

import android.app.Application

/** Creates the [NewFirebaseTokenAction] for the application. */
interface NewFirebaseTokenActionFactory {
    fun create(application: Application): NewFirebaseTokenAction
}
