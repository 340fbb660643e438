package app.auth2

import app.api.ApiService
import app.di2.AuthViewModelState
import app.di2.accessTokenFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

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
            .filterNotNull()
            .onEach {
                iokiService.updateUserLanguage()
            }
            .collect()
    }
}
