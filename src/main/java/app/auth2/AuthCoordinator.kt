package app.auth2

import app.api.ApiService
import app.di2.AuthViewModelState
import app.di2.accessTokenFlow
import Uh.N
import Uh.i
import Yh.a

/**
 * Implements [AuthUseCase] by watching the user auth repository's flow and
 * calling the ioki service for every value it emits.
 */
class AuthCoordinator(
    private val userAuthRepository: AuthViewModelState,
    private val iokiService: ApiService
) : AuthUseCase {

    /**
     * The settings request runs only inside the block passed to N, so it happens whenever that
     * chain invokes the block, not directly on entry.
     */
    override suspend fun refreshSession() {
        userAuthRepository.accessTokenFlow
            .a()
            .N {
                iokiService.getUserSettings()
            }
            .i()
    }
}
