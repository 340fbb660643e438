package app.userprofile

/**
 * Takes the user profile that an API call returned.
 */
interface UserProfileStore {
    fun onUserProfileChanged(userProfile: UserProfile)
}
