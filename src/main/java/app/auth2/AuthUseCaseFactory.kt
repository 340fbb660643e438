/*
 * Builds an AuthUseCase by passing the given repository and service into a new AuthCoordinator.
 */
package app.auth2

import app.api.ApiService
import app.di2.AuthViewModelState

class AuthUseCaseFactory {
    fun createAuthUseCase(
        userAuthRepository: AuthViewModelState,
        iokiService: ApiService
    ): AuthUseCase {
        // Each call creates a separate coordinator; none is cached.
        return AuthCoordinator(
            userAuthRepository = userAuthRepository,
            iokiService = iokiService
        )
    }
}
