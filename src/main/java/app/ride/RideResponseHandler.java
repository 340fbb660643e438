/*
 * Consumes an ApiRideResponse with a Kotlin Continuation and returns an Object.
 */
package app.ride;

import com.dormeria.lib.api.v1.models.ApiRideResponse;

import kotlin.coroutines.Continuation;

public interface RideResponseHandler {
    Object handleRideResponse(ApiRideResponse apiRideResponse, Continuation continuation);
}
