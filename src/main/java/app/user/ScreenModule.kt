package app.user

/** The user-profile actions the edit-email screen is built with. */
interface ScreenModule {
    fun getUserProfileAction(): GetUserProfileAction

    fun editUserProfileAction(): EditUserProfileAction
}
