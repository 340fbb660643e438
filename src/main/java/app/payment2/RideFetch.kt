/*
 * Fetches a ride's status and folds the response into a result. Success wraps the response. API
 * errors, connectivity failures and other failures are logged and become ActionOutcome failures.
 */
package app.payment2

import app.api.ApiService
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import logging.logError
import logging.logWarn
import app.connectivity.ActionOutcome
import result.success

suspend fun ApiService.fetchRide(rideId: String) =
    getRideStatus(rideId).foldResult(
        { response -> success(response) },
        {
            logFailure(it) { "error when loading rideId: $rideId" }
            // The first error code picks the outcome; if there is no error code, the outcome is
            // unknown.
            it.firstErrorCode()?.let { errorMessage -> ActionOutcome.fromErrorMessage(errorMessage) }
                ?: ActionOutcome.unknownError()
        },
        {
            logWarn("Connectivity error. Failed to fetch ride", it.throwable)
            ActionOutcome.connectivityError()
        },
        {
            logError("Failed to fetch ride", it.throwable)
            ActionOutcome.unknownError()
        }
    )
