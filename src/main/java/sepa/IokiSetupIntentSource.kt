/*
 * Requests a setup intent from the backend and turns the response into a result: the client secret
 * on success, or a failure outcome chosen by failure kind. The user id, token and key are not
 * sent; they only go into the built result.
 */
package sepa

import app.api.ApiService
import app.api.NetworkResult
import app.api.foldResult
import app.connectivity.ActionOutcome
import result.Result2
import result.failure
import result.success

class ApiSetupIntentSource(private val iokiService: ApiService) : SetupIntentSource {
    override suspend fun fetchSetupIntent(
        userId: String,
        token: String,
        publishableKey: String,
    ): Result2<SetupIntentResult, ActionOutcome?> {
        val id = userId
        val pk = publishableKey
        val t = token

        // On success the result is built from key, user id, token, then the response secret; each
        // of the four failure kinds gets its own mapper.
        return foldResult(
            iokiService.createSetupIntent(),
            { response ->
                success(SetupIntentResult.create(pk, id, t, response.clientSecret))
            },
            { mapCancelled(it) },
            { mapRequiresAction(it) },
            { mapProcessing(it) },
            { mapNoIntent(it) },
        )
    }

    private fun mapCancelled(failure: NetworkResult.Failure.ApiFailure): Result2<SetupIntentResult, ActionOutcome?> =
        ActionOutcome.unknownFailure()

    private fun mapRequiresAction(failure: NetworkResult.Failure.ConnectivityFailure): Result2<SetupIntentResult, ActionOutcome?> =
        ActionOutcome.unknownFailure()

    private fun mapProcessing(failure: NetworkResult.Failure.GenericFailure): Result2<SetupIntentResult, ActionOutcome?> =
        ActionOutcome.unknownFailure()

    /**
     * This is the only mapper that fails with a null outcome, which the nullable error type
     * allows.
     */
    private fun mapNoIntent(failure: NetworkResult.Failure.ApiFailure.InterceptedFailure): Result2<SetupIntentResult, ActionOutcome?> =
        failure(null)
}
