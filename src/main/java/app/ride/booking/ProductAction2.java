/*
 * Suspending action that takes BookingConstraints and an ApiProduct and resumes through the
 * Continuation.
 */
package app.ride.booking;

import app.booking.model.BookingConstraints;
import com.dormeria.lib.api.v1.models.ApiProduct;

import kotlin.coroutines.Continuation;

public interface ProductAction2 {
   Object run(BookingConstraints constraints, ApiProduct product, Continuation continuation);
}
