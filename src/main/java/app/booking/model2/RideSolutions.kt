/*
 * Finds a ride's offered solution by id.
 */
package app.booking.model2

import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import logging.Logger

internal fun RideData.findOfferedSolution(solutionId: String?): ApiOfferedSolution? {
    // No match gives null; a miss is logged as an error only for a non-null id on an active ride.
    return offeredSolutions.firstOrNull { it.id == solutionId }
        .also { offeredSolution ->
            if ((offeredSolution == null) && (solutionId != null) && (offerStatus is RideStatus.ActiveStatus)) {
                Logger.e(this, "Can't find solutionId $solutionId in offeredSolutions $offeredSolutions", null)
            }
        }
}
