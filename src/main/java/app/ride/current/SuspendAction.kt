/*
 * One suspending call that yields a ride response or null.
 */
package app.ride.current

import com.dormeria.lib.api.v1.models.ApiRideResponse

/**
 * Async fetching action.
 */
interface SuspendAction {
    suspend fun execute(): ApiRideResponse?
}
