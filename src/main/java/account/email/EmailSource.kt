/*
 * Loads the user's profile together with whether an email is required, wrapped in a Result2 whose
 * failure side carries Unit.
 */
package account.email

import app.userprofile.UserProfile
import result.Result2

interface EmailSource {

    suspend fun fetchEmailData(): Result2<EmailData, Unit>

    data class EmailData(
        val userProfile: UserProfile,
        val isEmailRequired: Boolean
    )

}
