/*
 * Treats a ride response as payable when hasValidLocation accepts its location.
 */
package app.payment10

import com.dormeria.lib.api.v1.models.ApiRideResponse

fun ApiRideResponse.isPayable(): Boolean =
    hasValidLocation(location)
