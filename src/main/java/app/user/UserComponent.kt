package app.user

import api.client.ApiServiceProvider
import api.user.UserUpdater

/**
 * The user-profile actions the account screens read: loading the signed-in user's profile and
 * editing it.
 */
interface UserComponent : ScreenModule, RepositoryModule {
    override fun getUserProfileAction(): GetUserProfileAction

    override fun getEditUserProfileAction(): EditUserProfileAction

    override fun editUserProfileAction(): EditUserProfileAction = getEditUserProfileAction()

    companion object {
        /** Both actions over the app's ApiService (ApiServiceProvider, set at start-up). */
        fun get(): UserComponent = object : UserComponent {
            private val service = ApiServiceProvider.instance.service

            override fun getUserProfileAction(): GetUserProfileAction = UserFetcher(service)

            override fun getEditUserProfileAction(): EditUserProfileAction = ProfileEditor(UserUpdater(service))
        }
    }
}
