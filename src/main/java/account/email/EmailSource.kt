package account.email

import app.userprofile.UserProfile

interface EmailSource {

    /**
     * Returns the user profile together with whether an email is required.
     */
    suspend fun fetchEmailData(): EmailData

    data class EmailData(
        val userProfile: UserProfile,
        val isEmailRequired: Boolean
    )

}
