/*
 * Declares two yes-or-no checks on an ApiProduct: whether it is available, and whether it fits a
 * given ride response.
 */
package app.estimate;

import com.dormeria.lib.api.v1.models.ApiProduct;
import com.dormeria.lib.api.v1.models.ApiRideResponse;

public interface ProductChecker {

    boolean isAvailable(ApiProduct apiProduct);

    boolean isCompatibleWithRide(ApiRideResponse ride, ApiProduct apiProduct);
}
