/*
 * Requests account deletion from the server and maps the outcome to a Result2. On success the
 * stored preferences are deleted as well, while each failure kind is logged and turned into a
 * matching error.
 */
package app.discounts2

import app.api.ApiService
import app.api.NetworkResult
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import app.user.DeletePreferencesAction
import app.connectivity.ActionOutcome as ProductError
import logging.logError
import logging.logWarning
import result.Result2
import result.ResultFactory

class DeleteUserWorkflow(
    private val iokiService: ApiService,
    private val deletePreferencesAction: DeletePreferencesAction
) : DeleteUserAction {
    /**
     * foldResult takes its handlers by position: success, API failure, connectivity failure, then
     * generic failure.
     */
    override suspend fun execute(): Result2<Unit, ProductError> =
        iokiService.requestAccountDeletion()
            .foldResult(
                ::deletePreferences,
                ::handleDeleteError,
                ::handleDeleteSuccess,
                ::handleDeleteFailure
            )

    private fun deletePreferences(
        unit: Unit
    ): Result2<Unit, ProductError> =
        deletePreferencesAction.invoke()
            .let { ResultFactory.success(Unit) }

    private fun handleDeleteError(
        error: NetworkResult.Failure.ApiFailure
    ): Result2<Unit, ProductError> {
        logFailure(error) { "Failed when deleting user" }
        // The first server error code, if there is one, becomes an API error; with no code the
        // result falls back to a generic error.
        return error.firstErrorCode()
            ?.let(ProductError.Companion::apiError)
            ?: ProductError.genericError()
    }

    private fun handleDeleteSuccess(
        it: NetworkResult.Failure.ConnectivityFailure
    ): Result2<Unit, ProductError> {
        logWarning(it.error)
        return ProductError.connectivityError()
    }

    private fun handleDeleteFailure(
        it: NetworkResult.Failure.GenericFailure
    ): Result2<Unit, ProductError> {
        logError(it.error)
        return ProductError.genericError()
    }
}
