/*
 * Suspending action over an ApiProduct and a fixed DepartureTime, resumed through the
 * Continuation.
 */
package app.ride.booking;

import app.booking.DepartureTime;
import com.dormeria.lib.api.v1.models.ApiProduct;

import kotlin.coroutines.Continuation;

public interface ProductAction {
   Object run(ApiProduct product, DepartureTime.Fixed variant, Continuation continuation);
}
