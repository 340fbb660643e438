package marketing

import app.userprofile.UserProfileRepository
import userprofile.awaitUserProfile

/**
 * Indicates if the user has opted in to push marketing.
 */
public class PushOptInReader(private val userProfileRepository: UserProfileRepository) : SourceCreator {
    /**
     * A null profile or marketing section yields false, not an error.
     */
    override suspend fun isPushOptedIn(): Boolean = userProfileRepository.awaitUserProfile()?.marketing?.pushEnabled == true
}
