package app.user

import app.connectivity.ActionOutcome
import profileupdate.MarketingUpdate
import result.Result2

/**
 * Changes the signed-in user's profile: the name, the email address or one marketing channel. A
 * value left null keeps what the profile holds.
 */
interface EditUserProfileAction {
    suspend operator fun invoke(
        firstName: String? = null,
        lastName: String? = null,
        emailAddress: String? = null,
        update: MarketingUpdate? = null,
    ): Result2<Unit, ActionOutcome>

    suspend fun execute(email: String): Result2<Unit, ActionOutcome> = invoke(emailAddress = email)
}
