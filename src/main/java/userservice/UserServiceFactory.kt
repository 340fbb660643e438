/*
 * Wraps each API service in UserApiService so successful account calls refresh the given profile
 * store.
 */
package userservice

import app.api.ApiService
import app.api4.ServiceDecorator
import app.userprofile.UserProfileStore

internal class UserServiceFactory(
    private val userProfileUpdater: UserProfileStore
) : ServiceDecorator {
    override fun decorate(service: ApiService): ApiService {
        return UserApiService(service, userProfileUpdater)
    }
}
