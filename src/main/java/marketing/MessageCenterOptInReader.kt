package marketing

import app.userprofile.UserProfileRepository
import userprofile.awaitUserProfile

/**
 * Indicates if the user has opted in to message center marketing.
 */
public class MessageCenterOptInReader(private val userProfileRepository: UserProfileRepository) : FormPhase {
    /**
     * A missing profile or missing marketing data counts as not opted in.
     */
    override suspend fun isMessageCenterOptedIn(): Boolean =
        userProfileRepository.awaitUserProfile()?.marketing?.messageCenterEnabled == true
}
