package app.user

/** Logs the user out. */
interface LogoutUserAction {
    operator fun invoke()
}

/** Deletes the app's stored preferences. */
interface DeletePreferencesAction {
    operator fun invoke()
}
