package marketing

import app.userprofile.UserProfileRepository
import app.userprofile.awaitUserProfile

/**
 * Indicates if the user has opted in to message center marketing.
 */
public class MessageCenterOptInReader(private val userProfileRepository: UserProfileRepository) : UserEnabledMessageCenterMarketingAction {
    /**
     * A missing profile or missing marketing data counts as not opted in.
     */
    override suspend fun isEnabled(): Boolean =
        userProfileRepository.awaitUserProfile()?.marketing?.messageCenterEnabled == true
}
