package app.login

/**
 * Solves the client challenge that the backend may attach to a phone verification response.
 */
interface ClientChallengeSource {
    suspend fun solve(challengeId: String, challenge: String): ChallengeResult

    sealed interface ChallengeResult {
        data object ChallengeApproved : ChallengeResult
        data object ChallengeFailed : ChallengeResult
    }
}
