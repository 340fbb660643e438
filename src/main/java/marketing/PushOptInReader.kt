package marketing

import app.userprofile.UserProfileRepository
import app.userprofile.awaitUserProfile

/**
 * Indicates if the user has opted in to push marketing.
 */
public class PushOptInReader(private val userProfileRepository: UserProfileRepository) : UserEnabledPushMarketingAction {
    /**
     * A null profile or marketing section yields false, not an error.
     */
    override suspend fun isEnabled(): Boolean = userProfileRepository.awaitUserProfile()?.marketing?.pushEnabled == true
}
