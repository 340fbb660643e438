/*
 * Holds a shared PublishRelay and builds a new UserUpdater around the given ApiService on each
 * createPresenter call.
 */
package privacy.viewmodel.factory

import api.user.UserUpdateService
import api.user.UserUpdater
import app.api.ApiService
import com.jakewharton.rxrelay3.PublishRelay

class PrivacyServiceFactory {
    val relay: PublishRelay<Any> = PublishRelay.create()

    fun createPresenter(iokiService: ApiService): UserUpdateService = UserUpdater(iokiService)
}
