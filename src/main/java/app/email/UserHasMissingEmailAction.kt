package app.email

/** Tells the start-up whether the user still has to give an email address (see [MissingEmailCheckUseCase]). */
interface UserHasMissingEmailAction {
    suspend operator fun invoke(): Result

    sealed class Result {
        data class Missing(val hasMissingEmail: Boolean) : Result()

        data object Unknown : Result()
    }
}
