package app.auth2

/**
 * Provides access to the authentication use case.
 *
 * [instance] must be set before it is read.
 */
interface AuthProvider {
    fun getAuthUseCase(): AuthUseCase

    companion object {
        /**
         * Reading this before assignment throws UninitializedPropertyAccessException; one value is
         * shared process-wide.
         */
        lateinit var instance: AuthProvider
    }
}
