/*
 * Declares a request for an estimate between two ApiLocation points for an ApiProduct, bounded by
 * two Instant values, in Kotlin's coroutine calling convention. The Object return carries either
 * the value itself or Kotlin's suspension marker.
 */
package app.estimate;

import com.dormeria.lib.api.v1.models.ApiLocation;
import com.dormeria.lib.api.v1.models.ApiProduct;

import java.time.Instant;

import kotlin.coroutines.Continuation;

public interface EstimateFetcher {

    // Suspending call: the result is delivered through the continuation.
    Object fetchEstimate(
        ApiLocation start,
        ApiLocation destination,
        ApiProduct apiProduct,
        Instant includeTours,
        Instant excludeTours,
        Continuation continuation
    );
}
