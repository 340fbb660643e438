package location.permission

/** Records that a one-time location prompt was shown (see [FlagWriter]). */
interface GetUserNotificationsAction {
    suspend operator fun invoke()
}

/** Reads whether a one-time location prompt was shown (see [SharedPreferencesFlagReader]). */
interface GetNotificationsAction {
    suspend operator fun invoke(): Boolean
}
