package app.user

/** The user-profile actions the missing-email prompt is built with (app.email.SettingsComponentFactory). */
interface RepositoryModule {
    fun getUserProfileAction(): GetUserProfileAction

    fun getEditUserProfileAction(): EditUserProfileAction
}
