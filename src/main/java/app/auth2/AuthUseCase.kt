package app.auth2

/** Keeps the backend's view of the session (such as the user's language) in step with the app. */
interface AuthUseCase {
    suspend fun refreshSession()
}
