package com.dormeria.lib.api.v1.models

/** What a ride costs and how it is paid ([resolveCharge]), under the name the payment overview calls it by. */
fun rideDetails(ride: ApiRideResponse): RideCharge = ride.resolveCharge()
