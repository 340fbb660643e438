/*
 * Supplies the service decorator that binds user calls to the profile store.
 */
package userservice

import app.api4.ServiceDecorator
import app.userprofile.UserProfileStore

internal class UserServiceModule {
    fun provideServiceDecorator(userProfileUpdater: UserProfileStore): ServiceDecorator =
        UserServiceFactory(userProfileUpdater)
}
