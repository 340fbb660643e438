/*
 * Solves a server-issued client challenge by hashing the challenge text, the environment's client
 * secret and a fresh nonce, then sending the hash and nonce to the API. The response is folded
 * into a ChallengeResult: success yields ChallengeApproved, while API, connectivity and generic
 * failures are each logged and all yield ChallengeFailed.
 */
package app.login

import app.api.ApiService
import app.api.NetworkResult
import app.api.foldResult
import app.api.logFailure
import app.environment.Environment
import com.dormeria.lib.api.v1.models.ApiClientChallengeRequest
import hashing.DigestUtil
import logging.LogLevel
import logging.Logger

/**
 * Class to resolve client Challenge
 *
 * @property iokiService [ApiService] is needed to request the challenge solution.
 * @property environment [Environment] is needed to access the client secret.
 * @property generateNonce generates the nonce; by default the top-level `generateNonce` function is used.
 */
class ClientChallengeSolver @JvmOverloads constructor(
    private val iokiService: ApiService,
    private val environment: Environment,
    private val generateNonce: () -> String = ::randomAlphanumeric,
) : ClientChallengeSource {

    override suspend fun solve(challengeId: String, challenge: String): ClientChallengeSource.ChallengeResult {
        // Generated once per call and used for both the hash input and the request body, so the
        // two always match.
        val nonce = generateNonce()
        val solution = buildChallengeHash(
            nonce = nonce,
            challenge = challenge,
        )

        return iokiService
            .requestClientChallenge(
                id = challengeId,
                body = ApiClientChallengeRequest(solution = solution, nonce = nonce),
            ).foldResult(
                onSuccess = { successResult(it) },
                onApiError = { handleCaptchaRequired(it) },
                onConnectivityError = { handleConnectivityError(it) },
                onGenericError = { handleGenericError(it) },
            )
    }

    // Hashes challenge, client secret and nonce in this order
    private fun buildChallengeHash(nonce: String, challenge: String): String = DigestUtil.Companion
        .encode(input = challenge + environment.clientSecret + nonce)
        .digest()
        .asString()

    /**
     * The success payload is Unit, so the approved result carries no data.
     */
    private fun successResult(it: Unit) = ClientChallengeSource.ChallengeResult.ChallengeApproved

    /**
     * Handles API-level failures by logging them through logFailure and reporting ChallengeFailed.
     */
    private fun handleCaptchaRequired(
        it: NetworkResult.Failure.ApiFailure,
    ): ClientChallengeSource.ChallengeResult {
        logFailure(it) { "ApiError: Can't solve client challenge..." }
        return ClientChallengeSource.ChallengeResult.ChallengeFailed
    }

    private fun handleConnectivityError(
        it: NetworkResult.Failure.ConnectivityFailure,
    ): ClientChallengeSource.ChallengeResult {
        // The level check skips the warn call when WARN is disabled; no throwable is attached for
        // connectivity failures.
        if (Logger.isEnabled(LogLevel.WARN)) {
            Logger.warn(this, "ConnectivityError: Can't solve client challenge...", null)
        }
        return ClientChallengeSource.ChallengeResult.ChallengeFailed
    }

    private fun handleGenericError(
        it: NetworkResult.Failure.GenericFailure,
    ): ClientChallengeSource.ChallengeResult {
        // The underlying error is passed to the logger so its details are recorded with the
        // message.
        val error = it.error
        if (Logger.isEnabled(LogLevel.ERROR)) {
            Logger.error(this, "GenericError: Can't solve client challenge...", error)
        }
        return ClientChallengeSource.ChallengeResult.ChallengeFailed
    }
}
