package di

import app.api.ApiService
import app.di2.AuthViewModelState
import app.userprofile.DefaultUserProfileRepository
import app.userprofile.LogoutHandler
import app.userprofile.UserProfileRepository
import app.userprofile.UserProfileRepository2
import app.userprofile.UserProfileStore
import network.interceptor.OriginAwareListener

/**
 * Manual DI module for logout-related dependencies.
 *
 * Provides custom constructors and bindings for
 * authentication and logout logic.
 */
class ServiceModule {

    /**
     * Constructs a [UserProfileRepository] with the given dependencies.
     *
     * @param iokiService The API service for network requests.
     * @param userAuthRepository Handles user authentication token updates.
     * @param logoutListener Reacts to logout events.
     */
    fun createLogoutRepository(
        iokiService: ApiService,
        userAuthRepository: AuthViewModelState,
        logoutListener: LogoutHandler,
    ): DefaultUserProfileRepository = DefaultUserProfileRepository(
        iokiService,
        userAuthRepository,
        logoutListener = logoutListener
    )


    /**
     * Binds [LogoutHandler] to the [OriginAwareListener] interface.
     */
    fun bindLogoutObserver(listener: LogoutHandler): OriginAwareListener = listener

    /**
     * Provides the [UserProfileRepository] as a [UserProfileRepository2].
     */
    fun bindAuthRepository(repository: UserProfileRepository): UserProfileRepository2 =
        repository

    /**
     * Provides a default instance of [LogoutHandler].
     */
    fun createLogoutListener(): LogoutHandler = LogoutHandler()

    /**
     * Binds [UserProfileRepository] to the [UserProfileStore] interface.
     */
    fun bindLogoutHandler(repository: DefaultUserProfileRepository): UserProfileStore =
        repository

}
